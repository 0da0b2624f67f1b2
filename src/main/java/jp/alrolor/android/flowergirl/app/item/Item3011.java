/*
 * Item with no use effect whose only role is to report six character codes to unlock; the
 * constructor also keeps the database handle in a field.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3011 extends BaseItem {

	private SQLiteDatabase db;

	public Item3011(SQLiteDatabase db, int code) {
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
		unlockCharacterCodes[0] = 3035;
		unlockCharacterCodes[1] = 4035;
		unlockCharacterCodes[2] = 3036;
		unlockCharacterCodes[3] = 4036;
		unlockCharacterCodes[4] = 3037;
		unlockCharacterCodes[5] = 4037;

		return unlockCharacterCodes;
	}
}
