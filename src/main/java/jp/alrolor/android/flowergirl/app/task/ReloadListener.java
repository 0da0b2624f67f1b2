package jp.alrolor.android.flowergirl.app.task;

import java.util.EventListener;

/**
 * 再ロードの完了を受け取るリスナ
 */
public interface ReloadListener extends EventListener {
	
	/**
	 * 読み込みが完了したときに呼び出される
	 * @param result
	 */
	public void onReloaded(boolean result);
	
}
