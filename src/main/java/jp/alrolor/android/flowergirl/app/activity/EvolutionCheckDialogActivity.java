/*
 * A yes/no dialog screen that returns its answer to the caller. The answer is a boolean extra
 * "evolution_check_key" on an Intent that is built in onCreate. The OK button puts true. The no
 * button, any other clicked view and the back key all put false. Every path sets RESULT_OK and
 * finishes with the pop_out animation, so the caller must read the extra rather than the result
 * code.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import jp.alrolor.android.flowergirl.R;

public class EvolutionCheckDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate; the click and key handlers assume it is already set.
     */
    Intent resultIntent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_evolutionCheck_dialog_ok_button:
                resultIntent.putExtra("evolution_check_key",true);
                break;
            case R.id.activity_evolutionCheck_dialog_no_button:
                resultIntent.putExtra("evolution_check_key",false);
                break;
            default:
                resultIntent.putExtra("evolution_check_key",false);
                break;
        }

        setResult(RESULT_OK, resultIntent);
        finish();
        // The 0 enter animation leaves the screen underneath without an enter effect, while this
        // dialog plays pop_out.
        overridePendingTransition(0,R.anim.pop_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evolution_check_dialog);

        resultIntent = new Intent();

        findViewById(R.id.activity_evolutionCheck_dialog_ok_button).setOnClickListener(this);
        findViewById(R.id.activity_evolutionCheck_dialog_no_button).setOnClickListener(this);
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
