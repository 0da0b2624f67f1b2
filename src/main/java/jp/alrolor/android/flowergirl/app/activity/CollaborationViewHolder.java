/*
 * Caches the image view of one collaboration row, so the adapter can rebind a recycled row without
 * another lookup.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.widget.ImageView;

/**
 * リストアイコンのビューホルダー.
 */
class CollaborationViewHolder {
    final CollaborationListActivity activity;

    ImageView image;

    CollaborationViewHolder(CollaborationListActivity activity) {
        this.activity = activity;
    }
}
