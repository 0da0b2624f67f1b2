/*
 * Creates the character drawing object for an ID by reflection and records that ID in preferences.
 * The class name is Character in this package followed by the decimal ID, so 1001 loads
 * Character1001.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.util.Log;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

/**
 * キャラクターを管理するためのオブジェクトを作成するクラスです。
 * <p>
 * このクラスはインスタンスを生成する必要がないため、インスタンスを保持していません。
 * 
 */
public class CharacterManager {
	private static final String TAG = CharacterManager.class.getSimpleName();

	/**
	 * クラス変数からクラスのインスタンスを生成して返すメソッドです。
	 * 
	 * @param context
	 *            アプリケーションのコンテクスト
	 * @param characterID
	 *            キャラクターID
	 * @return キャラクターを管理するオブジェクト
	 */
	public static Object getCharacterObject(Context context, int characterID) {
		BaseCharacterDrawingAbstract object = null;

		String className = "jp.alrolor.android.flowergirl.wallpaper.draw.character.Character" + String.valueOf(characterID);
		try {
			// Needs a public no-argument constructor; a missing class or a failed instantiation is
			// printed and leaves object null.
			object = (BaseCharacterDrawingAbstract)Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Falls back to Character1001, but the requested characterID, not 1001, is still what gets
		// stored below.
		if (object == null) {
			object = new Character1001();
			Log.w(TAG, "Not found Character class instance.");
			Log.w(TAG, "Create instance to character1001.");
		}
		PreferenceHelper.putInt(context, "preferences_character_cood",
				characterID);
		return object;
	}
}
