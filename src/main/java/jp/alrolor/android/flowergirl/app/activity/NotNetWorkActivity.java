/*
 * Tells the user there is no network connection. It closes with RESULT_OK for both the on-screen
 * back button and the back key, so a caller that started it for a result sees the same outcome
 * either way.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import jp.alrolor.android.flowergirl.R;

//ネットワーク未接続時に表示するアクティビティ
public class NotNetWorkActivity extends BaseActivity
implements OnClickListener
{
    //クリック時の処理
    @Override
    public void onClick(View v) {
        switch( v.getId() ){
        case R.id.activity_not_netWork_back_button:
            // The result is set before finish so that it reaches the caller.
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition( 0, R.anim.pop_out );
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_network);

        //戻るボタン
        findViewById(R.id.activity_not_netWork_back_button)
           .setOnClickListener(this);
    }

    //戻るボタン押下時
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch( keyCode ){
        case KeyEvent.KEYCODE_BACK:
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition( 0, R.anim.pop_out );
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
