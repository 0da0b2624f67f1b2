/*
 * Shared drawing and random sway animation for a flower sprite standing in a flower pot.
 * onInitialization creates the pot and fixes the anchor x and y. onLoadTexture lets the pot load
 * its textures and creates the quad buffers. onUpdate advances the pot and two independent sway
 * animations, and onDraw paints back pot, base quad, parts quad and front pot in that order.
 * Subclasses supply positions, scale and textures. onInitialization must run before the callbacks
 * that dereference mFlowerPot.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.wallpaper.draw.Sprite;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public abstract class BaseFlowerDrawingAbstract extends Sprite
{
	protected static final String TAG = BaseFlowerDrawingAbstract.class.getSimpleName();

	protected FlowerPot mFlowerPot;

	/**
	 * Buffer handles for the quads, created in onLoadTexture and released in onDelete.
	 */
	protected int[] base_vbo, parts_01_vbo, parts_02_vbo;

	protected int texture_base;
	protected int texture_flower_parts_01;
	protected int texture_flower_parts_02;

	/**
	 * Anchor of the base quad, which subclasses derive from x and y. optionPos is the parts
	 * offset, applied after the base rotation so the parts follow the base sway.
	 */
	protected float[] basePos = new float[2];
	protected float[] optionPos = new float[2];
	protected float scale;

	protected int defaultAnimationCounter;
	protected boolean defaultAnimationFlag;

	/**
	 * The running sine input for the base sway and the resulting tilt in degrees for glRotatef.
	 * Both return to 0 when a sway run ends.
	 */
	protected double addBaseAngle;
	protected float baseAngle;

	protected int optionAnimationCounter;
	protected boolean optionAnimationFlag;

	protected double addOptionAngle;
	protected float optionAngle;

	/**
	 * Creates the pot only once, so a repeated onInitialization keeps the same pot object.
	 */
	protected void checkFlowerPotObject()
	{
		if (mFlowerPot == null)
		{
			mFlowerPot = new FlowerPot();
		}
	}

	@Override
	public void onDelete(GL11 gl)
	{
		// The pot frees its own GL resources first. This throws if onInitialization never ran,
		// because mFlowerPot would still be null.
		mFlowerPot.onDelete(gl);

		TextureHelper.deleteTexture(gl, texture_base);
		TextureHelper.deleteTexture(gl, texture_flower_parts_01);
		TextureHelper.deleteTexture(gl, texture_flower_parts_02);

		TextureHelper.deleteBuffers(gl, base_vbo);
		TextureHelper.deleteBuffers(gl, parts_01_vbo);
		TextureHelper.deleteBuffers(gl, parts_02_vbo);
	}

	@Override
	public void onDraw(GL11 gl)
	{
		// The back pot layer goes first so the flower quads overlap it, and the front pot layer
		// drawn last covers the lower part of the flower.
		mFlowerPot.onDrawBackPot(gl);

		// 移動
		gl.glPushMatrix();
		gl.glTranslatef(basePos[0], basePos[1], 0f);

		//////////////////////////
		// 回転
		if (defaultAnimationFlag)
			gl.glRotatef(baseAngle, 0f, 0f, 1f);

		//////////////////////////
		// 縮小
		gl.glScalef(scale, scale, 0.0f);

		TextureHelper.drawQuad(gl, texture_base, base_vbo);
		gl.glPopMatrix();

		// The parts pass repeats the base translation and tilt before adding its own offset. The
		// base sway therefore pivots the parts around basePos, while their own wobble pivots
		// around the offset point.
		gl.glPushMatrix();

		//////////////////////////
		// 移動(位置
		gl.glTranslatef(basePos[0], basePos[1], 0f);

		//////////////////////////
		// 回転(揺れ.
		if (defaultAnimationFlag)
		{
			gl.glRotatef(baseAngle, 0f, 0f, 1f);
		}

		//////////////////////////
		// 移動(オプションのズレ.
		gl.glTranslatef(optionPos[0], optionPos[1], 0f);

		//////////////////////////
		// 回転
		if (optionAnimationFlag)
			gl.glRotatef(optionAngle, 0f, 0f, 1f);

		//////////////////////////
		// 縮小
		gl.glScalef(scale, scale, 0.0f);

		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo); // 形.
		gl.glPopMatrix();

		mFlowerPot.onDrawFrontPot(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db)
	{
		checkFlowerPotObject();

		// Every subclass shares this fixed anchor and reads x and y after this call to place
		// basePos.
		x = -0.375f;
		y = -0.66f;

		mFlowerPot.onInitialization(context, x, y);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		mFlowerPot.onLoadTexture(gl, resources);

		base_vbo = TextureHelper.createBuffers(gl);
		parts_01_vbo = TextureHelper.createBuffers(gl);
		parts_02_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onTouchEvent(float x, float y, int action)
	{
		mFlowerPot.onTouchEvent(x, y, action);
	}

	@Override
	public void onUpdate()
	{
		mFlowerPot.onUpdate();
		// The base sway starts with odds of 1 in 200 per idle update, the parts wobble with 1 in
		// 100.
		startDefaultAnimation(200);
		startOptionAnimation(100);
	}

	/**
	 * 花（ベース
	 *
	 * @param th the animation starts with a chance of 1 in th per update
	 */
	public void startDefaultAnimation(int th)
	{
		// Over tc = 90 steps of 4 the accumulator reaches 360. power = 2 limits baseAngle to
		// between -2 and +2 degrees.
		int tc = 90;
		float power = 2f;
		double count = 4d; // count値が大きければ大きいほど,
		// sinカーブがピッチ（振動回数）が高くなります

		// 花（ベース
		if (!defaultAnimationFlag)
		{
			// nextInt throws for th <= 0. With th = 1 the sway starts on the first idle update.
			if (RenderThread.random.nextInt(th) == 0)
			{
				defaultAnimationFlag = true;
			}
		}
		else
		{
			// アニメーション処理本体.
			if (defaultAnimationCounter < tc)
			{
				addBaseAngle += count;
				double angle = getRadian(addBaseAngle);
				baseAngle = ((float) (Math.sin(angle)) * power);
				defaultAnimationCounter++;
			}
			else
			{
				// After tc animated steps, the next update resets the state. A run therefore spans
				// tc + 1 updates after the one that started it, and a new run can begin at the
				// earliest on the following update.
				defaultAnimationFlag = false;
				baseAngle = 0f;
				addBaseAngle = 0f;
				defaultAnimationCounter = 0;
			}

		}
	}

	/**
	 * 花（パーツ
	 *
	 * @param th the animation starts with a chance of 1 in th per update
	 */
	public void startOptionAnimation(int th)
	{
		// Ten steps of 36 also reach 360, so the parts wobble is a short burst with a peak of 1
		// degree.
		int tc = 10;
		float power = 1f;
		double count = 36d; // count値が大きければ大きいほど,
		// sinカーブがピッチ（振動回数）が高くなります

		// 花（パーツ
		if (!optionAnimationFlag)
		{
			if (RenderThread.random.nextInt(th) == 0)
			{
				optionAnimationFlag = true;
			}
		}
		else
		{
			// アニメーション処理本体.
			if (optionAnimationCounter < tc)
			{
				addOptionAngle += count;
				double angle = getRadian(addOptionAngle);
				optionAngle = ((float) (Math.sin(angle)) * power);
				optionAnimationCounter++;
			}
			else
			{
				optionAnimationFlag = false;
				optionAngle = 0f;
				addOptionAngle = 0f;
				optionAnimationCounter = 0;
			}
		}
	}

}
