/*
 * Item with no use effect whose only role is to report five character codes, 4015 to 4019, to
 * unlock.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3005 extends BaseItem {
	public Item3005(SQLiteDatabase db, int code) {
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
		int[] unlockCharacterCodes = new int[5];

		// 設定
		unlockCharacterCodes[0] = 4015;
		unlockCharacterCodes[1] = 4016;
		unlockCharacterCodes[2] = 4017;
		unlockCharacterCodes[3] = 4018;
		unlockCharacterCodes[4] = 4019;

		return unlockCharacterCodes;
	}
}
