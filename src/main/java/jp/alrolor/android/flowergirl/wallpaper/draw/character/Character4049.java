/*
 * Draws a second wallpaper character as layered textured quads, with a back-hair layer and three
 * head accessories: a top ribbon and a mirrored pair of side parts. onLoadTexture creates each
 * part's texture and buffer, onDraw paints from back to front, onUpdate advances the accessory
 * swings each tick, and onDelete frees what onLoadTexture created. Each head part is placed at the
 * hair anchor plus the head offset and turned with headAngle while a head animation flag is set.
 * It then gets its own offset and swing.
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

public class Character4049 extends BaseCharacterDrawingAbstract {

	/**
	 * Base tick unit: the top ribbon swing runs 6 times this, 60 ticks, and the side-part swing
	 * runs 240 ticks.
	 */
	private static final int ANIMATION_EFFECTIVE = 10;

	/**
	 * GL texture names set in onLoadTexture and freed in onDelete; each pairs with the buffer
	 * array of the same part.
	 */
	private int texture_option_top;
	private int texture_option_left;
	private int texture_option_right;

	private int[] topOption_vbo;	// TOP
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;

	/**
	 * Top ribbon swing state: a tick counter, the current angle in degrees for glRotatef, the
	 * accumulated phase, and whether a swing is running.
	 */
	private int topOptionAnimationCount;
	private float topOptionAngle;
	private double addTopOptionAngle;
	private boolean topOptionAnimaionFlag;

	/**
	 * Swing state shared by both side parts, which move as a mirrored pair.
	 */
	private boolean sideOptionAnimationFlag;
	private float sideOptionAngle;
	private double addSideOptionAngle;
	private int sideOptionAnimationCount;

	/**
	 * Frees the base resources through super, then every texture and buffer made in onLoadTexture,
	 * including the back hair; keep both lists in step.
	 */
	@Override
	public void onDelete(GL11 gl) {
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

	/**
	 * The back hair and side parts come first so the body, face and front hair cover them, and the
	 * top ribbon comes last so it sits over the front hair.
	 */
	@Override
	public void onDraw(GL11 gl) {
		// 奥側から処理すること！！
		onBackHairDraw(gl);
		onDrawSideHeadParts(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);
		onDrawHeadRibon(gl);
	}

	/**
	 * The back hair follows the head's offset and tilt like the other head parts.
	 */
	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.000f, 0.25f, 0.0f);
		// Scales by 2 on every axis, unlike the accessories, which flatten z to 0; the front hair
		// uses the same scale so the two hair layers match.
		gl.glScalef(2, 2, 2);
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);

		gl.glPopMatrix();
	}

	/**
	 * There is no scale call here, so the ribbon quad is drawn at its unscaled size.
	 */
	public void onDrawHeadRibon(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.25f, 0.6f, 0.0f);
		if (topOptionAnimaionFlag) {
			// The angle is negated, so the ribbon turns opposite to the sign of topOptionAngle.
			gl.glRotatef(topOptionAngle*-1, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);

		gl.glPopMatrix();
	}

	/**
	 * Draws both side parts, each inside its own push/pop, so the right part's transforms never
	 * carry over into the left one.
	 */
	public void onDrawSideHeadParts(GL11 gl) {
		// 右側
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// This offset places the right part left of centre, and the rotation that follows pivots
		// it at that point.
		gl.glTranslatef(-0.3f, 0.2f, 0.0f);
		if (sideOptionAnimationFlag) {
			// Negated so the right part mirrors the left, meaning +15 on the left is -15 here.
			gl.glRotatef(sideOptionAngle*-1, 0, 0, 1);
		}
		gl.glScalef(1, 1, 0);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);

		gl.glPopMatrix();

		// 左側
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.35f, 0.2f, 0.0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
		gl.glScalef(1, 1, 0);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);

		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.000f, 0.25f, 0.0f);
		gl.glScalef(2, 2, 2);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after the base initialization, so the preference receives whatever evolutionTiming
		// holds once super returns.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	/**
	 * Loads each part's drawable into a GL texture with its own buffer; it runs super first for
	 * the base resources and needs a current GL context.
	 */
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_backHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_option_top = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_left = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_right = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4049_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	/**
	 * Each accessory starts by random chance while idle, steps a sine-based angle while running,
	 * and zeroes its state and goes idle once its tick count is reached.
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();

		if(!topOptionAnimaionFlag) {
			// One chance in 100 per tick to start the top ribbon swing.
			if(RenderThread.random.nextInt(100)==0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			if(topOptionAnimationCount < ANIMATION_EFFECTIVE*6){
				// The phase steps by 6 up to 360 over 60 ticks, and the angle stays within 4 in
				// size.
				addTopOptionAngle += 6;
				topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 4.0f;
				topOptionAnimationCount++;
			} else {
				topOptionAnimationCount = 0;
				topOptionAngle = 0;
				addTopOptionAngle = 0;
				topOptionAnimaionFlag = false;
			}
		}

		if(!sideOptionAnimationFlag) {
			// The side parts start more often, with one chance in 30 per tick.
			if(RenderThread.random.nextInt(30)==0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if(sideOptionAnimationCount < ANIMATION_EFFECTIVE*6*4){
				// The phase steps by 3 for 240 ticks and reaches 720, and the angle stays within
				// 15 in size, the largest and longest swing of this character.
				addSideOptionAngle += 3;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 15.0f;
				sideOptionAnimationCount++;
			} else {
				// The count, angle and phase are zeroed before the flag clears, so the next swing
				// starts from rest and the side parts stop rotating.
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0;
				addSideOptionAngle = 0;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
