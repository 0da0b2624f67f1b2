/*
 * Runs two fixed pools of particles, plain and spinning, each sized by the constructor's count.
 * onTouchEvent() turns a drag into single drifting sparks and a release or cancel into a burst of
 * spinning ones; emit() and emitRotating() reuse the first dead slot, onUpdate() advances live
 * particles each frame and onDraw() renders every slot with additive blending. onLoadTexture()
 * must run before drawing, as it creates the two textures and a buffer per particle.
 */
package jp.alrolor.android.flowergirl.wallpaper.particle;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.draw.Sprite;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 粒子エフェクト
 * @file ParticleEffect.java
 */
public class ParticleEffect extends Sprite {
	private int count;		    ///< 粒子数
	/**
	 * Slots are created once and recycled; a particle marks itself dead once its age passes
	 * lifeTime.
	 */
	private Particle particles[]; ///< 粒子プール
	private Particle rotatingParticles[]; ///< 回転する粒子プール

	private int rotatingTexture;
	/**
	 * Shared by all instances; used only to randomize drag sparks.
	 */
	private static final Random random = new Random();

	/**
	 * コンストラクタ
	 * @param count 粒子数
	 * @param lifeTime 粒子の生存時間
	 */
	public ParticleEffect (int count, int lifeTime) {
		this.count = count;
		this.particles = new Particle[this.count];
		this.rotatingParticles = new Particle[this.count];
		for (int i = 0; i < this.count; ++i) {
			this.particles[i] = new Particle(this, lifeTime);
			this.rotatingParticles[i] = new Particle(this, lifeTime);
		}
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
	}

	@Override
	public void onLoadTexture (GL11 gl, Resources resources) {
		// 粒子テクスチャの読み込み
		Particle particles[] = this.particles;
		Particle rotatingParticles[] = this.rotatingParticles;
		//テクスチャの読み込み。
		this.texture = TextureHelper.loadTexture(gl, resources, R.drawable.particle_right);

		for (int i = 0; i < this.count; i++) {
			// Each particle gets its own buffer, so each pool holds count buffers.
			particles[i].buffers = TextureHelper.createBuffers(gl);
		}

		this.rotatingTexture = TextureHelper.loadTexture(gl, resources, R.drawable.touch_start);
		for (int i = 0; i < this.count; i++) {
			rotatingParticles[i].buffers = TextureHelper.createBuffers(gl);
		}
	}

	/**
	 * 粒子を追加する
	 * @param x 追加するX座標
	 * @param y 追加するY座標
	 * @param velocityX X方向の初速
	 * @param velocityY Y方向の初速
	 * @param scale 大きさ
	 * @param alpha 不透明度
	 */
	public void emit(float x, float y, float velocityX, float velocityY, float scale, float alpha) {
		Particle particles[] = this.particles;

		// Takes the first slot that is not alive and returns; when all count slots are busy the
		// spark is dropped without notice.
		for (int i = 0; i < this.count; ++i) {
			if (particles[i].alive) {
				continue;
			}
			particles[i].x = x;
			particles[i].y = y;
			particles[i].velocityX = velocityX;
			particles[i].velocityY = velocityY;
			particles[i].scale  = scale;
			// The alpha passed in lasts only until the first update, which recomputes it from age.
			particles[i].alpha = alpha;
			particles[i].alive = true;
			return;
		}
	}

	/**
	 * 回転する粒子を追加する
	 * @param x 追加するX座標
	 * @param y 追加するY座標
	 * @param velocityX X方向の初速
	 * @param velocityY Y方向の初速
	 * @param scale 大きさ
	 * @param alpha 不透明度
	 * @param rotation 回転角度
	 * @param rotationSpeed １フレームあたりの回転量
	 * @param accelX X方向の加速度
	 * @param accelY Y方向の加速度
	 */
	public void emitRotating(float x, float y, float velocityX, float velocityY, float scale, float alpha, float rotation, float rotationSpeed, float accelX, float accelY) {
		Particle particles[] = this.rotatingParticles;

		// Same first-free-slot search as emit() but in the rotating pool, also setting spin and
		// acceleration, which plain particles never get and so keep at 0.
		for (int i = 0; i < this.count; ++i) {
			if (particles[i].alive) {
				continue;
			}
			particles[i].x = x;
			particles[i].y = y;
			particles[i].velocityX = velocityX;
			particles[i].velocityY = velocityY;
			particles[i].scale  = scale;
			particles[i].alpha = alpha;
			particles[i].alive = true;
			particles[i].rotation = rotation;
			particles[i].rotationSpeed = rotationSpeed;
			particles[i].accelX = accelX;
			particles[i].accelY = accelY;
			return;
		}
	}

	// これらのメソッドはエフェクトのような特殊効果では不要。空実装にする。
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onUpdate() {
		Particle particles[] = this.particles;
		Particle rotatingParticles[] = this.rotatingParticles;
		// 粒子が生きていればアップデートする
		for (int i = 0; i < this.count; ++i) {
			if (particles[i].alive) {
				particles[i].update();
			}
			if (rotatingParticles[i].alive) {
				rotatingParticles[i].update();
			}
		}
	}

	/**
	 * @note 粒子を加算合成で描画する
	 */
	@Override
	public void onDraw (GL11 gl) {
		Particle particles[] = this.particles;
		Particle rotatingParticles[] = this.rotatingParticles;

		// Dead and never-used slots are drawn as well; their alpha is 0 (a dying particle resets
		// age to 0, which yields alpha 0), so with GL_ONE additive blending they add nothing.
		for (int i = 0; i < this.count; ++i) {
			// -- ここから回転しない粒子
			gl.glPushMatrix();
			// ブレンドの設定、加算
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

			// グローバル座標系作成
			gl.glTranslatef(particles[i].x, particles[i].y, 0f);
			gl.glScalef(particles[i].scale, particles[i].scale, 0f);

			gl.glColor4f(1f, 1f, 1f, particles[i].alpha);
			TextureHelper.drawQuad(gl, this.texture, particles[i].buffers);
			gl.glColor4f(1f, 1f, 1f, 1f);

			// ステートの復帰
			gl.glPopMatrix();
			// -- ここまで回転しない粒子

			// -- ここから回転する粒子
			gl.glPushMatrix();
			// ブレンドの設定、加算
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

			// グローバル座標系作成
			gl.glTranslatef(rotatingParticles[i].x, rotatingParticles[i].y, 0f);
			gl.glScalef(rotatingParticles[i].scale, rotatingParticles[i].scale, 0f);
			// Rotation comes after translate and scale, so the quad spins about the particle's own
			// centre.
			gl.glRotatef(rotatingParticles[i].rotation, 0f, 0f, 1f);

			gl.glColor4f(1f, 1f, 1f, rotatingParticles[i].alpha);
			TextureHelper.drawQuad(gl, this.rotatingTexture, rotatingParticles[i].buffers);
			gl.glColor4f(1f, 1f, 1f, 1f);

			// ステートの復帰
			gl.glPopMatrix();
		}
	}

	@Override
	public void onDelete (GL11 gl) {
	}

	@Override
	public void onTouchEvent(float x, float y, int type) {
		// 個別粒子
		if (type == MotionEvent.ACTION_MOVE) {
			// 1 - nextFloat() lies in (0, 1], so scale is in (0, 0.2] and never zero; each
			// velocity component lies in [-0.01, 0.01).
			float scale = (1.0f - ParticleEffect.random.nextFloat()) * 0.2f;
			float velocityX = (ParticleEffect.random.nextFloat() * 2 - 1) * 0.01f;
			float velocityY = (ParticleEffect.random.nextFloat() * 2 - 1) * 0.01f;
			float alpha = 0.0f;
			this.emit(x, y, velocityX, velocityY, scale, alpha);
		}

		if (type == MotionEvent.ACTION_UP || type == MotionEvent.ACTION_CANCEL) {
			// 最初に一個大きめの回転粒子
			this.emitRotating(x, y, 0, 0, 0.3f, 0.0f, 0, -20f, 0, 0);

			// Twelve particles at 30-degree steps cover the full circle; a release needs 13 free
			// rotating slots, and any beyond the free ones are dropped.
			for (int i = 0; i < 12; i++) {
				// 外側に回転しながら拡散
				// 初期位置
				float dist = 0.01f;
				double rot = Sprite.getRadian(30f * i);
				float positionX = (float) (x + dist * Math.cos(rot));
				float positionY = (float) (y - dist * Math.sin(rot));
				// 初速
				dist = 0.10f;
				// For i = 3 the angle is 90 degrees, giving a velocity of about (0, 0.10).
				rot = Sprite.getRadian(30f * i);
				float velocityX = dist * (float) Math.cos(rot);
				float velocityY = dist * (float) Math.sin(rot);
				// 加速度 = 初速 * 0.06
				float accelX = velocityX * 0.06f;
				float accelY = velocityY * 0.06f;
				// 回転
				float rotation = 0;
				float rotationSpeed = 30f;
				// 大きさ
				float scale = 0.1f;
				// アルファ
				float alpha = 0.0f;
				this.emitRotating(positionX, positionY, velocityX, velocityY, scale, alpha, rotation, rotationSpeed, accelX, accelY);
			}
		}
	}
}
