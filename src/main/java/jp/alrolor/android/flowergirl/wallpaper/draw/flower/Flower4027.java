/*
 * Draws one flower in its pot in this order: the back pot, a base quad scaled by two, a parts quad
 * stacked on the base, then the front pot over both. Positions come from onInitialization and
 * textures from onLoadTexture, and onDraw relies on both having run first.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4027 extends BaseFlowerDrawingAbstract {
	
	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	} 
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		basePos[0] = x + 0.0f;
		// The base anchor is y + 0.17. With an optionPos[1] of 0.73, the parts sit at y + 0.90
		// before any rotation.
		basePos[1] = y + 0.17f;
		optionPos[0] = 0.0f;
		optionPos[1] = 0.73f;
		scale = 1.0f;
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4027_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4027_parts);
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();
	}
	
	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);
		// Each push/pop pair isolates one quad's transforms and leaves the caller's matrix as it
		// was. Because of this, the second quad has to repeat the base translate and rotate to
		// share the base's pivot.
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag == true) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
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
