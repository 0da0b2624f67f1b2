/*
 * Sends the user to set this app's live wallpaper, trying three launches in turn until one finds a
 * matching activity, and finishes the current screen whatever happens. It first asks for the live
 * wallpaper change screen with this package's MyWallpaperService preselected, then the general
 * live wallpaper chooser, then a custom wallpaper action. If none of the three is found, nothing
 * more is shown.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * 壁紙設定ボタンのリスナー
 *
 */
class WallpaperSettingClickListener implements View.OnClickListener {
	final NotSettingActivity activity;
	
	WallpaperSettingClickListener(final NotSettingActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Suppresses the lint InlinedApi check for the WallpaperManager constants used below.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		 Intent preParedIntent = new Intent();
			try{
				//ライブ壁紙選択に移動
				ComponentName comp = new ComponentName(activity.getPackageName(),
				"jp.alrolor.android.flowergirl.wallpaper.service.MyWallpaperService");
				Intent changeWallpaperIntent =
				new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				changeWallpaperIntent.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, comp);
				activity.startActivity(changeWallpaperIntent);

			}catch(ActivityNotFoundException e){
				try{
					//ライブ壁紙一覧に遷移
					preParedIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					// The toast is shown before the launch, so it still appears if the chooser
					// cannot be found.
					ToastHelper.showToastWithDuration(activity, activity.getString(R.string.notSetting_wallpaper_toast_text), Toast.LENGTH_LONG);
					activity.startActivity(preParedIntent);
				}catch(ActivityNotFoundException others){
					try{
				    //Intentを作成
				    Intent intent = new Intent();
				    intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
				    activity.startActivity(intent);
				    
					}catch(ActivityNotFoundException e2){
						//発見できなかった...
					}
			    }
				
			}finally{
				// Runs after a successful launch as well, so this screen closes once any wallpaper
				// screen opens or all attempts fail.
				activity.finish();
			}
		
	}

}
