/*
 * Draws a two-layer backdrop: a sky scene chosen by hour of day, with a month-specific background
 * quad over it. onLoadTexture() loads default images and raises needsReload, onResume() raises it
 * again when the month preference changes, and the next onDraw() deletes the current five textures
 * and loads that month's versions. onUpdate() maps the current hour to one of the four scene
 * handles and stores it in currentTexture, which onDraw() renders.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.TimeHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 季節の背景
 *
 */
public class SeasonalBackground extends Sprite {
	/**
	 * Aliases one of the four scene handles, so it must be refreshed whenever those handles are
	 * replaced.
	 */
	private int currentTexture;

	private int morningTexture;
	private int daytimeTexture;
	private int eveningTexture;
	private int nightTexture;
    private int quadBuffer[];
    private boolean needsReload;
    /**
     * Starts at 0, so the first onResume() with any nonzero month forces a reload.
     */
    private int lastMonth;

    private Context context;

	@Override
	public void onInitialization (Context context, SQLiteDatabase db) {
		x = 0f;
		y = 0f;
		// The sprite spans 2 by 3 units, matching the scale used for the background quad in
		// onDraw().
		width = 2f;
		height = 3f;

		this.context = context;
	}

	@Override
	public void onLoadTexture (GL11 gl, Resources resources) {
		// 背景のテクスチャ読み込み
		this.texture = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_bg);
		// Separate buffers for the background (vbo) and the sky (quadBuffer), each drawn as its
		// own quad.
		this.vbo = TextureHelper.createBuffers(gl);
		this.quadBuffer = TextureHelper.createBuffers(gl);

		this.morningTexture = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_scenery_morning);
		this.daytimeTexture = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_scenery_daytime);
		this.eveningTexture = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_scenery_evening);
		this.nightTexture = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_scenery_night);
		// The defaults just loaded are replaced by month textures on the first onDraw().
		this.needsReload = true;
	}

	public void loadMonthTextures(GL11 gl) {
		final int month = PreferenceHelper.getIntWithDefault(context, "preference_select_month", 5);

		// Deletes the five handles currently held before loading replacements; onDraw() calls
		// onUpdate() right after, because currentTexture still points at one of the deleted
		// handles.
		gl.glDeleteTextures(5, new int[] {texture, morningTexture, daytimeTexture, eveningTexture, nightTexture}, 0);

		// 背景のテクスチャ読み込み
		int resId = context.getResources().getIdentifier("wallpaper_bg_" + month, "drawable", context.getPackageName());
		if (resId == 0) {
			resId = R.drawable.wallpaper_bg;
		}
		Log.i("ttt", "resId = " + resId);
		this.texture = TextureHelper.loadTexture(gl, context.getResources(), resId);

		resId = context.getResources().getIdentifier("wallpaper_scenery_morning_" + month, "drawable", context.getPackageName());
		if (resId == 0) {
			resId = R.drawable.wallpaper_scenery_morning;
		}
		this.morningTexture = TextureHelper.loadTexture(gl, context.getResources(), resId);

		resId = context.getResources().getIdentifier("wallpaper_scenery_daytime_" + month, "drawable", context.getPackageName());
		if (resId == 0) {
			resId = R.drawable.wallpaper_scenery_daytime;
		}
		this.daytimeTexture = TextureHelper.loadTexture(gl, context.getResources(), resId);

		resId = context.getResources().getIdentifier("wallpaper_scenery_evening_" + month, "drawable", context.getPackageName());
		if (resId == 0) {
			resId = R.drawable.wallpaper_scenery_evening;
		}
		this.eveningTexture = TextureHelper.loadTexture(gl, context.getResources(), resId);

		resId = context.getResources().getIdentifier("wallpaper_scenery_night_" + month, "drawable", context.getPackageName());
		if (resId == 0) {
			resId = R.drawable.wallpaper_scenery_night;
		}
		this.nightTexture = TextureHelper.loadTexture(gl, context.getResources(), resId);
	}

	@Override
	public void onResume() {
		this.pause = false;
        // Only flags the change here; the reload itself waits for the next onDraw(), where the GL
        // object is available.
        final int month = PreferenceHelper.getIntWithDefault(context, "preference_select_month", 5);
        if (lastMonth != month) {
        	// 再読み込みする⇒PreferenceHelper設定が変わったため
        	needsReload = true;
        	lastMonth = month;
        }
	}

	@Override
	public void onPause() {
		this.pause = true;
	}

	@Override
	public void onUpdate() {
		// 時間更新
		TimeHelper.updateTime();

		final int hourOfDay = TimeHelper.getHourOfDay();
		if (hourOfDay >= 6  && hourOfDay <= 11) { // 朝(6時から11時まで)
			currentTexture = this.morningTexture;
		} else if (hourOfDay >= 12 && hourOfDay <= 17) { // 昼(12時から17時まで)
			currentTexture = this.daytimeTexture;
		} else if (hourOfDay >= 18 && hourOfDay <= 20) { // 夕方(18時から20時まで)
			currentTexture = this.eveningTexture;
		} else {
			// Any hour from 21 through 5 falls to the night scene.
			currentTexture = this.nightTexture;
		}
	}

	// なにもしない
	@Override
	public void onTouchEvent (float x, float y, int type) {
	}

	@Override
	public void onDraw (GL11 gl) {
		if (this.needsReload) {
			loadMonthTextures(gl);
			this.needsReload = false;
			// The old textures are deleted, so the scene is picked again from the new ones.
			onUpdate();
		}

		gl.glPushMatrix();
		// 1. 空(情景)を描く
		gl.glTranslatef(0f, 0.15f, 0f); // 上に少し移動
		// Sky first, scaled 1.75 and raised 0.15, then the background at 2 by 3; the background is
		// drawn second so it lies over the sky.
		gl.glScalef(1.75f, 1.75f, 0f);
		TextureHelper.drawQuad(gl, currentTexture, quadBuffer);
		gl.glPopMatrix();
		gl.glPushMatrix();
		// 2. その後で背景を描く
		gl.glScalef(2f, 3f, 0f);
		TextureHelper.drawQuad(gl, texture, vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete (GL11 gl) {
	}
}
