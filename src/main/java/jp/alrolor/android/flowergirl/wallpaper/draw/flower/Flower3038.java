/*
 * Draws a flower variant from a base quad and a parts quad layered between the pot's back and
 * front, using its own draw routine with both quads at unit scale. Offsets come from
 * initialization and texture handles from texture loading.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower3038 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);

	}

	@Override
	public void onDraw(GL11 gl){
		
		mFlowerPot.onDrawBackPot(gl);
		
		// 花部分
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0);
		if(defaultAnimationFlag) gl.glRotatef(baseAngle, 0, 0, 1.0f);
		// A zero z scale flattens the quad onto the z = 0 plane while x and y stay at 1.
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();
		
		// 飾り部分
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0);
		if(defaultAnimationFlag) gl.glRotatef(baseAngle, 0, 0, 1.0f);
		// The parts offset is taken after the base rotation, so when defaultAnimationFlag is set
		// it turns with baseAngle; unrotated, the anchor lands at y + 0.12 + 0.42 = y + 0.54.
		gl.glTranslatef(optionPos[0], optionPos[1], 0);
		if(optionAnimationFlag) gl.glRotatef(optionAngle, 0, 0, 1.0f);
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();
		
		mFlowerPot.onDrawFrontPot(gl);

	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		basePos[0] = x + 0.0f;
		basePos[1] = y + 0.12f;
		
		optionPos[0] = 0.0f;
		optionPos[1] = 0.42f;
		
		scale = 1.0f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		
		texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower3038_base);
		
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower3038_parts);
	
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

	}

}
