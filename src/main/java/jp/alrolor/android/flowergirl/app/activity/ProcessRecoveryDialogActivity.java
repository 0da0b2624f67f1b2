/*
 * Shows a running-process dialog while CharacterReloadTask reloads the character, reports the
 * outcome in a toast and then closes itself. onCreate stores the instance in a static field and
 * starts the task with this activity as its listener. onReloaded, or any outside caller of
 * finishActivity, closes whichever instance that field holds. The back and home keys are
 * swallowed, so the dialog stays up until the reload ends.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.task.CharacterReloadTask;
import jp.alrolor.android.flowergirl.app.task.ReloadListener;
import jp.alrolor.android.flowergirl.util.ToastHelper;

public class ProcessRecoveryDialogActivity extends BaseActivity
implements ReloadListener
{

    /**
     * Holds the shown instance so that the static finishActivity can close it from outside.
     */
    private static Activity activeActivity;

    public static void finishActivity(){
        // Does nothing unless an instance set in onCreate has not yet been destroyed.
        if (activeActivity == null) {
            return;
        }
        activeActivity.finish();
        activeActivity.overridePendingTransition(0,
                R.anim.pop_out);
    }

    //キャラリロード終了時のリスナー.引数はリロード結果
    @Override
    public void onReloaded(boolean isSucess) {

        ToastHelper.showToastWithDuration(this, (isSucess)
                ? getString(R.string.recovery_sucess_text)
                : getString(R.string.recovery_not_sucess_text),
                1);

        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_process_running);

        //終了処理用のフィールドをセット
        activeActivity = this;

        //キャラクタの再設定
        CharacterReloadTask charTask = new CharacterReloadTask(database, this,
                3000L);
        charTask.setListener(this);
        charTask.execute();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps an older instance's destroy from clearing a newer one.
        if (activeActivity == this) {
            activeActivity = null;
        }
        super.onDestroy();
    }

    //戻る、ホームボタンの押下
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch( keyCode ){
        case KeyEvent.KEYCODE_HOME:
        case KeyEvent.KEYCODE_BACK:
            // Returning false without calling super keeps these keys from closing the dialog.
            return false;
        
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
