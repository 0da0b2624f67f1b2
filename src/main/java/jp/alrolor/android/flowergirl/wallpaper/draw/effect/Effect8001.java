/*
 * Draws a clock-like effect: two counter-rotating copies of a background, an hour hand, a minute
 * hand and three light quads, all driven by one decreasing effectAngle. onUpdate lowers the angle
 * while the effect is shown. After a touch it shrinks minusEffectDeleteScale and grows
 * addEffectDeleteScale, and onDraw uses these to squash the clock into a horizontal line before it
 * disappears. onResume restores the shown state.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.effect;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 時計のエフェクトが書かれているクラスです。
 * <p>
 * このクラスは時針、分針、ライトを管理するために<code>int</code>型の配列<code>vbo_effect_hourHand</code>、<code>vbo_effect_minuteHand</code>及び<code>vbo_effect_right</code>を保持しています。<br>
 * 仮想関数の大半は<code>BaseEffectDrawingAbstract</code>実装に従って追加や部分的な変更を行っています。<br>
 * 
 * @see BaseEffectDrawingAbstract
 * 
 */
public class Effect8001 extends BaseEffectDrawingAbstract {
	protected static final String TAG = BaseEffectDrawingAbstract.class
			.getSimpleName();

	/** Vertex Buffer Objecto */
	private int[] vbo_effect_hourHand, vbo_effect_minuteHand, vbo_effect_right;

	/** テクスチャの識別子 */
	private int texture_effect_hourHand, texture_effect_minuteHand,
			texture_effect_right;

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
		TextureHelper.deleteTexture(gl, texture_effect_bg);
		
		TextureHelper.deleteTexture(gl, texture_effect_hourHand);
		TextureHelper.deleteBuffers(gl, vbo_effect_hourHand);

		TextureHelper.deleteTexture(gl, texture_effect_minuteHand);
		TextureHelper.deleteBuffers(gl, vbo_effect_minuteHand);

		TextureHelper.deleteTexture(gl, texture_effect_right);
		TextureHelper.deleteBuffers(gl, vbo_effect_right);
	}

	@Override
	public void onDraw(GL11 gl) {
		if (isEffectDrawing || effectOnAnimFlag) {
			gl.glPushMatrix();
			{
				gl.glTranslatef(posEffect[0], posEffect[1], 0);
				if (effectOnAnimFlag) {
					// Closing scale: x moves from 2 toward 3 while y halves each update; after the
					// first closing update (add 0.5, minus 0.5) the scale is (2.5, 1.0), and after
					// the second it is (2.75, 0.5).
					gl.glScalef(addEffectDeleteScale + 2f, minusEffectDeleteScale * 2f, 0);
				}
				else{
					gl.glScalef(2f, 2f, 0);
				}
				gl.glPushMatrix();
				{
					// The two background copies turn in opposite directions at 5 degrees per angle
					// unit; the second copy uses additive blending.
					gl.glRotatef(effectAngle*5f, 0, 0, 1);
					gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					TextureHelper.drawQuad(gl, texture_effect_bg,
							vbo_effect_bg);
				}
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				{
					gl.glRotatef(effectAngle*-5f, 0, 0, 1);
					gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE);
					TextureHelper.drawQuad(gl, texture_effect_bg,
							vbo_effect_bg);
				}
				gl.glPopMatrix();
				
				gl.glBlendFunc(GL11.GL_DST_ALPHA,
						GL11.GL_ONE_MINUS_SRC_ALPHA);
				
				gl.glPushMatrix();
				{
					gl.glRotatef(effectAngle*6f, 0, 0, 1);
					TextureHelper.drawQuad(gl, texture_effect_hourHand,
							vbo_effect_hourHand);
				}
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				{
					// The minute hand turns at 72 degrees per angle unit, 12 times the hour hand's
					// 6; with a step of 0.05 per update, that is 3.6 and 0.3 degrees per update.
					gl.glRotatef(effectAngle*72f, 0, 0, 1);
					TextureHelper.drawQuad(gl,
							texture_effect_minuteHand, vbo_effect_minuteHand);
				}
				gl.glPopMatrix();
				
				gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE);
				gl.glPushMatrix();
				{
					// The three light draws share this matrix, so their rotations add up: -40,
					// then a net +40, then a net -80 times the angle, all about the diagonal axis.
					gl.glScalef(0.8f, 0.8f, 0);
					
					gl.glRotatef(effectAngle*-40f, 0.3f, 0.3f, 0.3f);
					TextureHelper.drawQuad(gl,
							texture_effect_right, vbo_effect_right);

					gl.glRotatef(effectAngle*80f, 0.3f, 0.3f, 0.3f);
					TextureHelper.drawQuad(gl,
							texture_effect_right, vbo_effect_right);

					gl.glRotatef(effectAngle*-120f, 0.3f, 0.3f, 0.3f);
					TextureHelper.drawQuad(gl,
							texture_effect_right, vbo_effect_right);
				}
				gl.glPopMatrix();

				gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			}
			gl.glPopMatrix();
		}
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase dbase) {
		super.onInitialization(context, dbase);
		minusEffectDeleteScale = 1.0f;
		addEffectDeleteScale = 0.0f;
		effectOnAnimFlag = false;
		isEffectDrawing = true;
		onTouch = false;
		x = 0f + 0.375f;
		y = -0.63f;
		posEffect[0] = x;
		// posEffect ends up at (0.375, -0.33).
		posEffect[1] = y + 0.3f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources r) {
		super.onLoadTexture(gl, r);
		texture_effect_bg = TextureHelper.loadTexture(gl, r,
				R.drawable.wallpaper_effect8001_bg);
		texture_effect_hourHand = TextureHelper.loadTexture(gl, r,
				R.drawable.wallpaper_effect8001_hour_hand);
		vbo_effect_minuteHand = TextureHelper.createBuffers(gl);

		texture_effect_minuteHand = TextureHelper.loadTexture(gl, r,
				R.drawable.wallpaper_effect8001_minute_hand);
		vbo_effect_hourHand = TextureHelper.createBuffers(gl);
		
		TextureHelper.deleteTexture(gl, texture_effect_minuteHand);
		TextureHelper.deleteBuffers(gl, vbo_effect_minuteHand);
		texture_effect_minuteHand = TextureHelper.loadTexture(gl, r,
				R.drawable.wallpaper_effect8001_minute_hand);
		vbo_effect_minuteHand = TextureHelper.createBuffers(gl);
		
		texture_effect_right = TextureHelper.loadTexture(gl, r,
				R.drawable.wallpaper_effect8001_right);
		vbo_effect_right = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {
		minusEffectDeleteScale = 1.0f;
		addEffectDeleteScale = 0.0f;
		effectOnAnimFlag = false;
		isEffectDrawing = true;
		onTouch = false;
	}

	@Override
	public void onTouchEvent(float arg0, float arg1, int MotionEventAction) {
		super.onTouchEvent(arg0, arg1, MotionEventAction);
	}

	@Override
	public void onUpdate() {
		if (onTouch) {
			effectOnAnimFlag = true;
			isEffectDrawing = false;
		}
		if (isEffectDrawing) {
			// effectAngle starts at 0, so the first update resets it to 360 before stepping; it
			// then falls by 0.05 per update and wraps back to 360 on reaching 0.
			if (effectAngle <= 0) {
				effectAngle = 360f;
			}
			effectAngle -= 0.05f;
		}
		if (effectOnAnimFlag) {
			// Each value moves halfway to its target per update; minus runs 1, 0.5, 0.25, 0.125,
			// 0.0625, 0.03125, so the check below ends the animation on the fifth closing update.
			minusEffectDeleteScale -= (0.0f + minusEffectDeleteScale) / 2;
			addEffectDeleteScale += (1 - addEffectDeleteScale) / 2;
		}
		// This class does not clear onTouch, so once the animation ends every update raises
		// effectOnAnimFlag again and this check clears it in the same call; onDraw stays hidden
		// until onResume clears onTouch.
		if (minusEffectDeleteScale <= 0.05f) {
			effectOnAnimFlag = false;
			addEffectDeleteScale = 1.0f;
			minusEffectDeleteScale = 0.0f;
		}
	}
}
