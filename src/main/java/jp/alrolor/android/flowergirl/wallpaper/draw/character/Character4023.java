/*
 * Draws another character variant with OpenGL ES 1.1. onLoadTexture creates a texture and buffer
 * set for each body part and for a right hair piece, a left hair piece and a top tuft, and onDraw
 * paints them in sequence. onUpdate runs two independent random animations, and onDelete frees the
 * handles. All three hair pieces start from the head anchor (posHair plus addHeadX/addHeadY,
 * turned by headAngle while a head animation flag is set), so they move with the head. Each draw
 * method restores the matrix stack before it returns.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character4023 extends BaseCharacterDrawingAbstract {

	/**
	 * Scale for the left and right hair quads.
	 */
	private final static float HAIR_SCALE = 2f;

	/**
	 * Top-tuft wiggle in degrees. It is the sine times 30, so it stays within -30 to 30, and it is
	 * 0 when idle.
	 */
	private float optionAngle = 0;

	/**
	 * Phase for the top tuft; it grows by 72 on each animated update and is reset to 0 at the end.
	 */
	private double addOptionAngle = 0f;

	/**
	 * True while the top tuft wiggles; otherwise its rotation is skipped.
	 */
	private boolean optionAnimaionFlag = false;

	private int optionAnimationCount = 0;

	/**
	 * The side-hair sway uses the same scheme as the top tuft, but with a step of 6 and an
	 * amplitude of 3.
	 */
	private double addSideOptionAngle = 0f;

	private float sideOptionAngle = 0f;

	private boolean sideOptionAnimationFlag = false;

	private int sideOptionAnimationCount = 0;

	/**
	 * GL handles that stay 0 until onLoadTexture fills them; onDelete frees them.
	 */
	private int texture_optionParts_headParts;

	private int texture_optionParts_left;

	private int texture_optionParts_right;

	private int[] vbo_optionParts_headParts;

	private int[] vbo_optionParts_left;

	private int[] vbo_optionParts_right;

	@Override
	public void onDelete(GL11 gl) {
		// Frees the same texture and buffer pairs that onLoadTexture creates here; keep both lists
		// in step.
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

		TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);

		TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
	}

	@Override
	public void onDraw(GL11 gl) {
		// No back hair is drawn here. The right hair is drawn before the front hair and the left
		// hair after it, and the tuft comes after all the hair, so changing this order changes
		// which pieces cover which.
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);

		onDrawRightHair(gl);

		onFrontHairDraw(gl);

		onDrawLeftHair(gl);

		onDrawAhogeHair(gl);

		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after super, so the value saved is whatever super left in evolutionTiming.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_headparts_right);
		vbo_optionParts_right = TextureHelper.createBuffers(gl);

		texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);

		texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4023_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
	}

	public void onDrawAhogeHair(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// The tuft sits 0.64 above the anchor. Its wiggle is applied after this translate, so it
		// pivots at that point.
		gl.glTranslatef(0f, 0.64f, 0f);

		if (optionAnimaionFlag) {
			gl.glRotatef(optionAngle, 0f, 0f, 1f);
		}

		gl.glScalef(0.5f, 0.5f, 0f);

		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		gl.glPopMatrix();
	}

	public void onDrawLeftHair(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// The left piece is offset to +0.34 and the right piece to -0.3. The angle is negated
		// here, so the two pieces swing in opposite directions.
		gl.glTranslatef(0.34f, 0.5f, 0f);

		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle * -1.0f, 0f, 0f, 1f);
		}

		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1f);

		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		gl.glPopMatrix();
	}

	public void onDrawRightHair(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(-0.3f, 0.5f, 0f);

		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0f, 0f, 1f);
		}

		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1f);
		TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
		gl.glPopMatrix();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// Now and then wiggle the top hair for 20 frames
		if (!optionAnimaionFlag) {
			int random = RenderThread.random.nextInt(100);
			if (random == 0) {
				optionAnimaionFlag = true;
			}
		} else {
			// There are 20 animated updates with the phase stepping by 72, so it reaches 20 × 72 =
			// 1440 against the side sway's 360. The 21st update clears the state.
			if (optionAnimationCount < 20) {
				addOptionAngle += 72f;
				optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 30f;
				optionAnimationCount++;
			} else {
				optionAnimationCount = 0;
				optionAngle = 0f;
				addOptionAngle = 0f;
				optionAnimaionFlag = false;
			}
		}

		// Now and then sway the side hair for 60 frames
		if (!sideOptionAnimationFlag) {
			int random = RenderThread.random.nextInt(50);
			if (random == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			// There are 60 animated updates with the phase reaching 6 × 60 = 360. The 61st update
			// resets the angle to 0 and clears the flag.
			if (sideOptionAnimationCount < 60) {
				addSideOptionAngle += 6f;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3f;
				sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0f;
				addSideOptionAngle = 0f;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
