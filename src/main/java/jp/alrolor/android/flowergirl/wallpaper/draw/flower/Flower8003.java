/*
 * Draws one flower inside its pot by layering four quads: the back of the pot, a base quad, a
 * parts quad placed relative to the base, and then the front of the pot, so the front overlaps the
 * flower. Initialization sets the positions from the inherited x and y, and texture loading adds
 * the two flower textures after the inherited ones.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower8003 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);
		
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0);
		if (defaultAnimationFlag) {
			gl.glRotatef(baseAngle, 0, 0, 1);
		}
		gl.glScalef(1.0f, 1.0f, 0);
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();
				
		// The parts quad reuses the base's translation and rotation before its own offset, so with
		// defaultAnimationFlag set it turns with the base, and optionAngle turns it further around
		// the offset point.
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0);
		if (defaultAnimationFlag) {
			gl.glRotatef(baseAngle, 0, 0, 1);
		}
		gl.glTranslatef(optionPos[0], optionPos[1], 0);
		if (optionAnimationFlag) {
			gl.glRotatef(optionAngle, 0, 0, 1);
		}
		gl.glScalef(1.0f, 1.0f, 0);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();
		
		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		super.onInitialization(context, database);
		basePos[0] = x + 0.0f;
		basePos[1] = y + 0.12f;
				
		// The parts offset is relative to the base, so with no rotation the parts quad sits 0.12 +
		// 0.36 = 0.48 above y.
		optionPos[0] = 0.0f;
		optionPos[1] = 0.36f;
		
		scale = 2.0f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower8003_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower8003_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}

}
