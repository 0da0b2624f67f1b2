/*
 * Item with no use effect whose only role is to report six character codes to unlock.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3008 extends BaseItem {
	public Item3008(SQLiteDatabase db, int code) {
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
		unlockCharacterCodes[0] = 2004;
		unlockCharacterCodes[1] = 2005;
		unlockCharacterCodes[2] = 3026;
		unlockCharacterCodes[3] = 4026;
		unlockCharacterCodes[4] = 3027;
		unlockCharacterCodes[5] = 4027;

		return unlockCharacterCodes;
	}
}
