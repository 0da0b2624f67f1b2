/*
 * Draws one character variant with OpenGL ES 1.1. onLoadTexture creates a texture and a buffer set
 * for each body part and for three head ornaments, onDraw paints them in a fixed sequence,
 * onUpdate advances the per-frame animation state, and onDelete frees the same handles. The
 * ornaments share the head's anchor (posHair plus addHeadX/addHeadY, turned by headAngle while a
 * head animation flag is set), so they move with the head. The draw methods only read the angles
 * that onUpdate writes, so the spin and sway change only when onUpdate runs between draws.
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

public class Character4022 extends BaseCharacterDrawingAbstract {

	/**
	 * Uniform scale for the front hair quad.
	 */
	private final static float HAIR_SCALE = 2f;

	/**
	 * Spin of the head ornament in degrees; onUpdate counts it down from 360.
	 */
	private float optionPartsAngle = 0;

	/**
	 * Sine phase of the side sway. It grows by 6 on each animated update and returns to 0 when a
	 * sway ends, so every sway restarts from the same phase.
	 */
	private double addSideOptionAngle = 0f;

	/**
	 * Sway in degrees passed to glRotatef. It is the sine times 3, so it stays within -3 to 3, and
	 * it is 0 while idle.
	 */
	private float sideOptionAngle = 0f;

	/**
	 * True while a sway runs; when it is false the part draw methods skip the sway rotation
	 * entirely.
	 */
	private boolean sideOptionAnimationFlag = false;

	/**
	 * Animated updates spent in the current sway, from 0 to 60.
	 */
	private int sideOptionAnimationCount = 0;

	/**
	 * GL handles filled by onLoadTexture and released by onDelete; they stay 0 until loading.
	 */
	private int texture_optionParts_01;
	private int texture_optionParts_02;
	private int texture_optionParts_headParts;

	private int[] vbo_optionParts_01;
	private int[] vbo_optionParts_02;
	private int[] vbo_optionParts_headParts;

	@Override
	public void onDelete(GL11 gl) {
		// Frees every handle that onLoadTexture creates. A part added to loading needs a matching
		// delete here, or its texture and buffers are never freed by this class.
		super.onDelete(gl);
		TextureHelper.deleteTexture(gl, texture_frontHair);
		TextureHelper.deleteBuffers(gl, frontHair_vbo);

		TextureHelper.deleteTexture(gl, texture_hairShadow);
		TextureHelper.deleteBuffers(gl, hairShadow_vbo);

		TextureHelper.deleteTexture(gl, texture_backHair);
		TextureHelper.deleteBuffers(gl, backHair_vbo);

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

		TextureHelper.deleteTexture(gl, texture_optionParts_01);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_01);

		TextureHelper.deleteTexture(gl, texture_optionParts_02);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_02);

		TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Call order sets the layering, from back hair through the arms, body and face to the hair
		// ornaments, with the legs last. Reordering changes which parts cover which.
		onBackHairDraw(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onFrontHairDraw(gl);
		// Parts02 is drawn before Parts01, and both come before the head flower.
		onDrawParts02(gl);
		onDrawParts01(gl);
		onDrawHeadFlower(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// Runs after super, so the value saved under the evolution-timing preference is whatever
		// super left in evolutionTiming.
		super.onInitialization(context, db);
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Each part gets one texture and one buffer set; these pairs must match the ones freed in
		// onDelete.
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_optionParts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_headparts_left_01);
		vbo_optionParts_01 = TextureHelper.createBuffers(gl);

		texture_optionParts_02 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_headparts_left_02);
		vbo_optionParts_02 = TextureHelper.createBuffers(gl);

		texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4022_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
	}

	public void onDrawHeadFlower(GL11 gl) {
		// Push, anchor at the head, optionally follow headAngle, move to the ornament offset,
		// spin, scale, draw, then pop so that none of these transforms leak into the next part.
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(0.35f, 0.40f, 0f);

		// Rotating after the offset translate makes the ornament spin about its own local origin
		// rather than orbit the head.
		gl.glRotatef(optionPartsAngle, 0f, 0f, 1f);

		gl.glScalef(0.55f, 0.55f, 0f);
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		gl.glPopMatrix();
	}

	public void onDrawParts01(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(0.43f, 0.48f, 0f);
		gl.glScalef(0.52f, 0.52f, 1f);

		// The scale is uniform, so applying the sway rotation after it gives the same result as
		// applying it before.
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0f, 0f, 1f);
		}

		TextureHelper.drawQuad(gl, texture_optionParts_01, vbo_optionParts_01);
		gl.glPopMatrix();

	}

	public void onDrawParts02(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(0.4f, 0.44f, 0f);
		gl.glScalef(0.52f, 0.52f, 1f);

		if (sideOptionAnimationFlag) {
			// The negated angle makes this part swing opposite to Parts01.
			gl.glRotatef(sideOptionAngle * -1.0f, 0f, 0f, 1f);
		}

		TextureHelper.drawQuad(gl, texture_optionParts_02, vbo_optionParts_02);
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);

		// Follow the head rotation
		if (defaultHeadAnimationFlag
				|| sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// Front hair sits 0.25 above the head anchor and is drawn at HAIR_SCALE.
		gl.glTranslatef(0f, 0.25f, 0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);

		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// Keep the head flower spinning
		if (optionPartsAngle <= 0f) {
			optionPartsAngle = 360.0f;
		}
		optionPartsAngle -= 0.5f;

		// Now and then sway the side parts for 60 frames
		if (!sideOptionAnimationFlag) {
			// nextInt(50) returns 0 to 49, so each idle update starts a sway with probability 1 in
			// 50. The update that sets the flag does not move the angle yet.
			int random = RenderThread.random.nextInt(50);
			if (random == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			// Counts 0 to 59 give 60 animated updates, and the phase reaches 6 × 60 = 360. The
			// 61st update clears all the sway state so the next sway starts fresh.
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
