/*
 * Links one live wallpaper instance to a render thread and to system broadcasts. On surface
 * creation it starts a RenderThread and registers a WallpaperEventReceiver, and on surface changes
 * it passes the new size to the renderer. Touches and visibility changes are forwarded as touch,
 * resume and pause. Surface destruction terminates the thread and unregisters the receiver.
 */
package jp.alrolor.android.flowergirl.wallpaper.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

class WallpaperEngine extends WallpaperService.Engine {

	RenderThread renderer;
	final MyWallpaperService wallpaperService;
	/**
	 * Counts minute ticks since affinity was last raised, and the receiver resets it at 10. It is
	 * a plain field, so it starts at 0 for each engine.
	 */
	int ticksSinceHappyUpdate;
	private BroadcastReceiver timeReceiver;
	
	WallpaperEngine(MyWallpaperService wallpaperService) {
		// Engine is a non-static inner class of WallpaperService, so it must be bound to the
		// service instance.
		wallpaperService.super();
		this.wallpaperService = wallpaperService;
	}
	
	private void registerTimeReceiver() {
		// The null check stops a repeated surface creation from registering a second receiver
		// while one is still registered.
		if(timeReceiver == null) {
			timeReceiver = new WallpaperEventReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			// 進化用のインテント(intent)をブロードキャストで発行
			filter.addAction("action_start_evolution");
			wallpaperService.registerReceiver(timeReceiver, filter);
		}
	}
	
	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		// タッチイベントを受け付ける
		setTouchEventsEnabled(true);
		// 設定済みであることを保存する(設定済みのフラグ)
		PreferenceHelper.putBoolean(wallpaperService.getApplicationContext(), "preferences_wallpaper_setting_flag", true);
	}
	
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		if(renderer == null) {
			Log.w("TAG", "not success onSurfaceChanged");
		} else {
			Log.i(MyWallpaperService.TAG, "onSurfaceChanged");
			renderer.setSurfaceSize(width, height);
		}
	}
	
	@Override
	public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
		super.onSurfaceCreated(surfaceHolder);
		// A new thread is started on each surface creation, and onSurfaceDestroyed terminates and
		// clears it.
		renderer = new RenderThread(wallpaperService.getApplicationContext(), getSurfaceHolder());
		renderer.start();
		registerTimeReceiver();
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		if (renderer != null) {
			renderer.terminate();
			// Clearing the reference lets onSurfaceChanged and the receiver detect that no
			// renderer is running.
			renderer = null;
			if (timeReceiver != null) {
				wallpaperService.unregisterReceiver(timeReceiver);
				timeReceiver = null;
			}
		}
	}

	@Override
	public void onTouchEvent(MotionEvent motionEvent) {
		renderer.onTouch(motionEvent);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if(visible) {
			renderer.onResume();
		} else {
			renderer.onPause();
		}
	}
}
