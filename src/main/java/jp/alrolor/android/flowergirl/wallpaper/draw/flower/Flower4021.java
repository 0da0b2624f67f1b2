/*
 * Sets up a potted flower whose drawing is done entirely by the superclass onDraw. This class only
 * loads its base and part textures and sets the base position, the part offset and a scale of 2,
 * which that drawing can read.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4021 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl) {
		super.onDraw(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);

		basePos[0] = 0F + x;
		basePos[1] = 0.075F + y;

		optionPos[0] = 0F;
		// The part is offset 0.7 above the base position, so with y = 0 its height is 0.075 + 0.7
		// = 0.775.
		optionPos[1] = 0.7F;
		
		scale = 2F;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources r) {
		super.onLoadTexture(gl, r);
		
		texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4021_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl,r,  R.drawable.wallpaper_flower4021_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}
}
