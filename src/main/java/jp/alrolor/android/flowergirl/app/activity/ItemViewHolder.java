/*
 * Holds one list row's name and icon views plus its owning activity.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ビューホルダーのラッパー.
 */
class ItemViewHolder {
    TextView name;
    ImageView icon;
    final ItemListActivity activity;

    /**
     * Leaves name and icon null until the caller assigns them.
     */
    ItemViewHolder(ItemListActivity activity) {
        this.activity = activity;
    }
}
