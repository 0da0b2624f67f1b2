/*
 * Draws a flower as a base quad and a parts quad between a flower pot's back and front layers
 * using OpenGL ES 1.1. onInitialization sets positions and a unit scale from the inherited x and
 * y. onLoadTexture loads the two images. onDraw issues back pot, base, parts and front pot in
 * order, and onUpdate and onDelete forward to the parent class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花8002
 */
public class Flower8002 extends BaseFlowerDrawingAbstract {

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);

		// Position 位置
		basePos[0] = x + 0.000000f;
		// The base sits only 0.07 above y, so a y of 0.5 gives 0.57.
		basePos[1] = y + 0.070000f;
		optionPos[0] = 0.000000f;
		optionPos[1] = 0.430000f;
		// Both quads read this field in onDraw, so changing it resizes the base and the parts
		// together.
		scale = 1.000000f;
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources r) {
		super.onLoadTexture(gl, r);
		
		// Load image 画像読込み
		texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower8002_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower8002_parts);
	}

	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);
		// Push/pop keeps each quad's transform separate and restores the caller's matrix.
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag) {
			// default animation
			gl.glRotatef(baseAngle, 0, 0, 1);
		}
		gl.glScalef(scale, scale, 0.00f);
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag) {
			// default animation
			gl.glRotatef(baseAngle, 0, 0, 1);
		}
		// This follows the base rotation, so a baseAngle of 90 moves (0, 0.43) to (-0.43, 0)
		// relative to basePos.
		gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
		if (optionAnimationFlag) {
			// option animation
			gl.glRotatef(optionAngle, 0, 0, 1);
		}
		// The z factor of 0 flattens the parts quad onto z = 0.
		gl.glScalef(scale, scale, 0.00f);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();

		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}
}
