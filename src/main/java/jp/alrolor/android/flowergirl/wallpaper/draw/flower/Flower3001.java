/*
 * A full-size flower with base and parts textures, drawn and animated by the parent.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower3001 extends BaseFlowerDrawingAbstract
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
		// The base sits at y = -0.66 + 0.075 = -0.585. The parts sit 8 / 16 = 0.5 above it, the
		// tallest offset among these variants together with Flower3004.
		basePos[1] = y + (4.8f / 64f);
		optionPos[0] = 0f;
		optionPos[1] = 8f / 16f;
		scale = 1f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		super.onLoadTexture(gl, resources);
		// Both textures are required because the inherited onDraw draws the base and parts quads.
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower3001_base);

		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower3001_parts);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
	}
}
