/*
 * Draws another wallpaper character with back hair, a two-piece ribbon on one side and an ornament
 * on the other, all following the head. onLoadTexture creates a texture and buffer per part,
 * onDelete frees the same set after the base class, and onDraw layers them so the ribbon sits
 * behind the back hair and the ornament in front of the front hair. onUpdate runs the base update,
 * then two independent random-start cycles: a short swing for the ornament and a shorter
 * counter-swing of the two ribbon pieces. The draw methods apply those angles only while the
 * matching flag is set.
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

public class Character4053 extends BaseCharacterDrawingAbstract {

	/**
	 * Scale shared by back and front hair so the two layers stay the same size; changing one
	 * override alone would misalign them.
	 */
	private static final float HAIR_SCALE = 2.0f;

	/**
	 * The two left textures make up the ribbon and the right one is the ornament; each has the
	 * buffer array with the same suffix.
	 */
	private int texture_optionParts_left;

	private int texture_optionParts_left_2;

	private int texture_optionParts_right;

	private int[] vbo_optionParts_left;

	private int[] vbo_optionParts_left_2;

	private int[] vbo_optionParts_right;

	/**
	 * Flags for the ornament cycle and the ribbon cycle; onUpdate sets each at random and clears
	 * it when its count runs out.
	 */
	private boolean frontOptionAnimationFlag;

	private boolean sideOptionAnimationFlag;

	/**
	 * Step counts of the two cycles; the ornament stops at 15 steps, the ribbon at 8.
	 */
	private int optionAnimationCount;

	private int sideOptionAnimationCount;

	/**
	 * Ornament tilt and its phase; the tilt is sin(getRadian(phase)) times 6, so it stays within
	 * -6 to 6.
	 */
	private float optionPartsAngle;

	private double addOptionAngle;

	/**
	 * Ribbon tilt and phase, shared by both ribbon pieces, which apply it with opposite signs.
	 */
	private float sideOptionAngle;

	private double addSideOptionAngle;



	@Override
	public void onBackHairDraw(final GL11 gl) {
		// Same anchor, offset and scale as onFrontHairDraw, so back and front hair line up; the
		// zero z scale flattens the quad onto the z=0 plane.
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(final GL11 gl) {
		// Frees base resources first, then every texture and buffer made in onLoadTexture,
		// including the back hair this class loads itself.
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
		TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);
		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
		TextureHelper.deleteTexture(gl, texture_optionParts_left_2);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left_2);
	}

	@Override
	public void onDraw(final GL11 gl) {

		//左リボン
		onDrawLeftRibon(gl);

		//後ろ側の髪
		onBackHairDraw(gl);

		//右腕
		onRightArmDraw(gl);

		//体
		onBodyDraw(gl);

		//左腕
		onLeftArmDraw(gl);

		//顔
		onFaceDraw(gl);

		//前髪
		onFrontHairDraw(gl);

		//右髪飾り
		onDrawRightHair(gl);

		//左足
		onLeftLegDraw(gl);

		//右足
		onRightLegDraw(gl);

	}

	/**
	 * Draws the two ribbon pieces at the same point; the half-size piece turns by -sideOptionAngle
	 * and the full-size piece by +sideOptionAngle, so while the cycle runs they open and close
	 * against each other.
	 */
	public void onDrawLeftRibon(final GL11 gl) {

		//リボン1
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.25f, 0.55f, 0.0f);
		// Half size is applied before the rotation; since x and y are scaled alike, the order does
		// not change the angle.
		gl.glScalef(0.5f, 0.5f, 0.0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(-1.0f*sideOptionAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_optionParts_left_2, vbo_optionParts_left_2);
		gl.glPopMatrix();

		//リボン2
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.25f, 0.55f, 0.0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		gl.glPopMatrix();

	}

	/**
	 * Draws the ornament at 0.62 above the hair anchor and -0.035 on x, at its quad's own size,
	 * tilted by optionPartsAngle only while its cycle runs.
	 */
	public void onDrawRightHair(final GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(-0.035f, 0.62f, 0.0f);
		if (frontOptionAnimationFlag) {
			gl.glRotatef(optionPartsAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
		gl.glPopMatrix();

	}

	@Override
	public void onFrontHairDraw(final GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(final Context context, final SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after the base initialization and stores whatever evolutionTiming then holds under
		// the preference key.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(final GL11 gl, final Resources resources) {
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_backHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_optionParts_right = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_headparts_right);
		vbo_optionParts_right = TextureHelper.createBuffers(gl);

		texture_optionParts_left = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);

		texture_optionParts_left_2 = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4053_headparts);
		vbo_optionParts_left_2 = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {

		//ヘッドパーツのアニメーション
		super.onUpdate();
		if (!frontOptionAnimationFlag) {
			// Chance of 1 in 50 per idle update to start the ornament cycle; motion begins on the
			// following update.
			if (RenderThread.random.nextInt(50) == 0) {
				frontOptionAnimationFlag = true;
			}
		} else {
			// 15 steps of 48 move the phase 48, 96, ... 720; the 16th active update resets the
			// state, so each run lasts 16 updates from the first step.
			if (optionAnimationCount < 15) {
				addOptionAngle = addOptionAngle + 48;
				optionPartsAngle = (float)Math.sin(getRadian(addOptionAngle)) * 6.0f;
				optionAnimationCount = optionAnimationCount + 1;
			} else {
				optionAnimationCount = 0;
				optionPartsAngle = 0.0f;
				addOptionAngle = 0.0d;
				frontOptionAnimationFlag = false;
			}
		}

		if (!sideOptionAnimationFlag) {
			// Chance of 1 in 20 per idle update, so the ribbon starts more often than the
			// ornament.
			if (RenderThread.random.nextInt(20) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			// 8 steps of 45 take the phase from 45 to 360 and the ninth active update resets it;
			// flag and angle are cleared together, so the ribbon draws unrotated until the next
			// start.
			if (sideOptionAnimationCount < 8) {
				addSideOptionAngle = addSideOptionAngle + 45;
				sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 6.0f;
				sideOptionAnimationCount = sideOptionAnimationCount + 1;
			} else {
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0d;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
