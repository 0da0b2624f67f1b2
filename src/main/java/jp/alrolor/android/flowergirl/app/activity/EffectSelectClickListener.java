/*
 * Closes the effect selection dialog on any click, playing the pop_out exit animation with no
 * enter animation.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.view.View;

import jp.alrolor.android.flowergirl.R;

/**
 * 選択クリックリスナー.
 */
class EffectSelectClickListener implements View.OnClickListener {
    final EffectSelectDialogActivity activity;

    EffectSelectClickListener(EffectSelectDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // Called after finish, so the transition applies to the screen that is closing.
        activity.overridePendingTransition(0, R.anim.pop_out);
    }
}
