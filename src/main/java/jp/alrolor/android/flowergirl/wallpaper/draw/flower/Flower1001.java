/*
 * A flower drawn at half size with a base and a parts texture, using the parent's drawing and sway
 * unchanged.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower1001 extends BaseFlowerDrawingAbstract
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
		// super.onInitialization must come first because it sets x and y. With x = -0.375 and y =
		// -0.66 the base sits at (-0.375, -0.64125), and the parts sit 0.25 higher.
		basePos[0] = x + 0f;
		basePos[1] = y + 0.01875f;
		optionPos[0] = 0f;
		optionPos[1] = 0.25f;
		// glScalef runs after both translations, so halving shrinks the quads but not basePos or
		// the 0.25 parts offset.
		scale = 1f / 2f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		super.onLoadTexture(gl, resources);
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower1001_base);

		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower1001_parts);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
	}
}
