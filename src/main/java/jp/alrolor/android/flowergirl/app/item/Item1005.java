/*
 * Item whose effect writes 4 to the preference "preferecens_character_character" and returns null;
 * it unlocks no characters.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class Item1005 extends BaseItem {
	public Item1005(SQLiteDatabase db, int code) {
		super(db, code);
	}

	@Override
	public Object onEffect(Context context) {
    	// アイテムの効果を適用する

		// 使用したアイテムに応じたキャラクターに設定を変更する
		PreferenceHelper.putInt(context, "preferecens_character_character", 4);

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
