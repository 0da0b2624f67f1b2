/*
 * Item with no use effect whose only role is to report six character codes to unlock.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3007 extends BaseItem {
	public Item3007(SQLiteDatabase db, int code) {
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
		// 解除キャラクターの設定
		int[] unlockCharacterCodes = new int[6];

		// 設定
		unlockCharacterCodes[0] = 3023;
		unlockCharacterCodes[1] = 4023;
		unlockCharacterCodes[2] = 3024;
		unlockCharacterCodes[3] = 4024;
		unlockCharacterCodes[4] = 3025;
		unlockCharacterCodes[5] = 4025;

		return unlockCharacterCodes;
	}
}
