/*
 * Supplies the store list rows from the StoreActivity's item list, and fills in names and
 * descriptions as the billing queries return them. Until an item's name and description are both
 * set, its row shows "----" placeholders, keeps its loading spinner and makes its buttons
 * unclickable. The review button opens a detail screen, and the buy button starts a purchase only
 * when the item has no stock.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.StoreContent;

class StoreAdapter extends BaseAdapter {
	
	final StoreActivity activity;
	ArrayList<StoreContent> items = new ArrayList<StoreContent>();

	private Context context;

	
	public StoreAdapter(StoreActivity activity,Context context){
		this.activity = activity;
		this.context = context;
		// Holds the activity's list object itself, so field changes made by StoreInventoryListener
		// appear after a refresh.
		this.items = activity.mItems;
	}
	
	public void reload(){
		// Takes the current mItems again, so a replaced list is picked up as well as changed
		// entries, and then tells the list view to redraw.
		this.items = activity.mItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreContent item = (StoreContent)getItem(position);
		StoreViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_store_item, null);
			
			holder = new StoreViewHolder(activity);
			holder.icon = (ImageView) convertView.findViewById(R.id.list_store_content_imageViwe);
			holder.title = (TextView) convertView.findViewById(R.id.list_store_title_name_textView);
			holder.review = (TextView)convertView.findViewById(R.id.list_store_price_textView);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}
		//非同期部分
		boolean onLoaded = true;
		if(item.name != null){
			holder.title.setText(item.name);
		}else{
			holder.title.setText("----");
			onLoaded = false;
		}
		if(item.description != null){
			// The description goes into the view whose id names a price.
			holder.review.setText(item.description);
		
		}else{
			holder.review.setText("----");
			onLoaded = false;
		}
		// The icon is resolved by name, so code 3 uses the drawable "item_3".
		int imgId = activity.getResources().getIdentifier("item_"+item.code, "drawable",activity.getPackageName());
		holder.icon.setImageResource(imgId);//nullはここに入れないこと
		
		convertView.findViewById(R.id.list_store_review_button).setOnClickListener(new StoreReviewClickListener(this, position));
		
		// A nonzero count shows the stock label instead of the buy label.
		if(item.count != 0){//ストックありの場合は購入ボタンを押せなくする
			Button buyButton = (Button)convertView.findViewById(R.id.list_store_buy_button);
			buyButton.setText(R.string.store_stack_button_text);
			buyButton.setClickable(false);
		}else{//ストック無し
			((Button)convertView.findViewById(R.id.list_store_buy_button)).setText(R.string.store_buy_button_text);
			convertView.findViewById(R.id.list_store_buy_button).setOnClickListener(new StoreBuyClickListener(this,item));
		}
		
		// Set last, so this is the listener the review button keeps, and a tap opens the detail
		// screen. Both button listeners are set before the unclickable step below, because
		// setOnClickListener makes a view clickable again.
		convertView.findViewById(R.id.list_store_review_button).setOnClickListener(new StoreDetailClickListener(this, position));
		//商品情報の読み込みが終わっていなければボタンを無効にする
		if(onLoaded){
			((ProgressBar)convertView.findViewById(R.id.loading_progress)).setVisibility(View.GONE);
		}else{
			((Button)convertView.findViewById(R.id.list_store_review_button)).setClickable(false);
			((Button)convertView.findViewById(R.id.list_store_buy_button)).setClickable(false);
		}
		return convertView;

	}

	
}
