/*
 * Draws one potted flower as a base quad and a parts quad between the back and front halves of
 * mFlowerPot, using positions from onInitialization and textures stored by onLoadTexture. Both
 * quads share the base translation and rotation, and the parts quad adds its own offset and
 * rotation on top, so the two move together when baseAngle changes.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower3007 extends BaseFlowerDrawingAbstract {

	public Flower3007() {
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}

	/**
	 * The flower is drawn between the back and front pot halves.
	 */
	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);

		// Each push/pop pair confines its translate, rotate and scale to a single quad, so the
		// front pot is drawn with the caller's matrix.
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag) {
			gl.glRotatef(baseAngle, 0, 0, 1.0f);
		}
		gl.glScalef(scale, scale, 0.0f);
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();

		// 花びらその他を描画
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag) {
			gl.glRotatef(baseAngle, 0, 0, 1.0f);
		}
		// The offset is applied after the base rotation, so the 0.125 step turns with baseAngle;
		// optionAngle then spins the parts about that offset point.
		gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
		if (optionAnimationFlag) {
			gl.glRotatef(optionAngle, 0, 0, 1.0f);
		}
		// The parts quad follows scale here, which is 1.0 after onInitialization.
		gl.glScalef(scale, scale, 0.0f);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();

		// 植木鉢を描画
		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Reads x and y after the superclass setup, so y = 0.2 gives basePos[1] = 0.275.
		basePos[0] = this.x + 0.00f;
		basePos[1] = this.y + 0.075f;
		optionPos[0] = 0.00f;
		optionPos[1] = 0.125f;
		scale = 1.000f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_base = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_flower3007_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_flower3007_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}

}
