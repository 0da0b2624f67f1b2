/*
 * Keeps one current item as static state shared by all callers. create builds it by reflection
 * from the class named "Item" plus the code, apply runs its effect, getUnlockCharacterCodes reads
 * its unlock list and clear drops it. A create call that returns 1 must come before apply or
 * getUnlockCharacterCodes, since both call the current item directly.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ItemFactory {

	private static BaseItem currentItem;  // 現在選択中のアイテム

	private static final String TAG = ItemFactory.class.getSimpleName();  // ログ表示用

	/**
	 * 引数で指定されたコードに対応したクラスのインスタンスを生成する
	 * @param code
	 * @return 成功時1、失敗時-1
	 */
	@SuppressWarnings("unchecked")
	public static int create(SQLiteDatabase db, int code) {
		int result = -1;
		Constructor<? extends BaseItem> constructor = null;
		// Code 3003 gives the name "jp.alrolor.android.flowergirl.app.item.Item3003"; a code with
		// no such class ends in ClassNotFoundException and a result of -1.
		String className = "jp.alrolor.android.flowergirl.app.item.Item" + code;
		try {
			// The class must have a public constructor taking exactly (SQLiteDatabase, int), or
			// NoSuchMethodException is caught and -1 returned.
			constructor = (Constructor<? extends BaseItem>) Class.forName(
					className).getConstructor(SQLiteDatabase.class, int.class);
			// This assignment runs only on success, so after a failed create the previous current
			// item stays in place.
			currentItem = constructor.newInstance(db, code);
			result = 1;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 現在選択中のアイテムの効果を適用する
	 * @param context
	 * @return
	 */
	public static Object apply(Context context){
		Object value = currentItem.onEffect(context);
		return value;
	}


	/**
	 * currentItemをnull値にする
	 */
	public static void clear() {
		// After this, apply and getUnlockCharacterCodes throw NullPointerException until create
		// succeeds again.
		currentItem = null;
	}


	/**
	 * 現在選択中のアイテムで解除されるキャラクターコードを取得する
	 */
	public static int[] getUnlockCharacterCodes() {
		// Returns null for items that unlock no characters, so callers must check before
		// iterating.
		return currentItem.getUnlockCharacterCode();
	}
}
