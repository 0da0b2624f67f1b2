/*
 * Shows a toast with the tapped row's 0-based position, and keeps the adapter only to reach the
 * activity for that toast.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.view.View;

import jp.alrolor.android.flowergirl.util.ToastHelper;

class StoreReviewClickListener implements View.OnClickListener{

	final StoreAdapter adapter;
	private final int position;
	/**ListViewに配置されるそれぞれのレビューボタンに
	 * プレゼントするOnClickListener
	 * レビューボタンを持っているアイテムを囲んでいるListViewItemの
	 * position(番号)を指定してあげる
	 * @param position
	 */
	StoreReviewClickListener(StoreAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		ToastHelper.showToast(adapter.activity,"押されたアイテム = "+ position);
	}
	
}
