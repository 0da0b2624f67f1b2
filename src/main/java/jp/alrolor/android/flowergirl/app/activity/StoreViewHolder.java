/*
 * Caches one store row's icon, title and review views, so a recycled row can be rebound without
 * new lookups.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * リストアイコンのビューホルダー.
 */
class StoreViewHolder {
    final StoreActivity activity;

    ImageView icon;
    TextView title;
    TextView review;

    StoreViewHolder(StoreActivity activity) {
        this.activity = activity;
    }
}
