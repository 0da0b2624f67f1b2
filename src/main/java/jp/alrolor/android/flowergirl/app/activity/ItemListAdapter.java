/*
 * Backs the item grid. It loads all ItemData rows from the shared database and draws each one as a
 * name and an icon, dimming items the player has none of. It also records ownership per position
 * for ItemClickListener. purchasedMap is filled only as getView runs, so isOwned depends on the
 * row having been drawn. Load failures in the constructor, reload, getCount and getItem all go
 * through showMissingDataError.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * アイテムリストアダプター.
 */
class ItemListAdapter extends BaseAdapter {
    final ItemListActivity activity;

    /** アイテム.  */
    private ArrayList items = new ArrayList();
    /** 所持済みかのマッピング. */
    private HashMap purchasedMap = new HashMap();
    /** 親からもらうコンテキスト.  */
    private Context context;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public ItemListAdapter(ItemListActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        try {
            // Both exception types lead to the same recovery, and items then stays as the initial
            // empty list.
            items = ItemData.createAllDataList(ItemListActivity.database, true);
        } catch (CountMismatchException|NullPointerException e) {
            showMissingDataError();
        }
    }

    /**
     * リロード.
     */
    public void reload() {
        // If clearing or loading throws, the recovery screen starts. notifyDataSetChanged still
        // runs afterwards in either case, so the grid redraws.
        try {
            items.clear();
            items = ItemData.createAllDataList(ItemListActivity.database, true);
        } catch (CountMismatchException e) {
            e.printStackTrace();
            showMissingDataError();
        } catch (NullPointerException e) {
            e.printStackTrace();
            showMissingDataError();
        }
        notifyDataSetChanged();
    }

    /**
     * 所有しているかどうかのフラグを返す.
     * @param index 要素の位置
     * @return 未所有 : false
     *         所有 : true
     */
    public boolean isOwned(int index) {
        // Positions never drawn are absent from the map and count as not owned. The key is the
        // boxed position, matching what getView stores.
        return purchasedMap.containsKey(index) ? ((Boolean) purchasedMap.get(index)).booleanValue() : false;
    }

    /**
     * データ欠損エラーを表示.
     */
    public void showMissingDataError() {
        // Shows a toast and restarts data setup through InitializationLoadingActivity with
        // recreate_key set. It then finishes the list screen.
        ToastHelper.showToast(activity, activity.getString(R.string.missging_data_text));
        Intent i = new Intent(activity, InitializationLoadingActivity.class);
        i.putExtra("recreate_key", true);
        activity.startActivity(i);
        activity.finish();
    }

    /** アイテムの個数を取得する */
    @Override
    public int getCount() {
        int count = 0;
        try {
            count = items.size();
        } catch(NullPointerException e) {
            e.printStackTrace();
            showMissingDataError();
        }
        return count;
    }

    /** アイテムを取得する	 */
    @Override
    public Object getItem(int position) {
        Object item = null;
        try {
            item = items.get(position);
        } catch(NullPointerException e) {
            e.printStackTrace();
            showMissingDataError();
        }
        return item;
    }

    /** アイテムのIDを取得する */
    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    /** Viewを取得する */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemData data = (ItemData) getItem(position);
        ItemViewHolder holder;

        // A recycled cell reuses the holder stored in its tag, so the views are looked up only
        // when a cell is first inflated.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_item, null);
            holder = new ItemViewHolder(activity);

            holder.name = (TextView) convertView.findViewById(R.id.list_item_name_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.list_item_ic_imageView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.name.setText(data.name);

        int imageId;
        // Codes 9001 and 9002 use leaf icons, such as "ic_leaf_9001". Any other code maps to
        // "item_" plus the code, so 1200 gives "item_1200".
        if(data.code == 9002 || data.code == 9001) {
            imageId = activity.getResources().getIdentifier("ic_leaf_" + data.code, "drawable", activity.getPackageName());
        } else {
            imageId = activity.getResources().getIdentifier("item_" + data.code, "drawable", activity.getPackageName());
        }

        holder.icon.setImageResource(imageId);

        // データ取得判定
        if (data.having > 0) {
            // An owned item (having above zero) shows its icon without a filter and is marked true
            // in the map.
            holder.icon.setColorFilter(null);
            purchasedMap.put(position, true);
        }
        else {
            // An item with none owned gets a dark overlay at alpha 155 of 255 and is marked false,
            // so taps on it are ignored.
            holder.icon.setColorFilter(Color.argb(155, 0, 0, 0));
            purchasedMap.put(position, false);
        }
        return convertView;
    }
}
