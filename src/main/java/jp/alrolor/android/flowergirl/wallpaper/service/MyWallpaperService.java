/*
 * Hands the system a new WallpaperEngine for each engine request; TAG is shared for logging.
 */
package jp.alrolor.android.flowergirl.wallpaper.service;

import android.service.wallpaper.WallpaperService;

/**
 * 壁紙サービス処理を行います。
 */
public class MyWallpaperService extends WallpaperService {
	static final String TAG = MyWallpaperService.class.getSimpleName();
	
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}
	
}
