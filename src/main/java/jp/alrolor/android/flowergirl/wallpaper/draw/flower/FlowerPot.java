/*
 * Draws a flower pot as two textured quads, a back and a front, both placed at the pot's x and y
 * and scaled by POT_ASPECT_RATIO. A flower drawn between the two calls therefore appears inside
 * the pot. Position is set only by the float overload of onInitialization; the database overload
 * leaves it unchanged. onLoadTexture must run before drawing because it creates the textures and
 * buffers that onDelete later releases. The generic onDraw draws nothing, so callers use the back
 * and front methods instead.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.draw.Sprite;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class FlowerPot extends Sprite {
	/**
	 * Applied to x and y of both quads, so at 0.5 each pot half is drawn at half the size of its
	 * unscaled quad.
	 */
	protected static final float POT_ASPECT_RATIO = 0.5f;
	
	private int texture_potFront;
	private int texture_potBack;
	private int[] potFront_vbo;
	private int[] potBack_vbo;
	
	@Override
	public void onDelete(GL11 gl) {
		TextureHelper.deleteTexture(gl, texture_potFront);
		TextureHelper.deleteTexture(gl, texture_potBack);
		TextureHelper.deleteBuffers(gl, potFront_vbo);
		TextureHelper.deleteBuffers(gl, potBack_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Not Implement
	}

	/**
	 * OpenGL ESを使ってバックグラウンド側の植木鉢を描画します。
	 * @param gl
	 */
	public void onDrawBackPot(GL11 gl) {
		// Push and pop keep this translate and scale from affecting whatever the caller draws
		// next, such as the flower between the pot halves.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(POT_ASPECT_RATIO, POT_ASPECT_RATIO, 0);
		TextureHelper.drawQuad(gl, texture_potBack, potBack_vbo);
		gl.glPopMatrix();
	}

	/**
	 * OpenGL ESを使ってフォアグランド側の植木鉢を描画します。
	 * @param gl
	 */
	public void onDrawFrontPot(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(POT_ASPECT_RATIO, POT_ASPECT_RATIO, 0);
		TextureHelper.drawQuad(gl, texture_potFront, potFront_vbo);
		gl.glPopMatrix();
	}

	/**
	 * 座標を指定して初期化します。
	 * @param x - OpenGLViewport上のX軸座標を指定します。
	 * @param y - OpenGLViewport上のY軸座標を指定します。
	 */
	public void onInitialization(Context context, float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		// Not Implement.
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		texture_potFront = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flowerpot_front);
		texture_potBack = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flowerpot_back);
		// Each half gets its own buffer set, so onDelete has to free both of them.
		potFront_vbo = TextureHelper.createBuffers(gl);
		potBack_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onPause() {
		// Not Implement
	}

	@Override
	public void onResume() {
		// Not Implement
	}

	@Override
	public void onTouchEvent(float x, float y, int status) {
		// Not Implement
	}

	@Override
	public void onUpdate() {
		// Not Implement
	}

}
