/*
 * Item whose effect writes 0 to the preference "preferecens_character_character" and returns null;
 * it unlocks no characters.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item1001 extends BaseItem {
	public Item1001(SQLiteDatabase db, int code) {
		super(db, code);
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		// 使用したアイテムに応じたキャラクターに設定を変更する
		PreferenceHelper.putInt(context, "preferecens_character_character", 0);

		// 戻り値なし
		return null;
	}

	/**
	 * ItemFactory.getUnlockCharacterCodes passes this null on, so its callers must handle null.
	 */
	@Override
	public int[] getUnlockCharacterCode() {
		// 解除キャラクターなし
		return null;
	}
}
