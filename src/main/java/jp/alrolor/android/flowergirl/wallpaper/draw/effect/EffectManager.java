/*
 * Creates an effect drawing object by reflection from its ID; for example, 1001 gives Effect1001
 * in this package. It returns the object as Object for the caller to cast.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.effect;

import android.util.Log;

/**
 * エフェクトを管理するためのオブジェクトを作成するクラスです。
 * <p>
 * このクラスはインスタンスを生成する必要がないため、インスタンスを保持していません。
 * 
 */
public class EffectManager {
	private static final String TAG = EffectManager.class.getSimpleName();

	/**
	 * クラス変数からクラスのインスタンスを生成して返すメソッドです。
	 * 
	 * @param effectID
	 *            エフェクトID
	 * @return エフェクトを管理するオブジェクト
	 */
	public static Object getEffectObject(int effectID) {
		BaseEffectDrawingAbstract object = null;

		String className = "jp.alrolor.android.flowergirl.wallpaper.draw.effect.Effect" + String.valueOf(effectID);
		try {
			object = (BaseEffectDrawingAbstract)Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// If the class is missing or cannot be instantiated, an Effect8001 is returned instead, so
		// the method never returns null.
		if (object == null) {
			object = new Effect8001();
			Log.w(TAG, "Not found Flower class instance.");
			Log.w(TAG, "Create instance to Effect8001.");
		}
		return object;
	}
}
