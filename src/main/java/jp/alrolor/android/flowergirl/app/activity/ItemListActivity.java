/*
 * Shows the player's items in a GridView backed by ItemListAdapter, with taps handled by an
 * ItemClickListener. The field pendingPosition works as a flag: while it is -1 nothing happens,
 * and any other value makes the next onResume reload the adapter and reset it to -1. The back key
 * closes the screen with a right-to-left slide.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import jp.alrolor.android.flowergirl.R;

public class ItemListActivity extends BaseActivity {

    private static final String TAG3 = ItemListActivity.class.getSimpleName();

    ItemListAdapter adapter;
    /**
     * -1 means no pending change; it is package-visible so other code can mark the list for a
     * reload.
     */
    int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        GridView gridView = (GridView) findViewById(R.id.activity_item_gridView);
        adapter = new ItemListAdapter(this, this);
        gridView.setAdapter(adapter);
        // Scrolling cache is turned off, so the grid draws its cells directly while scrolling.
        gridView.setScrollingCacheEnabled(false);

        gridView.setOnItemClickListener(new ItemClickListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // Each change set here causes exactly one reload; resetting to -1 keeps later resumes from
        // reloading again.
        if (pendingPosition != -1) {
            adapter.reload();
            pendingPosition = -1;
        }

        super.onResume();
    }
}
