/*
 * Detail popup for one store item. onCreate reads a "dates" string array from the launching intent
 * and shows the name from index 1 and the review from index 2. It also shows an image named
 * "store_review_" plus index 0. The buy button and the back key both just close the popup with the
 * pop_out animation. If the array is missing, the popup closes at once with a toast.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * ストアアイテム選択画面.
 */
public class StoreSelectActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // 購入ボタン
        if (v.getId() == R.id.activity_store_buy_button) {
            finish();
            overridePendingTransition(0, R.anim.pop_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes here and then still falls through to super.onKeyDown.
                finish();
                overridePendingTransition(0, R.anim.pop_out);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_select);

        // 受け取り
        Intent i = getIntent();
        String[] dates = i.getStringArrayExtra("dates");

        // Without the array nothing is bound, including the buy button's listener.
        if (dates == null) {
            finish();
            overridePendingTransition(0, R.anim.pop_out);
            ToastHelper.showToast(StoreSelectActivity.this, "アイテムの取得に失敗");
        } else {
            // 名前
            TextView name = (TextView) findViewById(R.id.activity_store_select_name_textView);
            name.setText(dates[1]);

            // レビュー
            TextView review = (TextView) findViewById(R.id.activity_store_select_review_textView);
            review.setText(dates[2]);

            // 画像
            int imageId = this.getResources().getIdentifier("store_review_" + dates[0], "drawable", this.getPackageName());
            ImageView icon = (ImageView) findViewById(R.id.activity_store_select_imageView);
            icon.setImageResource(imageId);

            findViewById(R.id.activity_store_buy_button).setOnClickListener(this);
        }
    }
}
