/*
 * Draws one wallpaper character as a stack of textured quads, and animates four head accessories
 * on top of the pose that the base class provides. onLoadTexture creates a texture and a buffer
 * for each part, onDraw paints the parts from back to front, onUpdate advances the accessory
 * swings each tick, and onDelete frees what onLoadTexture created. Every head part starts at the
 * head's position and, while a head animation flag is set, turns with headAngle. It then adds its
 * own offset and its own swing, so each accessory moves with the head and also sways on its own.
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

public class Character4048 extends BaseCharacterDrawingAbstract {

	/**
	 * Tick count for one swing of the flower and the ribbons; the front-top part runs six times as
	 * long, 60 ticks.
	 */
	private static final int ANIMATION_EFFECTIVE = 10;

	/**
	 * GL texture names set by onLoadTexture and released by onDelete; each pairs with the buffer
	 * array of the same part below.
	 */
	private int texture_option_flower;
	private int texture_option_left;
	private int texture_option_right;
	private int texture_option_front_top;

	private int[] topOption_vbo;
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;
	private int[] topFrontOption_vbo;

	/**
	 * Flower swing state: a tick counter, the current angle in degrees passed to glRotatef, the
	 * accumulated phase, and whether a swing is running.
	 */
	private int topOptionAnimationCount;
	private float topOptionAngle;
	private double addTopOptionAngle;
	private boolean topOptionAnimaionFlag;

	/**
	 * Same swing state for the front-top part.
	 */
	private int frontTopOptionAnimationCount;
	private float frontTopOptionAngle;
	private double addFrontTopOptionAngle;
	private boolean frontTopOptionAnimaionFlag;
	
	/**
	 * Swing state shared by both ribbons, which move as a mirrored pair.
	 */
	private boolean sideOptionAnimationFlag;
	private float sideOptionAngle;
	private double addSideOptionAngle;
	private int sideOptionAnimationCount;

	/**
	 * Frees the base resources through super, then each texture and buffer this class created in
	 * onLoadTexture; keep this list in step with that method when a part is added or removed.
	 */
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
		TextureHelper.deleteTexture(gl, texture_option_flower);
		TextureHelper.deleteBuffers(gl, topOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_left);
		TextureHelper.deleteBuffers(gl, leftOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_right);
		TextureHelper.deleteBuffers(gl, rightOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_front_top);
		TextureHelper.deleteBuffers(gl, topFrontOption_vbo);
	}

	/**
	 * Later calls paint over earlier ones, so the ribbons cover the legs, and the flower and
	 * front-top part come after the front hair so they sit on top of it.
	 */
	@Override
	public void onDraw(GL11 gl) {
		// 奥側から処理すること！！
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onDrawRightRibon(gl);
		onDrawLeftRibon(gl);
		onFrontHairDraw(gl);
		onDrawHeadFlower(gl);
		onDrawFrontTopParts(gl);
	}

	/**
	 * Draws the front-top accessory inside its own push/pop, so its transforms never reach the
	 * next part drawn.
	 */
	public void onDrawFrontTopParts(GL11 gl) {
		gl.glPushMatrix();

		// Anchors at the hair position plus the head's current offset, the same start every head
		// part uses.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		// Rotating here, before the local offset, swings the part around the head origin, so it
		// stays attached while the head tilts.
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// The local offset comes before the part's own rotation, so the swing pivots at this point
		// rather than at the head origin.
		gl.glTranslatef(-0.28f, 0.25f, 0.0f);
		// A zero z scale flattens the quad onto the z = 0 plane.
		gl.glScalef(1, 1, 0);
		if (frontTopOptionAnimaionFlag) {
			gl.glRotatef(frontTopOptionAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_option_front_top, topFrontOption_vbo);

		gl.glPopMatrix();
	}

	/**
	 * Uses the same transform chain as the front-top part, with the flower's own anchor and angle.
	 */
	public void onDrawHeadFlower(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.23f, 0.35f, 0.0f);
		// Halves the flower quad in x and y.
		gl.glScalef(0.5f, 0.5f, 0);
		if (topOptionAnimaionFlag) {
			gl.glRotatef(topOptionAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_option_flower, topOption_vbo);

		gl.glPopMatrix();
	}

	public void onDrawLeftRibon(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.25f, 0.5f, 0.0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
		gl.glScalef(1, 1, 0);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);

		gl.glPopMatrix();
	}

	/**
	 * The right ribbon shares sideOptionAngle with the left ribbon but applies it negated.
	 */
	public void onDrawRightRibon(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(-0.2f, 0.55f, 0.0f);
		if (sideOptionAnimationFlag) {
			// Negating the shared angle makes this ribbon swing opposite the left one, so +5 on
			// the left is -5 here.
			gl.glRotatef(sideOptionAngle*-1, 0, 0, 1);
		}
		gl.glScalef(1, 1, 0);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);

		gl.glPopMatrix();
	}

	/**
	 * The front hair follows the head's offset and tilt but has no swing of its own.
	 */
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.000f, 0.25f, 0.0f);
		gl.glScalef(1, 1, 0);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

		gl.glPopMatrix();
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after the base initialization, so the value stored is whatever evolutionTiming
		// holds once super returns.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	/**
	 * Loads each part's drawable into a GL texture and creates one buffer per part; it loads the
	 * base resources first through super and needs a GL context before onDraw can use the results.
	 */
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		// The flower uses the left_01 head-part drawable, and the front-top part below uses
		// right_01.
		texture_option_flower = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_headparts_left_01);
		topOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_left = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_headparts_left_02);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_right = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_headparts_right_02);
		rightOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_front_top = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara4048_headparts_right_01);
		topFrontOption_vbo = TextureHelper.createBuffers(gl);
	}

	/**
	 * Each accessory is a small state machine. While idle it starts by random chance each tick,
	 * while running it steps its phase and sets a sine-based angle, and when its tick count is
	 * reached it zeroes its state and goes idle.
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();

		if(!topOptionAnimaionFlag) {
			// One chance in 100 per tick to start a flower swing.
			if(RenderThread.random.nextInt(100)==0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			if(topOptionAnimationCount < ANIMATION_EFFECTIVE){
				// The phase goes 36, 72, ... 360 over ten ticks, then passes through getRadian and
				// sine and is scaled by 10, so the angle never exceeds 10 in size.
				addTopOptionAngle += 36;
				topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 10.0f;
				topOptionAnimationCount++;
			} else {
				// On the eleventh tick the count, angle and phase are zeroed before the flag
				// clears, so the next swing starts from rest and onDrawHeadFlower stops rotating.
				topOptionAnimationCount = 0;
				topOptionAngle = 0;
				addTopOptionAngle = 0;
				topOptionAnimaionFlag = false;
			}
		}

		if(!frontTopOptionAnimaionFlag) {
			if(RenderThread.random.nextInt(100)==0) {
				frontTopOptionAnimaionFlag = true;
			}
		} else {
			// The front-top swing lasts 60 ticks with phase steps of 6, again reaching 360, and
			// its angle stays within 4 in size.
			if(frontTopOptionAnimationCount < ANIMATION_EFFECTIVE*6){
				addFrontTopOptionAngle += 6;
				frontTopOptionAngle = (float) Math.sin(getRadian(addFrontTopOptionAngle)) * 4.0f;
				frontTopOptionAnimationCount++;
			} else {
				frontTopOptionAnimationCount = 0;
				frontTopOptionAngle = 0;
				addFrontTopOptionAngle = 0;
				frontTopOptionAnimaionFlag = false;
			}
		}

		if(!sideOptionAnimationFlag) {
			// The ribbons start more often, with one chance in 50 per tick.
			if(RenderThread.random.nextInt(50)==0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if(sideOptionAnimationCount < ANIMATION_EFFECTIVE){
				// The ribbon phase steps by 18, so it reaches only 180 after ten ticks, and the
				// angle stays within 5 in size.
				addSideOptionAngle += 18;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
				sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0;
				addSideOptionAngle = 0;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
