/*
 * Broadcast receiver for MainActivity's evolution button. On an intent whose action is "code", it
 * switches the button image to the on drawable, removes its color filter and makes it clickable.
 * Intents with any other action are ignored.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import jp.alrolor.android.flowergirl.R;

/**
 * 進化ボタンを解禁する条件を満たした時の送られてくるメッセージ受信部.
 */
class EvolutionReceiver extends BroadcastReceiver {
    final MainActivity activity;

    EvolutionReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getAction();
        if (message.equals("code")) {
            // The button is looked up in the activity's current layout each time, so it must be in
            // the content view when the broadcast arrives.
            ImageButton mButton = (ImageButton) activity.findViewById(R.id.activity_main_evolution_button);
            mButton.setImageResource(R.drawable.activity_main_evolution_button_on);
            mButton.setColorFilter(null);
            mButton.setClickable(true);
        }
    }
}
