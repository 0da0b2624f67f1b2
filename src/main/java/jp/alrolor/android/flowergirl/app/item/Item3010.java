/*
 * Item that switches to character 8002 and starts its evolution. onEffect writes 2 to the eye
 * color preference and 8002 as the character code, loads that character with the kept database
 * handle, sets its evolution count to 1 if it was 0 and saves the row, and copies its morning
 * time, bedtime and evolution timing into preferences. It then broadcasts "action_start_evolution"
 * and cancels all notifications, and it unlocks no characters.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item3010 extends BaseItem {

	private SQLiteDatabase db;

	public Item3010(SQLiteDatabase db, int code) {
		super(db, code);
		this.db = db;
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		PreferenceHelper.putInt(context, "preferecens_character_eye_color", 2);

		// 進化キャラクターのステータスをロード
		PreferenceHelper.putInt(context, "preferences_character_cood", 8002);

		CharacterInfo characterInfo = new CharacterInfo(db, 8002);
		if(characterInfo != null){
			// The count is raised only from 0, so repeated use leaves the stored count at 1.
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
		// Sent only after the preferences and row are updated, so a handler sees the new values.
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
