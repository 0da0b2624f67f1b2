/*
 * Shows a list of collaboration entries by filling the layout's ListView with a
 * CollaborationListAdapter, and on the back key closes the screen with a left-to-right slide.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import jp.alrolor.android.flowergirl.R;

public class CollaborationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaboration_list);

        ListView listView = (ListView) findViewById(R.id.listView);
        // The activity is passed twice, once for each of the two constructor parameters of the
        // adapter.
        CollaborationListAdapter adapter = new CollaborationListAdapter(this,this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理
                finish();
                // The slide animation must run right after finish() so it replaces the default
                // exit transition for this screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
