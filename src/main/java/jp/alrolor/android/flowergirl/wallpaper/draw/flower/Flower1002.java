/*
 * A flower that shows only its base quad between the pot layers and loads only the base texture.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower1002 extends BaseFlowerDrawingAbstract
{

	@Override
	public void onDelete(GL11 gl)
	{
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl)
	{
		// draws only the base, without the option part
		mFlowerPot.onDrawBackPot(gl);
		// Same steps as the parent's base pass: move to basePos, tilt by baseAngle only while the
		// sway runs, then scale the quad.
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0f);

		//////////////////////////
		// 回転
		if (defaultAnimationFlag)
		{
			gl.glRotatef(baseAngle, 0f, 0f, 1f);
		}

		//////////////////////////
		// 縮小
		gl.glScalef(scale, scale, 0.0f);
		//body
		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();

		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db)
	{
		super.onInitialization(context, db);
		basePos[0] = x + 0f;
		basePos[1] = y + 0.01875f;
		// optionPos and the parts wobble that onUpdate still advances have no visible effect here,
		// because this onDraw has no parts pass.
		optionPos[0] = 0f;
		optionPos[1] = 0.25f;
		// Half scale, with the base anchored at (-0.375, -0.64125) from x = -0.375 and y = -0.66 +
		// 0.01875.
		scale = 1f / 2f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		super.onLoadTexture(gl, resources);
		// Only texture_base is loaded, matching the single drawQuad call in onDraw.
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower1002_base);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
	}
}
