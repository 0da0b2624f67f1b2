/*
 * Draws one potted flower as a base quad and a parts quad between the back and front halves of
 * mFlowerPot. Positions come from onInitialization and texture handles from onLoadTexture, so both
 * must run before onDraw gives the intended picture. The parts quad rides on the base transform
 * plus its own 0.300 offset and optional rotation.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower3023 extends BaseFlowerDrawingAbstract {

	public Flower3023() {
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl) {
		mFlowerPot.onDrawBackPot(gl);

		// The push/pop pair keeps this quad's transform out of the parts quad and the front pot.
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
		// The base transform is repeated so the parts rotate with the base; with baseAngle at 90
		// the 0.300 offset lands 0.300 to the left of basePos.
		gl.glTranslatef(basePos[0], basePos[1], 0.0f);
		if (defaultAnimationFlag) {
			gl.glRotatef(baseAngle, 0, 0, 1.0f);
		}
		gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
		if (optionAnimationFlag) {
			gl.glRotatef(optionAngle, 0, 0, 1.0f);
		}
		// The parts quad is drawn at a fixed half size, so changing scale resizes only the base
		// quad.
		gl.glScalef(0.5f, 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		gl.glPopMatrix();

		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// x and y are read after super.onInitialization; y = 0.5 gives basePos[1] = 0.575.
		basePos[0] = this.x + 0.00f;
		basePos[1] = this.y + 0.075f;
		optionPos[0] = 0.00f;
		optionPos[1] = 0.300f;
		scale = 1.000f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_base = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_flower3023_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_flower3023_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}

}
