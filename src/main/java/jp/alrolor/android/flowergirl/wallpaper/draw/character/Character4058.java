/*
 * Draws one wallpaper character as textured quads on a GL11 context, stacking back hair, arms,
 * body, face, two side ribbons, front hair, a head piece and legs. onLoadTexture fills the texture
 * ids and buffer arrays that the draw methods render and onDelete frees, so it has to run before
 * the first onDraw, and every texture/buffer pair it loads has a matching delete. Each
 * head-attached part re-applies the head anchor and head rotation inside its own push/pop, so it
 * follows the head without disturbing the other parts. onUpdate advances two randomly started sine
 * counters, and the side counter swings the ribbons in opposite directions.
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

public class Character4058 extends BaseCharacterDrawingAbstract{

	/**
	 * Scale used for both the front and back hair quads on x and y, so they draw at twice the size
	 * of the parts scaled by 1.
	 */
	private static final float HAIR_SCALE = 2f;

	/**
	 * Texture ids and buffer arrays for the three extra head parts, set in onLoadTexture and
	 * released in onDelete.
	 */
	private int texture_optionParts_right;
	private int[] vbo_optionParts_right;
	private int texture_optionParts_left;
	private int[] vbo_optionParts_left;
	private int texture_optionParts_headParts;
	private int[] vbo_optionParts_headParts;

	/**
	 * Head-part animation state: whether a run is active, frames done in the run, the value whose
	 * sine gives the angle, and the resulting angle.
	 */
	private boolean optionPartsAnimationFlag;
	private int optionPartsAnimationCount;
	private double addOptionPartsAngle;
	private float optionPartsAngle;

	/**
	 * Side-ribbon animation state with the same layout; sideOptionAngle is read by both ribbon
	 * draw methods.
	 */
	private boolean sideOptionAnimationFlag;
	private int sideOptionAnimationCount;
	private double addSideOptionAngle;
	private float sideOptionAngle;

	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}
		// This offset comes after the head rotation, so it is measured in the rotated frame and
		// the hair pivots about the head anchor rather than about its own centre.
		gl.glTranslatef(0f, 0.25f, 0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl) {
		// The base class cleanup runs first, then each of the eleven pairs loaded in onLoadTexture
		// is freed; a pair added there needs a matching delete here.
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
		TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);
		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
		TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);		
	}

	@Override
	public void onDraw(GL11 gl) {
		// The call order is the order the quads are issued, so moving a call changes which part is
		// drawn over which where they overlap.
		onBackHairDraw(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onDrawRightRibon(gl);
		onDrawLeftRibon(gl);
		onFrontHairDraw(gl);
		onDrawHeadFlower(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}

	public void onDrawHeadFlower(GL11 gl){
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}
		// Offset from the head anchor in the rotated head frame; this part gets no rotation of its
		// own, and the scale keeps x and y unchanged while flattening z.
		gl.glTranslatef(0.10f, 0.58f, 0f);
		gl.glScalef(1, 1, 0f);
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		gl.glPopMatrix();
	}

	public void onDrawLeftRibon(GL11 gl){
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}	
		gl.glTranslatef(0.28f, 0.64f, 0f);
		// The swing is applied after the offset, so the ribbon turns about its attachment point
		// and not about the head anchor.
		if(sideOptionAnimationFlag){
			// Negating the angle makes this ribbon swing opposite to the right ribbon, which
			// rotates by the same angle unnegated.
			gl.glRotatef(sideOptionAngle * -1f, 0f, 0f, 1f);
		}		
		gl.glScalef(1, 1, 0f);
		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		gl.glPopMatrix();
	}

	public void onDrawRightRibon(GL11 gl){
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}	
		gl.glTranslatef(-0.00f, 0.74f, 0f);
		if(sideOptionAnimationFlag){
			gl.glRotatef(sideOptionAngle, 0f, 0f, 1f);
		}
		gl.glScalef(1, 1, 0f);
		TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}
		gl.glTranslatef(0f, 0.25f, 0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after the base initialization, copying its evolutionTiming value into the
		// "preferences_evolution_timing" preference.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// The base textures load first, then this character's own images fill every texture and
		// buffer field that the draw methods and onDelete use.
		super.onLoadTexture(gl, res);
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);		
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_headparts_right);
		vbo_optionParts_right = TextureHelper.createBuffers(gl);
		texture_optionParts_left= TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);
		texture_optionParts_headParts= TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4058_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// While idle, each update has a 1 in 200 chance of starting a run.
		if(!optionPartsAnimationFlag){
			if(RenderThread.random.nextInt(200) == 0){
				optionPartsAnimationFlag = true;
			}
		} else {
			// A run lasts 40 updates: the input grows by 72 each time, reaching 2880 after the
			// 40th, and its sine via getRadian times 30 keeps the angle within plus or minus 30.
			if(optionPartsAnimationCount < 40){
				addOptionPartsAngle += 72;
				optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 30;
				optionPartsAnimationCount++;
			} else {
				// The update after count 39 is spent resetting everything to zero, so the next run
				// starts from a zero angle.
				optionPartsAnimationCount  = 0;
				optionPartsAngle = 0;
				addOptionPartsAngle = 0;
				optionPartsAnimationFlag = false;
			}
		}

		// While the ribbons are idle, each update has a 1 in 50 chance of starting a swing.
		if(!sideOptionAnimationFlag){
			if(RenderThread.random.nextInt(50) == 0){
				sideOptionAnimationFlag = true;
			}
		} else {
			// A swing lasts 60 updates with the input growing by 6 each time (6, 12, ... 360), so
			// the angle stays within plus or minus 3.
			if(sideOptionAnimationCount < 60){
				addSideOptionAngle += 6;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3;
				sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount  = 0;
				sideOptionAngle = 0;
				addSideOptionAngle = 0;
				sideOptionAnimationFlag = false;
			}
		}
	}

}
