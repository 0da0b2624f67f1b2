/*
 * Item with no use effect whose only role is to report six character codes, 4054 to 4059, to
 * unlock; the constructor also keeps the database handle.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3015 extends BaseItem {

	private SQLiteDatabase db;

	public Item3015(SQLiteDatabase db, int code) {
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
		unlockCharacterCodes[0] = 4054;
		unlockCharacterCodes[1] = 4055;
		unlockCharacterCodes[2] = 4056;
		unlockCharacterCodes[3] = 4057;
		unlockCharacterCodes[4] = 4058;
		unlockCharacterCodes[5] = 4059;

		return unlockCharacterCodes;
	}
}
