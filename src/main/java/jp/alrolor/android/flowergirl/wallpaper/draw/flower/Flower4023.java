/*
 * Renders a potted flower whose base quad is drawn at unit size, with its part quad at half size
 * placed above it. onInitialization sets the base position from x and y and the part offset of
 * 0.4. onDraw draws the back pot, base, part and front pot in that order, with the part's offset
 * and rotation nested under the base's.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4023 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);
		
		gl.glPushMatrix();
			gl.glTranslatef(basePos[0], basePos[1], 0F);
			if(defaultAnimationFlag) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();

		gl.glPushMatrix();
			gl.glTranslatef(basePos[0], basePos[1], 0F);
			if(defaultAnimationFlag) gl.glRotatef(baseAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(optionPos[0], optionPos[1], 0F);
			if(optionAnimationFlag) gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
			// The part's 0.5 factor is fixed in code, so neither quad's size depends on the scale
			// field in this class.
			gl.glScalef(0.5f, 0.5f, 0.0f);
			TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();

		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);

		basePos[0] = 0F + x;
		basePos[1] = 0.075F + y;

		optionPos[0] = 0F;
		// Unrotated and with y = 0, the part's centre lies at 0.075 + 0.4 = 0.475.
		optionPos[1] = 0.4F;
		
		scale = 1F;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources r) {
		super.onLoadTexture(gl, r);
		
		texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4023_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl,r,  R.drawable.wallpaper_flower4023_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}
}
