/*
 * Lists picture book entries in a ListView backed by PictureBookAdapter and passes taps on entries
 * to PictureBookItemClickListener.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import jp.alrolor.android.flowergirl.R;

public class PictureBookActivity extends BaseActivity {

    PictureBookAdapter bookAdapter;

    private static final String logTag = PictureBookActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_picture_book);

        //ListViewのアダプタを生成
        ListView listView = (ListView)findViewById(R.id.activity_book_listView);
        bookAdapter = new PictureBookAdapter(this, this);
        listView.setAdapter(bookAdapter);

        // With the scrolling cache off, the list draws its rows directly while scrolling.
        listView.setScrollingCacheEnabled(false);

        //アイテム選択時のリスナーを登録
        listView.setOnItemClickListener(
                new PictureBookItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch( keyCode ){
        case KeyEvent.KEYCODE_BACK:
            finish();
            // slide_in_left and slide_out_right reverse the slide_in_right and slide_out_left that
            // MainActivity uses to open this screen.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);

    }
}
