/*
 * Sets up one flower variant. onInitialization puts the base 0.1 above y and the parts 0.625 above
 * the base, at scale 1.75. onLoadTexture loads the base and parts images for this variant.
 * Updating, deleting and drawing are left to the base class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4005 extends BaseFlowerDrawingAbstract {

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// This call runs first, so x and y hold whatever the base class leaves in them before the
		// offsets below are added.
		super.onInitialization(context, db);
		basePos[0] = x + 0.0F;
		basePos[1] = y + 0.1F;
		optionPos[0] = 0.0F;
		optionPos[1] = 0.625F;
		scale = 1.75F * 1.0F;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower4005_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower4005_parts);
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
		super.onDraw(gl);
	}

}
