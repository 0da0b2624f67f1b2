/*
 * Draws a wallpaper character as textured quads, adding a flower and a pair of leaf parts on each
 * side of the head and drawing the front hair at double size. Each head part is placed from the
 * hair anchor plus the head offset and then takes the head tilt, so it follows the head. onUpdate
 * randomly starts one swing, and its state is shared by all four leaf quads; the flowers never
 * swing. onLoadTexture must run before drawing so that the fourteen texture and buffer pairs
 * exist, and onDelete frees those same pairs.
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

public class Character4007 extends BaseCharacterDrawingAbstract {
	/**
	 * Factor applied to the front hair quad in x and y, which doubles its size.
	 */
	private static final float HAIR_SCALE = 2f;

	/**
	 * Tilt in degrees shared by all four leaf quads; each quad applies it with its own sign.
	 */
	private float optionPartAngle;
	/**
	 * Phase that grows by 24 on each update of a swing; getRadian and sine turn it into the tilt.
	 */
	private double addOptionPartsAngle;
	private boolean optionPartsAnimationFlag;
	/**
	 * Steps taken in the current swing; the swing ends on the update after this reaches 30.
	 */
	private int optionPartsAnimationCount;

	/**
	 * Texture ids for the two leaf quads on each side and for the flower on each side, filled by
	 * onLoadTexture and freed by onDelete.
	 */
	private int texture_leftParts_01;
	private int texture_leftParts_02;
	private int texture_rightParts_01;
	private int texture_rightParts_02;
	private int texture_leftFlower;
	private int texture_rightFlower;

	private int[] vbo_leftParts_01;
	private int[] vbo_leftParts_02;
	private int[] vbo_rightParts_01;
	private int[] vbo_rightParts_02;
	private int[] vbo_leftFlower;
	private int[] vbo_rightFlower;

	@Override
	public void onDraw(GL11 gl) {
		// Draw order: the right flower and leaf come before the front hair, the left leaf and
		// flower come after it, and the legs are drawn last.
		onBackHairDraw(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onDrawRightFlower(gl);
		onDrawRightLeaf(gl);
		onFrontHairDraw(gl);
		onDrawLeftLeaf(gl);
		onDrawLeftFlower(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}

	public void onDrawLeftFlower(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// Uses the same anchor and offset as the left leaf pair, so the flower sits at the leaves'
		// pivot but gets no swing rotation.
		gl.glTranslatef(0.34375f, 0.4375f, 0f);

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_leftFlower, vbo_leftFlower);

		gl.glPopMatrix();
	}

	public void onDrawLeftLeaf(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(0.34375f, 0.4375f, 0f);

		if (optionPartsAnimationFlag) {
			// The two left leaf quads share one pivot and turn by opposite signs of the same
			// angle, so they open and close against each other.
			gl.glRotatef(optionPartAngle * -1f, 0f, 0f, 1f);
		}

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_leftParts_01, vbo_leftParts_01);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(0.34375f, 0.4375f, 0f);

		if (optionPartsAnimationFlag) {
			gl.glRotatef(optionPartAngle, 0f, 0f, 1f);
		}

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_leftParts_02, vbo_leftParts_02);
		gl.glPopMatrix();
	}

	public void onDrawRightFlower(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// The right flower mirrors the left one at -0.34375, while the right leaf pair uses
		// -0.40625, so the two sides are not exact mirrors.
		gl.glTranslatef(-0.34375f, 0.4375f, 0f);

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_rightFlower, vbo_rightFlower);

		gl.glPopMatrix();
	}

	public void onDrawRightLeaf(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(-0.40625f, 0.4375f, 0f);

		if (optionPartsAnimationFlag) {
			// Uses the same sign convention as the left pair, with the 01 quad at -angle and the
			// 02 quad at +angle, so both sides turn the same way rather than as mirror images.
			gl.glRotatef(optionPartAngle * -1f, 0f, 0f, 1f);
		}

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_rightParts_01, vbo_rightParts_01);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(-0.40625f, 0.4375f, 0f);

		if (optionPartsAnimationFlag) {
			gl.glRotatef(optionPartAngle, 0f, 0f, 1f);
		}

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_rightParts_02, vbo_rightParts_02);
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(0f, 0.25f, 0f);
		// Scaling is the last transform before the draw, so it acts first on the vertices and
		// enlarges the quad about its own origin before the offset moves it.
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		// Runs after the base initialization, so it saves whatever evolutionTiming holds at that
		// point under the preference key.
		super.onInitialization(context, database);

		PreferenceHelper.putInt(context, "preferences_evolution_timing",
				evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// The inherited hair, body and limb pairs are assigned here along with the six head-part
		// pairs; every pair set here is released in onDelete.
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_backHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_leftParts_01 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_headparts_left_01);
		vbo_leftParts_01 = TextureHelper.createBuffers(gl);

		texture_leftParts_02 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_headparts_left_02);
		vbo_leftParts_02 = TextureHelper.createBuffers(gl);

		texture_rightParts_01 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_headparts_right_01);
		vbo_rightParts_01 = TextureHelper.createBuffers(gl);

		texture_rightParts_02 = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_headparts_right_02);
		vbo_rightParts_02 = TextureHelper.createBuffers(gl);

		// The flowers use the third left and right head-part drawables.
		texture_leftFlower = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_headparts_left_03);
		vbo_leftFlower = TextureHelper.createBuffers(gl);

		texture_rightFlower = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4007_headparts_right_03);
		vbo_rightFlower = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// Randomly start a swing of the leaf parts
		if (!optionPartsAnimationFlag) {
			// A 1-in-50 chance per update starts the shared leaf swing; the first angle step
			// happens on the next update.
			if (RenderThread.random.nextInt(50) == 0) {
				optionPartsAnimationFlag = true;
			}
		} else {
			if (optionPartsAnimationCount < 30) {
				// Thirty steps of 24 carry the phase through 24, 48, ... up to 720; the sine is
				// scaled by 10, so the tilt stays within ±10 degrees.
				addOptionPartsAngle += 24;
				optionPartAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 10f;

				optionPartsAnimationCount++;
			} else {
				// On the update after the thirtieth step, the state resets, so the leaves are
				// drawn untilted and the next swing starts from phase 0.
				optionPartsAnimationCount = 0;
				optionPartAngle = 0f;
				addOptionPartsAngle = 0;
				optionPartsAnimationFlag = false;
			}
		}
	}

	@Override
	public void onDelete(GL11 gl) {
		// After the base cleanup, each of the fourteen texture and buffer pairs created in
		// onLoadTexture is freed.
		super.onDelete(gl);
		TextureHelper.deleteTexture(gl, texture_frontHair);
		TextureHelper.deleteBuffers(gl, frontHair_vbo);

		TextureHelper.deleteTexture(gl, texture_backHair);
		TextureHelper.deleteBuffers(gl, backHair_vbo);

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

		TextureHelper.deleteTexture(gl, texture_leftParts_01);
		TextureHelper.deleteBuffers(gl, vbo_leftParts_01);

		TextureHelper.deleteTexture(gl, texture_leftParts_02);
		TextureHelper.deleteBuffers(gl, vbo_leftParts_02);

		TextureHelper.deleteTexture(gl, texture_rightParts_01);
		TextureHelper.deleteBuffers(gl, vbo_rightParts_01);

		TextureHelper.deleteTexture(gl, texture_rightParts_02);
		TextureHelper.deleteBuffers(gl, vbo_rightParts_02);

		TextureHelper.deleteTexture(gl, texture_leftFlower);
		TextureHelper.deleteBuffers(gl, vbo_leftFlower);

		TextureHelper.deleteTexture(gl, texture_rightFlower);
		TextureHelper.deleteBuffers(gl, vbo_rightFlower);
	}
}
