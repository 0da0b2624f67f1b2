package jp.alrolor.android.flowergirl.app.task;

import java.util.EventListener;

/**
 * データベースのチェック処理を実行するAsyncTaskからの完了通知を受け取るインターフェース
 */
public interface DatabaseCheckListener extends EventListener {
	
	/**
	 * データベースが初期化（チェックが完了）した時に呼び出される
	 * @param result
	 */
	public void onChecked(boolean result);
	
}
