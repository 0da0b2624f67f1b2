/*
 * A full-size flower with base and parts textures, placed lower on its pot than the 2001 to 2003
 * variants.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower2004 extends BaseFlowerDrawingAbstract
{

	@Override
	public void onDelete(GL11 gl)
	{
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl)
	{
		super.onDraw(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db)
	{
		super.onInitialization(context, db);
		basePos[0] = x + 0f;
		// The base is offset by only 0.01875, giving y = -0.64125 from y = -0.66. The parts sit
		// 0.32 above it, an offset applied before scaling.
		basePos[1] = y + 0.01875f;
		optionPos[0] = 0f;
		optionPos[1] = 0.32f;
		scale = 1f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		super.onLoadTexture(gl, resources);
		// These two textures feed the parent's base and parts drawQuad calls.
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower2004_base);

		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower2004_parts);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
	}
}
