/*
 * Opens the item detail screen for an owned item in the item list; taps on items the player does
 * not own do nothing.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.ItemData;

/**
 * アイテムクリック時のリスナー.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemListActivity activity;

   ItemClickListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isOwned reads a map that ItemListAdapter.getView fills, so only rows already drawn can
        // count as owned.
        if (!activity.adapter.isOwned(position)) return;	// 未取得のものは弾く

        // The tapped position is saved on the activity before the detail screen opens.
        activity.pendingPosition = position;
        ItemData data = (ItemData) activity.adapter.getItem(position);

        String having = String.valueOf(data.having);
        String code = String.valueOf(data.code);
        String consumption = String.valueOf(data.consumption);

        // The fields are packed in a fixed order as strings: index 0 code, 1 name, 2 review, 3
        // having, 4 consumption.
        String[] dates = {code, data.name, data.review, having, consumption};
        Intent i = new Intent(activity, ItemSelectActivity.class);
        i.putExtra("item_info", dates);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.pop_in, 0);
    }
}
