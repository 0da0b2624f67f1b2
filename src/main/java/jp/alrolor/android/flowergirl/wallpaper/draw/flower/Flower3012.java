/*
 * Sets up a flower whose drawing is done by the superclass: it overwrites the base and parts
 * positions and the scale, then loads the flower3012 base and parts textures into the inherited
 * texture fields.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower3012 extends BaseFlowerDrawingAbstract {

	public Flower3012() {
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Delegates entirely, so this override draws exactly what the superclass draws.
		super.onDraw(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// The assignments follow the superclass setup, so these values replace any it set; y = 0.1
		// gives basePos[1] = 0.175.
		basePos[0] = this.x + 0.00f;
		basePos[1] = this.y + 0.075f;
		optionPos[0] = 0.00f;
		optionPos[1] = 0.500f;
		scale = 1.000f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		// The handles are stored after super.onLoadTexture returns.
		texture_base = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_flower3012_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_flower3012_parts);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
	}

}
