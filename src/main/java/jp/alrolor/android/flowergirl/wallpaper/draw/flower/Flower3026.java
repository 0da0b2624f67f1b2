/*
 * Keeps the base class's update, draw and delete steps and adds this variant's placement and
 * textures: initialization offsets the base anchor from the inherited x and y, and texture loading
 * stores the base and parts images.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower3026 extends BaseFlowerDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);

	}

	@Override
	public void onDraw(GL11 gl){
		super.onDraw(gl);

	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		basePos[0] = x + 0.0f;
		// These are set after the base initialization, so they are the values left in place; the
		// base anchor sits 0.01875 above y.
		basePos[1] = y + 0.01875f;
		
		optionPos[0] = 0.0f;
		optionPos[1] = 0.46f;
		
		scale = 1.0f;
		
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		
		texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower3026_base);
		
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower3026_parts);
	
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

	}

}
