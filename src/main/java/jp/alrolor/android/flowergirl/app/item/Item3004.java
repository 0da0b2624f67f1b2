/*
 * Item that switches to character 8001 and starts its evolution. onEffect first writes fixed
 * values for the character, eye color, effect setting and character code preferences. It then
 * loads character 8001 with the kept database handle, sets its evolution count to 1 if it was 0
 * and saves the row, and copies its morning time, bedtime and evolution timing into preferences.
 * Last it broadcasts "action_start_evolution" and cancels all notifications. It unlocks no
 * characters.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item3004 extends BaseItem {

	/**
	 * Kept from the constructor because onEffect loads and updates the character row through it.
	 */
	private SQLiteDatabase db;

	public Item3004(SQLiteDatabase db, int code) {
		super(db, code);
		this.db = db;
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		// 進化キャラクターのステータスをロード
		PreferenceHelper.putInt(context, "preferecens_character_character", 4);
		PreferenceHelper.putInt(context, "preferecens_character_eye_color", 5);
		// The same code 8001 is written both to the effect setting and to the character code.
		PreferenceHelper.putInt(context, "preference_setting_effect", 8001);
		PreferenceHelper.putInt(context, "preferences_character_cood", 8001);

		CharacterInfo characterInfo = new CharacterInfo(db, 8001);
		if(characterInfo != null){
			// The count is raised only from 0, so repeated use leaves it at 1.
			if(characterInfo.evolutionCount == 0){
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
		}

		// 進化をかける
		Intent intent = new Intent();
		// Sent after all preference and row updates, so a handler of this action sees the new
		// character's values.
		intent.setAction("action_start_evolution");
		context.sendBroadcast(intent);

		// すべての通知キャンセル
		NotificationHelper.cancelAllNotifications(context);

		// 戻り値なし
		return null;
    }

	@Override
	public int[] getUnlockCharacterCode() {
		// 解除キャラクターなし
		return null;
	}
}
