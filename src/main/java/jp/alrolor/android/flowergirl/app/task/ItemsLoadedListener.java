/*
 * Receives ItemLoadTask's success flag once the level items are restored.
 */
package jp.alrolor.android.flowergirl.app.task;

public interface ItemsLoadedListener {
	
	/**
	 * アイテムが初期化されたときに呼び出される
	 * @param result
	 */
	public void onItemsLoaded(boolean result);

}
