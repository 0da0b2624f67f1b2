/*
 * Opens StoreSelectActivity for one store row. It sends the item's code, name and note as a
 * three-string "dates" extra, and uses the pop_in enter animation with no exit animation.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.view.View;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.StoreContent;

class StoreDetailClickListener implements View.OnClickListener {
	final StoreAdapter adapter;
	private final int position;
	
	StoreDetailClickListener(StoreAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Reads the entry at click time from the adapter's current list, so a list swapped in by
		// reload is used.
		StoreContent item = (StoreContent) adapter.items.get(position);
		String[] dates = {String.valueOf(item.code),item.name,item.note};		
		Intent eqipActGo = new Intent(adapter.activity,StoreSelectActivity.class);
		eqipActGo.putExtra("dates", dates);
		adapter.activity.startActivity(eqipActGo);
		adapter.activity.overridePendingTransition(R.anim.pop_in , 0);
	}
}
