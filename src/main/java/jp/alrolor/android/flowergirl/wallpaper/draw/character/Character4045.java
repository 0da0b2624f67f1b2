/*
 * Draws one character of the live wallpaper with OpenGL ES 1.1: body parts in base-class fields
 * plus a top ornament and left and right head pieces, each a textured quad placed from the hair
 * anchor and head rotation. onLoadTexture must run before onDraw and onDelete, since it supplies
 * every texture id and buffer they use. onUpdate steps two randomly started sway animations whose
 * angles the ornament draw methods read. Each draw method restores the matrix stack with a
 * push/pop pair.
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

public class Character4045 extends BaseCharacterDrawingAbstract {

	/**
	 * Ornament texture ids, set by onLoadTexture and freed by onDelete.
	 */
	private int texture_option_top;
	private int texture_option_left;
	private int texture_option_right;

	/**
	 * Buffer handles paired with the ornament textures for drawQuad.
	 */
	private int[] topOption_vbo;
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;

	private static final float HAIR_SCALE = 0.5f;

	/**
	 * Top sway state: drawn angle, sine phase, running flag and step count.
	 */
	private float topOptionAngle;
	private double addTopOptionAngle;
	private boolean topOptionAnimaionFlag;
	private int topOptionAnimationCount;

	/**
	 * Side sway state shared by both side pieces; the left turns by the angle, the right by its
	 * negation.
	 */
	private float sideOptionAngle;
	private double addSideOptionAngle;
	private boolean sideOptionAnimationFlag;
	private int sideOptionAnimationCount;

	@Override
	public void onDelete(GL11 gl) {
		// After the superclass cleanup, each texture and buffer loaded in onLoadTexture is freed
		// in pairs.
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
		// Here the side pieces come first so body and hair can cover them, and the top ornament
		// comes last so it sits over the front hair.
		onDrawRightRibon(gl);
		onDrawLeftRibon(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);		
		onDrawHeadRibon(gl);
	}

	public void onDrawHeadRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		// Head offset and rotation come before the piece's own offset, so it follows the head.
		gl.glTranslatef(0.28f, 0.4f, 0.0f);
		// Half size; the sway rotation after the scale turns the piece about its own offset point.
		gl.glScalef(0.5f, 0.5f, 0.0f);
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
		gl.glTranslatef(0.24f, 0.63f, 0.0f);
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
		gl.glTranslatef(-0.11f, 0.68f, 0.0f);
		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle * -1, 0.0f, 0.0f, 1.0f);
		gl.glScalef(1.0f, 1.0f, 0.0f);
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
		// Front hair is drawn at double size about the same head anchor.
		gl.glScalef(2.0f, 2.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		super.onInitialization(context, database);

		// Saves evolutionTiming from the base-class setup under this preference key.
		PreferenceHelper.putInt(context, "preferences_evolution_timing",
				evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_option_top = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_left = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_right = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4045_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();

		// assign top option animation
		if (!topOptionAnimaionFlag) {
			// While no top sway runs, each update has a 1 in 100 chance to begin one.
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			if (topOptionAnimationCount < 90) {
				addTopOptionAngle += 4;
				// The phase steps by 4 and reaches 360 after 90 updates; the sine times 6 keeps
				// the angle, in degrees for glRotatef, within -6 to 6.
				topOptionAngle = (float) Math
						.sin(getRadian(addTopOptionAngle)) * 6;
				topOptionAnimationCount++;
			} else {
				// The update after the last step resets all four values, so the piece rests at 0
				// until the next start.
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
				// Ten steps of 18 take the phase to 180, and the factor 5 keeps the angle within
				// -5 to 5.
				sideOptionAngle = (float) Math
						.sin(getRadian(addSideOptionAngle)) * 5;
				sideOptionAnimationCount++;
			} else {
				// Resetting the count and phase here lets the next sway repeat the same ten-step
				// path.
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0f;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
