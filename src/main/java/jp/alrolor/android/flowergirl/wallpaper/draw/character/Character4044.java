/*
 * Draws one character of the live wallpaper with OpenGL ES 1.1, adding a top ornament and left and
 * right head pieces to the body parts held in base-class fields. onLoadTexture fills every texture
 * id and buffer that onDraw and onDelete later use, so it must run first on the same GL context.
 * onUpdate, called once per tick, randomly starts two short sway animations and steps their
 * angles, which the ornament draw methods read. Each draw method wraps its transforms in a
 * push/pop pair, so the matrix stack is unchanged after it.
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

public class Character4044 extends BaseCharacterDrawingAbstract {

	/**
	 * Ornament texture ids, set in onLoadTexture and freed in onDelete.
	 */
	private int texture_option_top;
	private int texture_option_left;
	private int texture_option_right;

	/**
	 * Buffer handles created with each ornament texture and passed with it to drawQuad.
	 */
	private int[] topOption_vbo;
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;

	private static final float HAIR_SCALE = 0.5f;

	/**
	 * Top ornament sway state: the angle drawn, the phase fed to the sine, whether a sway is
	 * running and how many steps it has taken.
	 */
	private float topOptionAngle;
	private double addTopOptionAngle;
	private boolean topOptionAnimaionFlag;
	private int topOptionAnimationCount;

	/**
	 * Side sway state, shared by both side pieces, which turn in opposite directions from the same
	 * angle.
	 */
	private float sideOptionAngle;
	private double addSideOptionAngle;
	private boolean sideOptionAnimationFlag;
	private int sideOptionAnimationCount;

	@Override
	public void onDelete(GL11 gl) {
		// After the superclass cleanup, every texture and buffer set in onLoadTexture is freed in
		// pairs, including the base-class part fields.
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

		TextureHelper.deleteTexture(gl, texture_option_top);
		TextureHelper.deleteBuffers(gl, topOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_left);
		TextureHelper.deleteBuffers(gl, leftOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_right);
		TextureHelper.deleteBuffers(gl, rightOption_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Call order sets layering: the top ornament comes first so the body and hair can cover
		// it, and the side pieces come last so they sit over the front hair.
		onDrawHeadRibon(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);
		onDrawRightRibon(gl);
		onDrawLeftRibon(gl);
	}

	public void onDrawHeadRibon(GL11 gl) {
		gl.glPushMatrix();
		// The piece starts at the hair anchor plus the head offset and takes the head rotation
		// before its own offset, so it moves and tilts with the head.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.25f, 0.5f, 0.0f);
		gl.glScalef(0.75f, 0.75f, 0.0f);
		// The sway rotation comes after the offset and scale, so the piece pivots about its own
		// anchor point.
		if (topOptionAnimaionFlag)
			gl.glRotatef(topOptionAngle * -1, 0.0f, 0.0f, 1.0f);
		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
		gl.glPopMatrix();
	}

	public void onDrawLeftRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.1f, 0.55f, 0.0f);
		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
		// A z scale of 0 flattens the quad onto the drawing plane.
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		gl.glPopMatrix();
	}

	public void onDrawRightRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(-0.19f, 0.58f, 0.0f);
		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle * -1, 0.0f, 0.0f, 1.0f);
		// The right piece is drawn at half size.
		gl.glScalef(0.5f, 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		super.onInitialization(context, database);

		// Stores the evolutionTiming value from the base-class setup under this preference key.
		PreferenceHelper.putInt(context, "preferences_evolution_timing",
				evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_option_top = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_left = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_right = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4044_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// assign top option animation
		if (!topOptionAnimaionFlag) {
			// With no sway running, each update has a 1 in 100 chance to start one.
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			if (topOptionAnimationCount < 90) {
				addTopOptionAngle += 4;
				// The phase grows by 4 per step and reaches 360 after 90 steps; the sine times 6
				// keeps the angle, in degrees for glRotatef, within -6 to 6.
				topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 6;
				topOptionAnimationCount++;
			} else {
				// The update after the 90th step ends the sway and zeroes the angle until the next
				// random start.
				topOptionAnimationCount = 0;
				topOptionAngle = 0.0f;
				addTopOptionAngle = 0.0f;
				topOptionAnimaionFlag = false;
			}
		}

		// assign side option animation
		if (!sideOptionAnimationFlag) {
			// Side pieces start swaying with a 1 in 50 chance per update.
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if (sideOptionAnimationCount < 10) {
				addSideOptionAngle += 18;
				// Ten steps of 18 bring the phase to 180, and the factor 5 keeps the angle within
				// -5 to 5.
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5;
				sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0f;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
