/*
 * Draws one character variant. On texture load it binds its own front hair, hair shadow, body,
 * arm, leg and head-part images to the inherited texture and buffer fields, and onDelete frees
 * that same set. The head part is drawn in the back-hair pass, so it rides on the head's position
 * and tilt, and it gets its own short wobble. onUpdate owns all the wobble state (flag, step
 * counter, accumulated phase, output angle). The draw pass only reads backOptionAngle, so the tilt
 * on screen is whatever the last update left.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

public class Character3022 extends BaseCharacterDrawingAbstract {

	private static final float HAIR_SCALE = 2;

	/**
	 * Texture handle for the head part, set in onLoadTexture and released in onDelete.
	 */
	private int texture_optionParts_headParts;

	private int[] vbo_optionParts_headParts;

	// 奥パーツのアニメーションフラグ
	private boolean backOptionAnimationFlag;

	// 奥パーツの角度
	private float backOptionAngle;

	// 奥パーツの加算角度
	private double addBackOptionAngle;

	/**
	 * Steps taken in the current wobble, counting 0 to 60, and put back to 0 when the wobble ends.
	 */
	private int backOptionAnimationCount;

	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		// Both hair passes start from the same head anchor and tilt, which keeps the head part
		// attached when the head moves or rotates.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// This offset comes after the head rotation, so it is measured in the tilted head frame,
		// and the wobble rotation below pivots around this point rather than the head anchor.
		gl.glTranslatef(0.31F, 0.08F, 0);
		gl.glScalef(0.5F, 0.5F, 0);
		if (backOptionAnimationFlag) {
			gl.glRotatef(backOptionAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
		TextureHelper.deleteTexture(gl, texture_frontHair);
		TextureHelper.deleteBuffers(gl, frontHair_vbo);

		TextureHelper.deleteTexture(gl, texture_hairShadow);
		TextureHelper.deleteBuffers(gl, hairShadow_vbo);

		TextureHelper.deleteTexture(gl, texture_body);
		TextureHelper.deleteBuffers(gl, body_vbo);

		TextureHelper.deleteTexture(gl, texture_leftArm);
		TextureHelper.deleteBuffers(gl, leftArm_vbo);

		TextureHelper.deleteTexture(gl, texture_rightArm);
		TextureHelper.deleteBuffers(gl, rightArm_vbo);

		TextureHelper.deleteTexture(gl, texture_leftLeg);
		TextureHelper.deleteBuffers(gl, leftLeg_vbo);

		TextureHelper.deleteTexture(gl, texture_rightLeg);
		TextureHelper.deleteBuffers(gl, rightLeg_vbo);

		TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0, 0.25F, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		super.onInitialization(context, database);
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		// Base loading runs first; the assignments below then point the inherited per-part fields
		// at this variant's images.
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_optionParts_headParts = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3022_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// 奥パーツアニメーションフラグがfalseなら
		if (!backOptionAnimationFlag) {
			// 奥パーツのアニメーションを始めるかチェック
			if (RenderThread.random.nextInt(50) == 0) {
				backOptionAnimationFlag = true;
			}
		} else {
			// 奥パーツの角度を算出
			if (backOptionAnimationCount < 60) {
				// Each step adds 12, so the phase reaches 720 after 60 steps. The sine is scaled
				// by 2, which keeps backOptionAngle within -2..2; the first step, for example,
				// gives 2·sin(getRadian(12)).
				addBackOptionAngle += (360 / (30d));
				backOptionAngle = (float) Math.sin(getRadian(addBackOptionAngle)) * 2;

				backOptionAnimationCount++;
			} else {
				// On the 61st update after the start only this reset runs, zeroing the angle so
				// the part draws unrotated and the next wobble begins from phase 0.
				backOptionAnimationCount = 0;
				backOptionAngle = 0;
				addBackOptionAngle = 0;

				backOptionAnimationFlag = false;
			}
		}
	}
}
