/*
 * Multi-page explanation dialog. A ViewFlipper holds the pages, the next and back buttons flip
 * between them with slide animations, and a row of marks shows the current page. currentPage is
 * 1-based and is kept in step with the flipper by hand, wrapping at both ends. pageCount is read
 * once from the flipper's child count in onCreate. The OK button and the back key close the
 * dialog.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import jp.alrolor.android.flowergirl.R;

/**
 * アップデート後の説明ダイアログ.
 */
public class UpdateDialogActivity extends BaseActivity implements View.OnClickListener {
    /** フリッパー. */
    private ViewFlipper flipper;

    /** 現在のページ数. */
    private int currentPage;
    /** ページのカウント数. */
    private int pageCount;

    /** ページインジケータを更新. */
    public void updatePageIndicator() {
        // Rebuilds the indicator from scratch on each call, with one mark per page and ids 1 to
        // pageCount. The current page gets the off drawable and every other page gets the on
        // drawable. With pageCount 0 the row stays empty.
        LinearLayout layout =  (LinearLayout) findViewById(R.id.page_count_linearLayout);
        layout.removeAllViews();

        // One params object is shared by every mark.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 1; i <= pageCount; i++) {
            ImageView image = new ImageView(this);
            if (i != currentPage) {
                image.setImageResource(R.drawable.page_count_mark_on);
            }
            else {
                image.setImageResource(R.drawable.page_count_mark_off);
            }
            image.setId(i);
            image.setLayoutParams(params);
            layout.addView(image);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.update_dialog_ok_button) {
            finish();
            overridePendingTransition(0, R.anim.pop_out);
        }
        else if (id == R.id.update_dialog_next_button) {
            // The slide directions are set before each flip, so forward moves pages left and
            // backward moves them right.
            flipper.setInAnimation(this, R.anim.slide_in_right);
            flipper.setOutAnimation(this, R.anim.slide_out_left);
            // The counter wraps from the last page to the first. With 3 pages it goes 1, 2, 3, 1.
            flipper.showNext();

            // ページカウント
            if (pageCount <= currentPage) {
                currentPage = 1;
            }
            else {
                currentPage++;
            }
            updatePageIndicator();
        }
        else if (id == R.id.update_dialog_back_button) {
            flipper.setInAnimation(this, R.anim.slide_in_left);
            flipper.setOutAnimation(this, R.anim.slide_out_right);
            flipper.showPrevious();

            // ページカウント
            if (currentPage == 1) {
                // From page 1, back goes to the last page. With 3 pages it goes 1, 3, 2.
                currentPage = pageCount;
            }
            else {
                currentPage--;
            }
            updatePageIndicator();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        this.flipper = (ViewFlipper) this.findViewById(R.id.update_dialog_flipper);
        this.findViewById(R.id.update_dialog_ok_button).setOnClickListener(this);
        this.findViewById(R.id.update_dialog_next_button).setOnClickListener(this);
        this.findViewById(R.id.update_dialog_back_button).setOnClickListener(this);

        // Both counters must be set before the first indicator draw.
        this.currentPage = 1;
        this.pageCount = flipper.getChildCount();
        updatePageIndicator();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the dialog like OK does, and super.onKeyDown is still called
                // afterwards.
                finish();
                overridePendingTransition(0, R.anim.pop_out);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
