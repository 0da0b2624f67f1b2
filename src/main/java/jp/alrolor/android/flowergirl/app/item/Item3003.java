/*
 * Item that switches the current character to code 1002 and starts its evolution. onEffect stores
 * 1002 as the character code, loads that character's row through the kept database handle, raises
 * its evolution count from 0 to 1 and saves it, then copies its morning time, bedtime and
 * evolution timing into preferences. Only after that does it broadcast "action_start_evolution"
 * and cancel all notifications. getUnlockCharacterCode lists six codes, the first being 1002
 * itself.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item3003 extends BaseItem {

	/**
	 * Kept from the constructor because onEffect needs the database to load and update the
	 * character row.
	 */
	private SQLiteDatabase db;

	public Item3003(SQLiteDatabase db, int code) {
		super(db, code);
		this.db = db;
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		// 進化キャラクターのステータスをロード
		PreferenceHelper.putInt(context, "preferences_character_cood", 1002);

		CharacterInfo characterInfo = new CharacterInfo(db, 1002);
		// The count is raised only when it is 0, so using the item again leaves the stored count
		// at 1 instead of counting up.
		if(characterInfo != null && characterInfo.evolutionCount == 0){
			characterInfo.evolutionCount++;
			FlowerGirlDatabase.updateRow(
					db,
					"character_table",
					"code",
					characterInfo.code,
					characterInfo.toContentValues());
		}

		PreferenceHelper.putInt(
				context,
				"prefereces_character_morningtime",
				characterInfo.morningTime);
		PreferenceHelper.putInt(
				context,
				"preferences_character_bedtime",
				characterInfo.bedTime);
		PreferenceHelper.putInt(
				context,
				"prefereces_character_evolutiontiming", 
				characterInfo.evolutionTiming);

		// 進化をかける
		Intent intent = new Intent();
		// Preferences and the character row are updated before this broadcast, so anything
		// handling it finds them already changed.
		intent.setAction("action_start_evolution");
		context.sendBroadcast(intent);

		// すべての通知キャンセル
		NotificationHelper.cancelAllNotifications(context);

		// 戻り値なし
		return null;
    }

	@Override
	public int[] getUnlockCharacterCode() {
		// 解除キャラクターの設定
		int[] unlockCharacterCodes = new int[6];

		// 設定
		unlockCharacterCodes[0] = 1002;
		unlockCharacterCodes[1] = 2003;
		unlockCharacterCodes[2] = 3013;
		unlockCharacterCodes[3] = 4013;
		unlockCharacterCodes[4] = 3014;
		unlockCharacterCodes[5] = 4014;

		return unlockCharacterCodes;
	}
}
