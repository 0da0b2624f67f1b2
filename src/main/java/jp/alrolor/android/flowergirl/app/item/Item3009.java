/*
 * Item with no use effect whose only role is to report seven character codes, 4028 to 4034, to
 * unlock; the constructor also keeps the database handle in a field.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Item3009 extends BaseItem {

	private SQLiteDatabase db;

	public Item3009(SQLiteDatabase db, int code) {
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
		unlockCharacterCodes[0] = 4028;
		unlockCharacterCodes[1] = 4029;
		unlockCharacterCodes[2] = 4030;
		unlockCharacterCodes[3] = 4031;
		unlockCharacterCodes[4] = 4032;
		unlockCharacterCodes[5] = 4033;
		unlockCharacterCodes[6] = 4034;

		return unlockCharacterCodes;
	}
}
