/*
 * A yes/no confirmation dialog for posting an image. It returns its answer the same way as the
 * evolution check dialog. The answer goes under the same extra key, "evolution_check_key": true
 * for the OK button, and false for the no button, any other view or the back key. The result code
 * is always RESULT_OK, so the caller must read the boolean to learn the choice.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import jp.alrolor.android.flowergirl.R;

public class ImageTweetCheckDialogActivity extends BaseActivity implements View.OnClickListener {

    Intent resultIntent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                // The key is shared with EvolutionCheckDialogActivity, so a caller reads this
                // dialog's answer under that same name.
                resultIntent.putExtra("evolution_check_key",true);
                break;
            case R.id.no_button:
                resultIntent.putExtra("evolution_check_key",false);
                break;
            default:
                resultIntent.putExtra("evolution_check_key",false);
                break;
        }

        setResult(RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(0,R.anim.pop_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_tweet_check_dialog);

        // Must exist before either button or the back key can be handled.
        resultIntent = new Intent();

        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.no_button).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理
                resultIntent.putExtra("evolution_check_key", false);

                setResult(RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0,R.anim.pop_out);

                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
