/*
 * Renders a flower as a base quad and a parts quad layered between the back and front pot
 * drawings. The anchor offsets set in onInitialization and the textures loaded in onLoadTexture
 * are read on every onDraw call, so both must have run before drawing starts.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4028 extends BaseFlowerDrawingAbstract {
	
	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	} 
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		basePos[0] = x + 0.0f;
		// The base sits at y + 0.1 and the parts a further 0.78 up, so the parts are at y + 0.88
		// when unrotated.
		basePos[1] = y + 0.1f;
		optionPos[0] = 0.0f;
		optionPos[1] = 0.78f;
		scale = 1.0f;
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4028_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4028_parts);
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();
	}
	
	@Override
	public void onDraw(GL11 gl) {
		// The back pot is drawn first and the front pot last, so the front pot is painted over
		// both flower quads.
		mFlowerPot.onDrawBackPot(gl);
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag == true) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
		// The z factor of 0 flattens depth, so only x and y are doubled for the base quad.
		gl.glScalef(2.0f, 2.0f, 0.0f);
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
