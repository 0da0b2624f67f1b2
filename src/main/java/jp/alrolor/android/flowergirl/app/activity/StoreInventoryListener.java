/*
 * Handles each batch reply from the billing helper. It copies name, description and note for the
 * batch's items into the activity's item list, refreshes the adapter, and then requests the next
 * batch until none is left. When result.c() is true, it only logs a warning and shows a network
 * toast.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.util.Log;

import java.util.ArrayList;

import a.b.a.a.a.j;
import a.b.a.a.a.k;
import a.b.a.a.a.l;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.ToastHelper;

class StoreInventoryListener implements j {

	final StoreActivity activity;
	StoreInventoryListener(StoreActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(k result, l inventory) {
		
		if(result.c()){//失敗
			//エラー処理 自前で用意したアイテムの基本情報が表示されている状態
			Log.w(StoreActivity.TAG,"課金情報の取得に失敗");
			ToastHelper.showToast(activity,activity.getString(R.string.store_not_network_text));
		}else{//成功
			
			int contentCount = activity.mLoadedCount;
			Log.i(StoreActivity.TAG, "コンテンツの数  = " + contentCount);
			// The batch covers the indices from mCursor minus mLoadedCount up to mCursor,
			// exclusive. With mCursor 10 and mLoadedCount 5, that is 5 through 9.
			int start = activity.mCursor - activity.mLoadedCount;
			for(int i=start;i<activity.mCursor;i++){
				
				String sku = activity.mItemIds.get(i);
				Log.i(StoreActivity.TAG, "コンテンツの参照名 = "+ sku);
				//情報を取得できないアイテムではNullPointerExceptionが発生する
				StringBuffer buffer = new StringBuffer();//アイテム名をフォーマットしたりする
				try{
					buffer.append(inventory.a(sku).c());
					// Removes everything from the first "(" through the last ")", so "Rose (Shop)"
					// becomes "Rose ".
					buffer.delete(buffer.indexOf("("),buffer.lastIndexOf(")")+1);
					activity.mItems.get(i).name = buffer.toString();
					Log.d(StoreActivity.TAG, "NAME = "+ inventory.a(sku).c());
					activity.mItems.get(i).description = inventory.a(sku).b();
					Log.d(StoreActivity.TAG, "PRICE = "+ inventory.a(sku).b());
					activity.mItems.get(i).note = inventory.a(sku).d();
					Log.d(StoreActivity.TAG, "REVIEW = "+ inventory.a(sku).d());
				}catch(NullPointerException e){
					e.printStackTrace();
					Log.w(StoreActivity.TAG, "情報を読み込み中...");
				}
				activity.mAdapter.reload();
				
			}
			
			//次のアイテムの在庫を問い合わせる
			ArrayList<String> skuDetails = activity.nextBatch();
			
			if(skuDetails.size() != 0 ){
				activity.mBillingHelper.a(true,skuDetails,activity.mPurchaseListener);	
			}else{
				activity.mAdapter.reload();
				// After the last batch, the list is refreshed once more and mFinishOnBackPress is
				// set.
				activity.mFinishOnBackPress = true;
			}
		}
	}

}
