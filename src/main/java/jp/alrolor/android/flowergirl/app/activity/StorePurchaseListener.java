/*
 * When result.c() is true, shows a toast that the purchase request failed; otherwise it does
 * nothing. It reaches the activity through the buy listener and its adapter.
 */
package jp.alrolor.android.flowergirl.app.activity;

import a.b.a.a.a.h;
import a.b.a.a.a.k;
import a.b.a.a.a.m;
import jp.alrolor.android.flowergirl.util.ToastHelper;

class StorePurchaseListener implements h{

	final StoreBuyClickListener parent;
	
	StorePurchaseListener(StoreBuyClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void a(k result, m info) {
		
		if(result.c()){	
			ToastHelper.showToast(parent.adapter.activity,"購入リクエスト失敗…。");
		}
	}

}
