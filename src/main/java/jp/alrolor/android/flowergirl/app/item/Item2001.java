/*
 * Item that raises the stored value "preferences_character_happy" by 50, capped at 100, and
 * unlocks no characters.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item2001 extends BaseItem {
	public Item2001(SQLiteDatabase db, int code) {
		super(db, code);
	}

	@Override
	public Object onEffect(Context context) {
		// アイテムの効果を適用する

		// 機嫌の値を50増やす

		// 機嫌の値をインクリメントさせる
		// 上限チェック
		int characterHappy = PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", 0);
		// A missing value counts as 0, so the first use stores 50; from 70 the sum is 120, which
		// the check below clamps to 100.
		characterHappy += 50;
		if(characterHappy > 100) {
			characterHappy = 100;
		}

		// 保存
		PreferenceHelper.putInt(context, "preferences_character_happy", characterHappy);

		// 戻り値なし
		return null;
	}

	@Override
	public int[] getUnlockCharacterCode() {
		// 常にnull
		return null;
	}
}
