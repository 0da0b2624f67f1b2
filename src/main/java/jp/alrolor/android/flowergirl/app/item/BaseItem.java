/*
 * Abstract base for the item classes; it holds the item's ItemData fields and requires subclasses
 * to define a use effect and a list of character codes to unlock.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.alrolor.android.flowergirl.app.database.ItemData;

/**
 * 各アイテムの抽象クラス
 */
public abstract class BaseItem extends ItemData {
	public BaseItem(SQLiteDatabase db, int code) {
		super(db, code);
	}

	/**
	 * Builds the item from an already loaded ItemData instead of reading the database by code.
	 */
	public BaseItem(ItemData item) {
		super(item);
	}

	/**
	 * アイテムを使用時の効果
	 */
    public abstract Object onEffect(Context context);

    /**
     * アイテム使用で解除されるキャラクターコードを返す
     * @return 解除キャラクターのコード、なければnull
     */
    public abstract int[] getUnlockCharacterCode();
}
