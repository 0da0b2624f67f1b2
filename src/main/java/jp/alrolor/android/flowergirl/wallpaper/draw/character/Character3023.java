/*
 * Draws a character variant with no back-hair layer. Its extra head part is drawn in onDraw after
 * the base drawing and follows the head's position and tilt. onLoadTexture binds the hair, shadow,
 * body, arm, leg and head-part images to the fields that onDelete frees. onUpdate runs a rare,
 * wide swing of the head part by writing optionAngle, which onDraw applies only while
 * optionAnimaionFlag is true.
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

public class Character3023 extends BaseCharacterDrawingAbstract {

	private static final float HAIR_SCALE = 2;

	private int texture_option;

	private int[] option_vbo;

	/**
	 * True while a swing is running; set by a random check in onUpdate and cleared when the step
	 * count is used up.
	 */
	private boolean optionAnimaionFlag;

	private float optionAngle;

	/**
	 * Accumulated swing phase, growing by 72 per step and cleared at the end of each swing.
	 */
	private double addOptionAngle;

	private int optionAnimationCount;

	/**
	 * Left empty because this variant draws nothing in the back-hair pass and loads no back-hair
	 * image.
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

		TextureHelper.deleteTexture(gl, texture_option);
		TextureHelper.deleteBuffers(gl, option_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// The head part is drawn after super.onDraw, so it comes after everything the base pass
		// draws.
		super.onDraw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Offset 0.65 up in the tilted head frame. The swing rotation that follows pivots around
		// this point, and the 0.5 scale comes last so it does not move that pivot.
		gl.glTranslatef(0, 0.65F, 0);
		if (optionAnimaionFlag) {
			gl.glRotatef(optionAngle, 0, 0, 1);
		}
		gl.glScalef(0.5F, 0.5F, 1);
		TextureHelper.drawQuad(gl, texture_option, option_vbo);
		gl.glPopMatrix();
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

		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3023_headparts);
		option_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// オプションパーツアニメーションフラグがfalseなら
		if (!optionAnimaionFlag) {
			// オプションパーツのアニメーションを始めるかチェック
			if (RenderThread.random.nextInt(200) == 0) {
				optionAnimaionFlag = true;
			}
		} else {
			// オプションパーツの角度を算出
			if (optionAnimationCount < 40) {
				// Steps of 72 over 40 updates bring the phase to 2880. With the factor of 30 the
				// part swings within -30..30; the first step, for example, gives
				// 30·sin(getRadian(72)).
				addOptionAngle += (360 / (5d));
				optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 30;

				optionAnimationCount++;
			} else {
				// Reached on the 41st update after the start, this returns the part to rest so it
				// draws unrotated until the next random start.
				optionAnimationCount = 0;
				optionAngle = 0;
				addOptionAngle = 0;

				optionAnimaionFlag = false;
			}
		}
	}
}
