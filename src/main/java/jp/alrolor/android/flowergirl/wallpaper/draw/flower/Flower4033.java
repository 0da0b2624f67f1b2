/*
 * Draws a potted flower as a base quad and a parts quad between the back and front pot drawings.
 * In this flower both quads are sized by the scale field. onInitialization and onLoadTexture must
 * both run before onDraw, since it reads their anchors and textures.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4033 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		basePos[0] = x + 0.0f;
		// The base is at y + 0.15 and the parts sit only 0.475 above it, at y + 0.625 when
		// unrotated.
		basePos[1] = y + 0.15f;
		optionPos[0] = 0.0f;
		optionPos[1] = 0.475f;
		scale = 1.0f;
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4033_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4033_parts);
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
		// The base quad here uses scale, set to 1.0 in onInitialization, instead of a fixed
		// factor. Changing scale therefore resizes both the base and the parts together.
		gl.glScalef(scale, scale, 0.0f);
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag == true) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
		if (optionAnimationFlag == true) gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
		gl.glScalef(scale, scale, 0.0f);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();
		mFlowerPot.onDrawFrontPot(gl);
	}
	
}
