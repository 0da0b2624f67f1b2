/*
 * Closes the help screen on click, playing the pop_out exit animation with no enter animation.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.view.View;

import jp.alrolor.android.flowergirl.R;

/**
 * ヘルプ画面を閉じるクリックリスナー.
 */
class HelpClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.pop_out);
    }
}
