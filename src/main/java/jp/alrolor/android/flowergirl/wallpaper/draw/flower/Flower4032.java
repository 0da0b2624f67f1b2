/*
 * Renders a potted flower with a base quad and a parts quad sandwiched between the back and front
 * pot drawings. Anchors come from onInitialization and texture handles from onLoadTexture, and
 * onDraw reads both on each frame, so both must run before drawing.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4032 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		basePos[0] = x + 0.0f;
		// The base is at y + 0.12 and the parts add 0.68, so the parts sit at y + 0.80 when
		// unrotated.
		basePos[1] = y + 0.12f;
		optionPos[0] = 0.0f;
		optionPos[1] = 0.68f;
		scale = 1.0f;
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4032_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4032_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}
	
	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag == true) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
		// The base is doubled in x and y with z flattened to 0, while the parts quad below uses
		// the scale field of 1.0.
		gl.glScalef(2.0f, 2.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag == true) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
		// This translate comes after the base rotation, so the parts stay attached to the base as
		// it turns.
		gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
		if (optionAnimationFlag == true) gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
		gl.glScalef(scale, scale, 0.0f);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();
		mFlowerPot.onDrawFrontPot(gl);
	}
	
}
