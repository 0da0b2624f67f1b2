/*
 * Prompts the user to set the wallpaper: its one button hands off to
 * WallpaperSettingClickListener, given this activity, and the back key closes it with the pop_out
 * exit animation.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import jp.alrolor.android.flowergirl.R;

//壁紙未設定時に表示するアクティビティ
public class NotSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_not_setting_dialog);

        //ボタンのリスナー設定
        findViewById(R.id.setting_button).setOnClickListener(
            new WallpaperSettingClickListener(this)
        );
    }

    //戻るボタン時の処理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch( keyCode ){
        //戻るボタン
        case KeyEvent.KEYCODE_BACK:
            // No result is set; MainActivity starts this screen without asking for one.
            finish();
            overridePendingTransition( 0, R.anim.pop_out );
            break;
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
