package jp.alrolor.android.flowergirl.app.task;

import a.b.a.a.a.d;

/**
 * 課金情報の復元
 */
public interface BillingRestoreListener {
	
	/**
	 * 課金情報が復元された時に呼び出される
	 * @param billingHelper 課金処理
	 * @param result 処理結果 true:成功 false:失敗
	 */
	public void onRestored(d billingHelper, boolean result);
	
}
