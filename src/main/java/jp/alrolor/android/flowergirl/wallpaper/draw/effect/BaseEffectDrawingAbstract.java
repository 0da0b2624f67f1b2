/*
 * Base for wallpaper effects; it holds the position, scale, angle, state flags and background
 * buffers that subclasses share. It creates the background buffer in onLoadTexture and deletes it
 * in onDelete, so subclasses that override these call super. A released touch is recorded in
 * onTouch for the subclass's onUpdate to act on.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.effect;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.wallpaper.draw.Sprite;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * エフェクトの基底クラスです。
 * <p>
 * 仮想関数の大半はこのクラスの実装に従って追加や部分的な変更を行います。
 * 
 */
public abstract class BaseEffectDrawingAbstract extends Sprite {
	protected static final String TAG = BaseEffectDrawingAbstract.class
			.getSimpleName();

	protected float scale, effectAngle;

	protected boolean isEffectDrawing, onTouch, effectOnAnimFlag;

	/** Vertex Buffer Objecto */
	protected int[] vbo_effect_bg;

	protected float[] posEffect = new float[2];

	/** テクスチャの識別子 */
	protected int texture_effect_bg;

	/** エフェクトの終了処理を行うときの拡大率に関わる値 */
	protected float addEffectDeleteScale, minusEffectDeleteScale;

	@Override
	public void onDelete(GL11 gl) {
		TextureHelper.deleteBuffers(gl, vbo_effect_bg);
	}

	@Override
	public void onDraw(GL11 gl) {

	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase dbase) {
		// Resets the position to the origin; subclasses call this first and then set their own
		// position.
		posEffect[0] = 0;
		posEffect[1] = 0;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources r) {
		vbo_effect_bg = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onTouchEvent(float arg0, float arg1, int MotionEventAction) {
		// Only ACTION_UP sets the flag, and nothing here clears it, so consuming it is up to the
		// subclass.
		switch (MotionEventAction) {
		case MotionEvent.ACTION_UP:
			onTouch = true;
		}
	}

	@Override
	public void onUpdate() {

	}
}
