/*
 * Draws one wallpaper character as textured quads through the GL11 matrix stack: a top head part
 * and a pair of side head parts, plus the hair, body and limbs that the base class draws.
 * onLoadTexture must run before onDraw so that the texture ids and buffer arrays exist, and
 * onDelete frees the same eleven texture and buffer pairs. onUpdate randomly starts two
 * independent swings. The draw methods read the resulting flags and angles to tilt the head parts,
 * on top of the shared head rotation.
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

public class Character4006 extends BaseCharacterDrawingAbstract {
	/**
	 * Current tilt of the top part in degrees, as passed to glRotatef; it is 0 before the first
	 * swing and after every reset.
	 */
	private float topOptionAngle;
	/**
	 * Phase that grows by 18 on each update of a swing; getRadian and sine turn it into the tilt.
	 */
	private double addTopOptionAngle;
	private boolean topOptionAnimaionFlag;
	/**
	 * Swing steps taken so far; the swing ends on the update after this reaches 10.
	 */
	private int topOptionAnimationCount;

	/**
	 * Side-part swing state, kept like the top part's but with 40 steps and an amplitude of 15.
	 */
	private float sideOptionAngle;
	private double addSideOptionAngle;
	private boolean sideOptionAnimationFlag;
	private int sideOptionAnimationCount;

	private int texture_option_top;
	private int[] topOption_vbo;

	private int texture_option_left;
	private int texture_option_right;
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;

	@Override
	public void onDraw(GL11 gl) {
		// Fixed draw order: the head parts go before the back hair and body, and the front hair is
		// drawn last.
		onDrawHeadRibon(gl);
		onDrawSideHeadParts(gl);
		onBackHairDraw(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);
	}

	public void onDrawHeadRibon(GL11 gl) {
		gl.glPushMatrix();
		// Each head part starts from the hair anchor plus the head offset and then takes the head
		// tilt, so it moves with the head; the push and pop keep these transforms from reaching
		// the next part.
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// This offset comes after the head rotation, so the part sits 0.625 above the anchor in
		// the tilted head frame, and the swing below turns the quad about its own origin at that
		// spot.
		gl.glTranslatef(0f, 0.625f, 0f);

		if (topOptionAnimaionFlag) {
			gl.glRotatef(topOptionAngle * -1f, 0f, 0f, 1f);
		}

		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);

		gl.glPopMatrix();
	}

	public void onDrawSideHeadParts(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		gl.glTranslatef(-0.1375f, -0.0125f, 0f);

		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle * -1f, 0f, 0f, 1f);
		}

		// Halves the quad in x and y; the zero z scale flattens it.
		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef((float) posHair[0] + addHeadX, (float) posHair[1] + addHeadY, 0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}

		// Mirror of the first quad: offset +0.1375 instead of -0.1375 and a rotation of +angle
		// instead of -angle, so the two side parts swing as mirror images.
		gl.glTranslatef(0.1375f, -0.0125f, 0f);

		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0f, 0f, 1f);
		}

		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		// Runs after the base initialization, so it stores whatever evolutionTiming holds at that
		// point under the preference key.
		super.onInitialization(context, database);

		PreferenceHelper.putInt(context, "preferences_evolution_timing",
				evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Each part gets a texture from its drawable and a buffer set from createBuffers; the
		// hair, body and limb fields are inherited, and every pair assigned here is freed in
		// onDelete.
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_backHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_option_top = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_left = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_right = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4006_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// Randomly start a short swing of the top head part
		if (!topOptionAnimaionFlag) {
			// A 1-in-100 chance per update starts the swing; the first angle step happens on the
			// next update.
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			if (topOptionAnimationCount < 10) {
				// Ten steps carry the phase through 18, 36, ... up to 180; the sine is scaled by
				// 10, so the tilt stays within ±10 degrees.
				addTopOptionAngle += 18;
				topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 10f;

				topOptionAnimationCount++;
			} else {
				// On the update after the tenth step, everything resets, so the next swing starts
				// from phase 0 and the part is drawn untilted.
				topOptionAnimationCount = 0;
				topOptionAngle = 0f;
				addTopOptionAngle = 0;
				topOptionAnimaionFlag = false;
			}
		}

		// Randomly start a swing of the side head parts
		if (!sideOptionAnimationFlag) {
			// A 1-in-30 chance per update, so the side parts start swinging more often than the
			// top part.
			if (RenderThread.random.nextInt(30) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if (sideOptionAnimationCount < 40) {
				// Forty steps of 18 carry the phase to 720, and the tilt stays within ±15 degrees.
				addSideOptionAngle += 18;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 15f;

				sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0f;
				addSideOptionAngle = 0;
				sideOptionAnimationFlag = false;
			}
		}
	}

	@Override
	public void onDelete(GL11 gl) {
		// After the base cleanup, each texture and buffer pair created in onLoadTexture is freed
		// in turn.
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

		TextureHelper.deleteTexture(gl, texture_option_top);
		TextureHelper.deleteBuffers(gl, topOption_vbo);

		TextureHelper.deleteTexture(gl, texture_option_left);
		TextureHelper.deleteBuffers(gl, leftOption_vbo);

		TextureHelper.deleteTexture(gl, texture_option_right);
		TextureHelper.deleteBuffers(gl, rightOption_vbo);
	}
}
