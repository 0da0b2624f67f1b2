/*
 * Item with no use effect whose only role is to report seven character codes, 4047 to 4053, to
 * unlock; the constructor also keeps the database handle.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3014 extends BaseItem {

	private SQLiteDatabase db;

	public Item3014(SQLiteDatabase db, int code) {
		super(db, code);
		this.db = db;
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
		int[] unlockCharacterCodes = new int[7];

		// 設定
		unlockCharacterCodes[0] = 4047;
		unlockCharacterCodes[1] = 4048;
		unlockCharacterCodes[2] = 4049;
		unlockCharacterCodes[3] = 4050;
		unlockCharacterCodes[4] = 4051;
		unlockCharacterCodes[5] = 4052;
		unlockCharacterCodes[6] = 4053;

		return unlockCharacterCodes;
	}
}
