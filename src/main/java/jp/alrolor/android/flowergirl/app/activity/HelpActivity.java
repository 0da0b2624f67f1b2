/*
 * Shows help pages in a ViewFlipper. Touches on the flipper go to a HelpTouchListener and the OK
 * button goes to a HelpClickListener, and both are handed this activity. The back key closes the
 * screen with the pop_out animation.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import jp.alrolor.android.flowergirl.R;

public class HelpActivity extends BaseActivity {

    /**
     * Starts at 1.
     */
    private int page = 1;


    ViewFlipper flipper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_dialog);

        flipper = (ViewFlipper) findViewById(R.id.layout_help_ViewFlipper);
        // The listener gets the activity, not the flipper, so it reaches the flipper through this
        // field.
        flipper.setOnTouchListener(new HelpTouchListener(this));

        findViewById(R.id.activity_help_ok_button).setOnClickListener(new HelpClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理
                finish();
                overridePendingTransition(0, R.anim.pop_out);

                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
