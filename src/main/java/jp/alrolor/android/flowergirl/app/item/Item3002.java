/*
 * Item with no use effect whose only role is to report six character codes to unlock.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3002 extends BaseItem {
	public Item3002(SQLiteDatabase db, int code) {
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
		unlockCharacterCodes[0] = 3007;
		unlockCharacterCodes[1] = 4007;
		unlockCharacterCodes[2] = 3009;
		unlockCharacterCodes[3] = 4009;
		unlockCharacterCodes[4] = 3011;
		unlockCharacterCodes[5] = 4011;

		return unlockCharacterCodes;
	}
}
