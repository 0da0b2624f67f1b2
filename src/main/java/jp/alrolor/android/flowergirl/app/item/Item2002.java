/*
 * Item that raises the stored value "preferences_character_love" by 50, capped at 100, and unlocks
 * no characters.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item2002 extends BaseItem {
	public Item2002(SQLiteDatabase db, int code) {
		super(db, code);
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		// 親密度の値を50増やす
		// 上限チェック
		int characterLove = PreferenceHelper.getIntWithDefault(context, "preferences_character_love", 0);
		// A missing value counts as 0, so the first use stores 50; from 80 the sum is 130, which
		// the check below clamps to 100.
		characterLove += 50;
		if(characterLove > 100) {
			characterLove = 100;
		}

		// 保存
		PreferenceHelper.putInt(context, "preferences_character_love", characterLove);

		// 戻り値なし
		return null;
	}

	@Override
	public int[] getUnlockCharacterCode() {
		// 常にnull
		return null;
	}
}
