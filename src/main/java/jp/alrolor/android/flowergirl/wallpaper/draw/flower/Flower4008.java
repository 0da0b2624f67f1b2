/*
 * Places, loads and draws one flower variant in its pot. onDraw draws the back pot, the base
 * sprite, the parts sprite and then the front pot. Each sprite is drawn inside its own push and
 * pop, so its scale and turns stay local. The parts sprite starts from the base origin and angle,
 * then applies its own offset and rotation.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4008 extends BaseFlowerDrawingAbstract {

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// This call runs before the offsets, because basePos is derived from x and y as this call
		// leaves them.
		super.onInitialization(context, db);
		basePos[0] = x + 0.0F;
		basePos[1] = y + 0.125F;
		optionPos[0] = 0.0F;
		optionPos[1] = 0.86F;
		scale = 1.75F * 1.0F;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower4008_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower4008_parts);
	}
	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}
	@Override
	public void onUpdate() {
		super.onUpdate();
	}
	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);

		gl.glPushMatrix();
		{
			gl.glTranslatef(basePos[0], basePos[1], 0.0F);
			if (defaultAnimationFlag) {
				gl.glRotatef(baseAngle, 0.0F, 0.0F, 1.0F);
			}
			gl.glScalef(scale, scale, 0.0F);
			TextureHelper.drawQuad(gl, texture_base, base_vbo);

		}
		gl.glPopMatrix();

		gl.glPushMatrix();
		{
			gl.glTranslatef(basePos[0], basePos[1], 0.0F);
			if (defaultAnimationFlag) {
				gl.glRotatef(baseAngle, 0.0F, 0.0F, 1.0F);
			}
			// This offset is applied after the base rotation, so it swings with the base. With no
			// tilt the parts sit at y + 0.125 + 0.86 = y + 0.985.
			gl.glTranslatef(optionPos[0], optionPos[1], 0.0F);
			if (optionAnimationFlag) {
				gl.glRotatef(optionAngle, 0.0F, 0.0F, 1.0F);
			}
			gl.glScalef(1.0F * 1.0F, 1.0F * 1.0F, 0.0F);
			TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);

		}
		gl.glPopMatrix();

		mFlowerPot.onDrawFrontPot(gl);
	}

}
