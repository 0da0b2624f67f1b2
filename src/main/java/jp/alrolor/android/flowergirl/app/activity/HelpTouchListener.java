/*
 * Moves the help screen's flipper forward one page for each touch event this listener receives.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * ヘルプ画面をタッチで次へのタッチリスナー.
 */
class HelpTouchListener implements View.OnTouchListener {
    final HelpActivity activity;

    HelpTouchListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.flipper.showNext();
        // Returns false, so the touch is not consumed and the view's own touch handling still
        // runs.
        return false;
    }
}
