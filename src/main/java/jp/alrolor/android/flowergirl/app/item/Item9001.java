/*
 * Item that does nothing when used and unlocks no characters; levelToItemCode grants it at level
 * 10.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item9001 extends BaseItem {
	public Item9001(SQLiteDatabase db, int code) {
		super(db, code);
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		// 戻り値なし
		return null;
	}

	@Override
	public int[] getUnlockCharacterCode() {
		// 解除キャラクターなし
		return null;
	}
}
