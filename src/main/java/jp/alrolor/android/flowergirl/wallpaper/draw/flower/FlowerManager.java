/*
 * Creates a flower drawing object by reflection from the class named Flower plus the id in this
 * package, so id 8003 yields a Flower8003. If a caught lookup, construction or access error
 * occurs, it logs a warning and falls back to a new Flower1001.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.util.Log;

public class FlowerManager {
	private static final String TAG = FlowerManager.class.getSimpleName();

	public static Object getFlowerObject(int id) {
		Object object = null;
		String temp = "jp.alrolor.android.flowergirl.wallpaper.draw.flower.Flower" + String.valueOf(id);
		try {
			Class<?> clazz = Class.forName(temp);
			object = (BaseFlowerDrawingAbstract) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		if (object == null) {
			object = new Flower1001();
			Log.w(TAG, "Not found Flower class instance.");
			Log.w(TAG, "Create instance to Flower1001.");
		}
		
		return object;
	}

}
