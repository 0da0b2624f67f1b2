/*
 * Reacts to the billing setup result. On success it requests the first batch of item details. When
 * result.b() is false, or when that request throws, it marks billing ready and opens
 * NotNetWorkActivity for a result.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import a.b.a.a.a.i;
import a.b.a.a.a.k;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.ToastHelper;

class StoreSetupListener implements i {
	final StoreActivity activity;
	
	StoreSetupListener(StoreActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(k result) {
		// Resets the batch cursor before any batch is requested, because StoreInventoryListener
		// later works out each batch's indices from mCursor.
		activity.mCursor =0;
		if(!result.b()){//セットアップ失敗
			//エラー処理
			Log.d(StoreActivity.TAG,"課金サービスへのバインド失敗");
			
			activity.mBillingReady = true;
			Intent intent = new Intent(activity,NotNetWorkActivity.class);
			// All three failure paths use request code 443443, so the returned result cannot tell
			// them apart.
			activity.startActivityForResult(intent, 443443);
			
			
		}else{//セットアップ成功
			
			//問い合わせるアイテムのリストを渡し、非同期で在庫を調べる
			try{
				
				ArrayList<String> skuDetails = activity.nextBatch();
				if(skuDetails != null){
					
					activity.mBillingHelper.a(true,skuDetails,activity.mPurchaseListener);
				}else{
					// A null batch list only gets a toast: no screen is opened and mBillingReady
					// is not set here.
					ToastHelper.showToast(activity,activity.getString(R.string.store_not_network_text));
					
				}
			}catch(IllegalStateException e){
				e.printStackTrace();
				activity.mBillingReady = true;
				Intent intent = new Intent(activity,NotNetWorkActivity.class);
				activity.startActivityForResult(intent, 443443);
			}catch(NullPointerException e){
				e.printStackTrace();
				Log.w(StoreActivity.TAG,"hepler is null");
				activity.mBillingReady = true;
				Intent intent = new Intent(activity,NotNetWorkActivity.class);
				activity.startActivityForResult(intent, 443443);
			}
			
		}
	}
	


}
