/*
 * Starts a purchase for one store item when its buy button is tapped, and first records on the
 * activity which item was chosen. The billing helper call receives the item's referenceName, the
 * number 164683, a payload string and a StorePurchaseListener. An IllegalStateException from that
 * call becomes a toast.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.util.Log;
import android.view.View;

import jp.alrolor.android.flowergirl.app.database.StoreContent;
import jp.alrolor.android.flowergirl.util.ToastHelper;

class StoreBuyClickListener implements View.OnClickListener {
	final StoreAdapter adapter;
	private final StoreContent item;
	
	StoreBuyClickListener(StoreAdapter adapter,StoreContent item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {

		// Records the item's id, not its list position.
		adapter.activity.mPurchasedIndex = item.id;
		
		Log.i(StoreActivity.TAG, "push pos = " + adapter.activity.mPurchasedIndex);
		try{
			adapter.activity.mBillingHelper.a(adapter.activity, item.referenceName,
			164683,new StorePurchaseListener(this),
			"YOUR_DEVELOPER_PAYLOAD");
		}catch(IllegalStateException e){
			ToastHelper.showToast(adapter.activity,"無効な操作です");
		}
	}
}
