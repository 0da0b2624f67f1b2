/*
 * Handles the broadcasts registered by WallpaperEngine. Each minute tick increments a stored
 * elapsed-minute count and, if a renderer exists, passes the hour and count to it. Every tenth
 * tick raises a stored affinity by 3, capped at 100. The evolution action asks the renderer to
 * evolve, and the other registered actions have no effect here.
 */
package jp.alrolor.android.flowergirl.wallpaper.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.TimeHelper;

class WallpaperEventReceiver extends BroadcastReceiver {

	final WallpaperEngine engine;
	
	WallpaperEventReceiver(WallpaperEngine engine) {
		this.engine = engine;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// アクションを取得し、条件分岐まで行う
		String action = intent.getAction();
		
		if (action.equals(Intent.ACTION_TIME_TICK)) {
			// 1分経過のたびに、経過時間を更新
			int et = PreferenceHelper.getInt(engine.wallpaperService.getApplicationContext(), "preferences_character_elapsed_time") + 1;
			PreferenceHelper.putInt(engine.wallpaperService.getApplicationContext(), "preferences_character_elapsed_time", et);
			Log.i(MyWallpaperService.TAG, "経過時間 = " + et);
			if(engine.renderer != null) {
				TimeHelper.updateTime();
				engine.renderer.onTimeUpdate(TimeHelper.getHourOfDay(), et);
			}
			engine.ticksSinceHappyUpdate++;
			if(engine.ticksSinceHappyUpdate >= 10) {
				// 10分経過のたびに、親密度をインクリメントします
				int happy = PreferenceHelper.getIntWithDefault(engine.wallpaperService.getApplicationContext(), "preferences_character_happy", 50) + 3;
				// 最大値
				happy = (happy <= 100) ? happy : 100;
				PreferenceHelper.putInt(engine.wallpaperService.getApplicationContext(), "preferences_character_happy", happy);
				engine.ticksSinceHappyUpdate = 0;
			}
		} else if(action.equals("action_start_evolution")){
			if(engine.renderer != null) {
				engine.renderer.requestEvolution();
			}
		}

	}
	
}
