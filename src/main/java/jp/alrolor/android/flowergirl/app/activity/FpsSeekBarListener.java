/*
 * Keeps an FPS seek bar off zero and, when the user lets go, saves its value and warns about very
 * low or very high settings. The bar belongs to the settings screen, and this listener reads and
 * writes it through the activity reference.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.widget.SeekBar;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * FPSシークバーのリスナー
 *
 */
class FpsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		final SettingActivity activity;
		
		FpsSeekBarListener(SettingActivity activity){
			this.activity = activity;
		}
		
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // シークバーの値が変更された時
            if(progress == 0){
                // A progress of 0 is replaced by 1 on the activity's FPS bar.
                activity.fpsSeekBar.setProgress(1);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // シークバーに触れた時

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // シークバーを離した時
        	int fps = seekBar.getProgress();
        	// FPSの永続化
    		PreferenceHelper.putLong(activity.getApplicationContext(),
    				"preferences_setting_fps",
    				(long) fps);
    		// The value has already been saved at this point. Values of 6 or less and values of 24
    		// or more each get a warning toast, and 7 to 23 get none.
    		if(fps <= 6){
    			ToastHelper.showToast(activity,activity.getString(R.string.setting_fps_low_warning));
    		}
    		if(fps >= 24){
    			ToastHelper.showToast(activity,activity.getString(R.string.setting_fps_high_warning));
    		}
        }

	}
