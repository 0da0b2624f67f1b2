/*
 * Item with no use effect whose only role is to report six character codes, 4041 to 4046, to
 * unlock; the constructor also keeps the database handle.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3013 extends BaseItem {

	private SQLiteDatabase db;

	public Item3013(SQLiteDatabase db, int code) {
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
		int[] unlockCharacterCodes = new int[6];

		// 設定
		unlockCharacterCodes[0] = 4041;
		unlockCharacterCodes[1] = 4042;
		unlockCharacterCodes[2] = 4043;
		unlockCharacterCodes[3] = 4044;
		unlockCharacterCodes[4] = 4045;
		unlockCharacterCodes[5] = 4046;

		return unlockCharacterCodes;
	}
}
