/*
 * Draws a glowing background with ten star quads on top; the stars pulse until a touch fades the
 * whole effect out. onInitialization creates the ten BlendingObject holders and onLoadTexture
 * gives each its own buffer, so initialization must come first. onUpdate drives star_alpha and
 * alpha, and onDraw uses them while isEffectDrawing or effectOnAnimFlag is set.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.effect;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 星のエフェクトが書かれているクラスです。
 * <p>
 * このクラスは星の描写を管理するために<code>int</code>型の配列<code>vbo<code>を保持しています。<br>
 * 仮想関数の大半は<code>BaseEffectDrawingAbstract</code>実装に従って追加や部分的な変更を行っています。<br>
 * 
 * @see BaseEffectDrawingAbstract
 * 
 */
public class Effect1001 extends BaseEffectDrawingAbstract {
	protected static final String TAG = BaseEffectDrawingAbstract.class
			.getSimpleName();

	/** <code>float</code>型の配列 */
	private float[] star_alpha = new float[2];

	/** Vertex Buffer Objecto */
	private BlendingObject[] mStar;

	/** テクスチャの識別子 */
	private int texture_effect_star;

	/**
	 * 星1つ分の<code>vbo</code>を保持するクラスです。
	 * 
	 * @see Effect1001#onLoadTexture(GL11, Resources)
	 * 
	 */
	static class BlendingObject {
		/** Vertex Buffer Objecto */
		public int[] vbo;
		/** 親のインスタンス */
		final Effect1001 owner;

		/** Effect1001のインスタンスを代入します。また、<code>alpha</code>の初期化を行います。 */
		public BlendingObject(Effect1001 owner) {
			// Each new holder sets the owner's alpha back to 1.
			this.owner = owner;
			this.owner.alpha = 1f;
		}
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
		final BlendingObject[] mStar = this.mStar;
		TextureHelper.deleteTexture(gl, texture_effect_bg);
		TextureHelper.deleteTexture(gl, texture_effect_star);
		for (int i = 0; i < 10; i++) {
			TextureHelper.deleteBuffers(gl, mStar[i].vbo);
		}
	}

	@Override
	public void onDraw(GL11 gl) {
		if (isEffectDrawing || effectOnAnimFlag) {
			final BlendingObject[] mStar = this.mStar;
			gl.glPushMatrix();
			{
				gl.glTranslatef(posEffect[0], posEffect[1], 0);
				gl.glScalef(scale, scale, 0);
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);

				// Additive blending makes the background brighten what is beneath it; the normal
				// alpha blend is restored straight after so later drawing is unaffected.
				gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
				{
					TextureHelper.drawQuad(gl, texture_effect_bg,
							vbo_effect_bg);
				}
				gl.glBlendFunc(GL11.GL_SRC_ALPHA,
						GL11.GL_ONE_MINUS_SRC_ALPHA);

				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
			gl.glPopMatrix();

			// Every star pass uses the same translation, scale, texture and star_alpha[0]; only
			// the buffer differs from one holder to the next.
			for (int i = 0; i < 10; i++) {
				gl.glPushMatrix();
				{
					gl.glTranslatef(posEffect[0], posEffect[1], 0);
					gl.glScalef(scale, scale, 0);
					gl.glColor4f(1.0f, 1.0f, 1.0f, star_alpha[0]);

					gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
					{
						TextureHelper.drawQuad(gl,
								texture_effect_star, mStar[i].vbo);
					}
					gl.glBlendFunc(GL11.GL_SRC_ALPHA,
							GL11.GL_ONE_MINUS_SRC_ALPHA);

					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
				gl.glPopMatrix();

			}
		}
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase dbase) {
		super.onInitialization(context, dbase);
		isEffectDrawing = true;
		effectOnAnimFlag = false;
		onTouch = false;

		posEffect[0] = 0;
		// star_alpha[0] is the current star alpha and star_alpha[1] the step; the 0.1 step is
		// replaced on the first update because star_alpha[0] starts at 1.
		posEffect[1] = -0.3f;

		star_alpha[0] = 1.0f;
		star_alpha[1] = 0.1f;
		alpha = 1.0f;

		scale = 2f;

		// Created here rather than in onLoadTexture, so onLoadTexture throws NullPointerException
		// if it runs before this method.
		mStar = new BlendingObject[10];
		final BlendingObject[] mStar = this.mStar;
		for (int i = 0; i < 10; i++) {
			mStar[i] = new BlendingObject(this);
		}
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources r) {
		super.onLoadTexture(gl, r);
		texture_effect_bg = TextureHelper.loadTexture(gl, r,
				R.drawable.effect1001_milkyway);
		texture_effect_star = TextureHelper.loadTexture(gl, r,
				R.drawable.effect1001_star);
		final BlendingObject[] mStar = this.mStar;
		for (int i = 0; i < 10; i++) {
			mStar[i].vbo = TextureHelper.createBuffers(gl);
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {
		isEffectDrawing = true;
		onTouch = false;
		star_alpha[0] = 1.0f;
		alpha = 1.0f;
	}

	@Override
	public void onTouchEvent(float arg0, float arg1, int MotionEventAction) {
		super.onTouchEvent(arg0, arg1, MotionEventAction);
	}

	@Override
	public void onUpdate() {
		// Switches from pulsing to fading out; clearing onTouch makes one touch count only once.
		if (onTouch) {
			effectOnAnimFlag = true;
			isEffectDrawing = false;
			onTouch = false;
		}
		if (isEffectDrawing) {
			final float alpha;
			// Bounces star_alpha[0] between 0 and 1: from 1 it falls by 0.01 per update, reaching
			// 0 after about 100 updates, then rises by 0.03, returning in about 34. It can pass
			// slightly beyond either bound before the step flips.
			if ((alpha = star_alpha[0]) >= 1.0f) {
				star_alpha[1] = -0.01f;
			} else if (alpha <= 0.0f) {
				star_alpha[1] = 0.03f;
			}
			star_alpha[0] += star_alpha[1];
		} else {
			// Fade-out: both alphas drop by 0.03 per update, so from 1.0 the effect is gone after
			// about 34 updates, and clearing effectOnAnimFlag stops drawing until onResume.
			if (this.alpha <= 0.0f) {
				effectOnAnimFlag = false;
				return;
			}
			star_alpha[0] -= 0.03f;
			this.alpha -= 0.03f;
			if (star_alpha[0] <= 0.0f) {
				star_alpha[0] = 0.0f;
			}
		}
	}
}
