/*
 * Draws a character variant with no back-hair layer and a side head part, which onSideHairDraw
 * draws after the base drawing and which follows the head's position and tilt. onLoadTexture binds
 * the hair, shadow, body, arm, leg and side-part images, and onDelete frees the same set. onUpdate
 * drives an occasional small swing of the side part by writing sideOptionAngle. onSideHairDraw
 * applies that angle only while sideOptionAnimationFlag is true.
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

public class Character3025 extends BaseCharacterDrawingAbstract {

	private static final float HAIR_SCALE = 2;

	private int texture_side_option;

	private int[] side_option_vbo;

	/**
	 * Accumulated swing phase, growing by 12 per step and cleared when a swing ends.
	 */
	private double addSideOptionAngle;

	/**
	 * Current swing angle, always within -2..2; written by onUpdate and read by onSideHairDraw.
	 */
	private float sideOptionAngle;

	private boolean sideOptionAnimationFlag;

	/**
	 * Steps taken in the current swing, counting 0 to 60.
	 */
	private int sideOptionAnimationCount;

	/**
	 * Empty because this variant has no back-hair pass and loads no back-hair image.
	 */
	@Override
	public void onBackHairDraw(GL11 gl) {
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

		TextureHelper.deleteTexture(gl, texture_side_option);
		TextureHelper.deleteBuffers(gl, side_option_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		super.onDraw(gl);
		// Called after super.onDraw so the side part is drawn after the base pass.
		onSideHairDraw(gl);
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
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_side_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3025_headparts);
		side_option_vbo = TextureHelper.createBuffers(gl);
	}

	// サイドヘア描画
	public void onSideHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Offset (0.38, 0.33) in the tilted head frame. The swing below pivots around this point,
		// and the later 0.5 scale leaves that pivot where it is.
		gl.glTranslatef(0.38F, 0.33F, 0);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
		gl.glScalef(0.5F, 0.5F, 1);
		TextureHelper.drawQuad(gl, texture_side_option, side_option_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// サイドパーツアニメーションフラグがfalseなら
		if (!sideOptionAnimationFlag) {
			// サイドパーツのアニメーションを始めるかチェック
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			// サイドパーツの角度を算出
			if (sideOptionAnimationCount < 60) {
				// Adding 12 per step for 60 steps brings the phase to 720. Scaling the sine by 2
				// keeps sideOptionAngle within -2..2; the first step, for example, gives
				// 2·sin(getRadian(12)).
				addSideOptionAngle += (360 / (30d));
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 2;

				sideOptionAnimationCount++;
			} else {
				// On the 61st update after the start only this reset runs, putting the part back
				// at rest until a new random start.
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0;
				addSideOptionAngle = 0;

				sideOptionAnimationFlag = false;
			}
		}
	}
}
