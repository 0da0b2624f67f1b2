/*
 * Item with no use effect whose only role is to report six character codes to unlock; the
 * constructor also keeps the database handle in a field.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3012 extends BaseItem {

	private SQLiteDatabase db;

	public Item3012(SQLiteDatabase db, int code) {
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
		unlockCharacterCodes[0] = 3038;
		unlockCharacterCodes[1] = 4038;
		unlockCharacterCodes[2] = 3039;
		unlockCharacterCodes[3] = 4039;
		unlockCharacterCodes[4] = 3040;
		unlockCharacterCodes[5] = 4040;

		return unlockCharacterCodes;
	}
}
