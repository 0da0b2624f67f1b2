/*
 * Draws another wallpaper character as textured quads on a GL11 context, with no back-hair layer,
 * a full-size front hair, two half-size side ribbons and a rotating head piece. onLoadTexture sets
 * the texture ids and buffer arrays that the draw methods render and onDelete frees, so it must
 * run first, and each loaded pair is deleted exactly once there. Each head-attached part
 * re-applies the head anchor and rotation inside its own push/pop. onUpdate drives two
 * independent, randomly started 60-update sine swings: one tilts the head piece, and the other
 * swings the ribbons in opposite directions.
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

public class Character4059 extends BaseCharacterDrawingAbstract{
	
	/**
	 * Front hair is drawn at scale 1 on x and y; z is still flattened to 0.
	 */
	private static final float HAIR_SCALE = 1f;	
	
	/**
	 * Texture ids and buffer arrays for the head piece and the two ribbons, filled in
	 * onLoadTexture and released in onDelete.
	 */
	private int texture_optionParts_right;
	private int[] vbo_optionParts_right;
	private int texture_optionParts_left;
	private int[] vbo_optionParts_left;
	private int texture_optionParts_headParts;
	private int[] vbo_optionParts_headParts;
	
	/**
	 * Head-piece animation state: active flag, frames done, the sine input, and the angle
	 * onDrawHeadFlower rotates by.
	 */
	private boolean optionPartsAnimationFlag;
	private int optionPartsAnimationCount;
	private double addOptionPartsAngle;
	private float optionPartsAngle;
	
	/**
	 * Ribbon animation state with the same layout, read by both ribbon draw methods.
	 */
	private boolean sideOptionAnimationFlag;
	private int sideOptionAnimationCount;
	private double addSideOptionAngle;
	private float sideOptionAngle;
		
	@Override
	public void onDelete(GL11 gl) {
		// The base cleanup runs first, then the ten pairs loaded in onLoadTexture are freed; there
		// is no back-hair pair here because none is loaded.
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
		// The right ribbon is issued before the front hair and the left ribbon after it, so the
		// two ribbons sit on different sides of the hair in draw order.
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onDrawRightRibon(gl);
		onFrontHairDraw(gl);
		onDrawLeftRibon(gl);	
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
		gl.glTranslatef(0.27f, 0.55f, 0f);
		// This rotation is applied on every call; between runs optionPartsAngle is reset to 0, so
		// the piece rests upright.
		gl.glRotatef(optionPartsAngle, 0f, 0f, 1f);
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
		// Offset in the rotated head frame; the swing that follows turns the ribbon about this
		// point.
		gl.glTranslatef(0.35f, 0.30f, 0f);
		if(sideOptionAnimationFlag){
			// The negated angle mirrors the right ribbon's swing.
			gl.glRotatef(sideOptionAngle * -1f, 0f, 0f, 1f);
		}		
		// Half scale on x and y draws this ribbon at half the size of the quads scaled by 1.
		gl.glScalef(0.5f, 0.5f, 0f);
		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		gl.glPopMatrix();		
	}
	
	public void onDrawRightRibon(GL11 gl){
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0f, 0f, 1f);
		}	
		gl.glTranslatef(-0.35f, 0.25f, 0f);
		if(sideOptionAnimationFlag){
			gl.glRotatef(sideOptionAngle, 0f, 0f, 1f);
		}
		gl.glScalef(0.5f, 0.5f, 0f);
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
		// Stores the evolutionTiming value left by the base initialization under
		// "preferences_evolution_timing".
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Base textures load first, then each texture and buffer field that the draw methods and
		// onDelete use.
		super.onLoadTexture(gl, res);
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_headparts_right);
		vbo_optionParts_right = TextureHelper.createBuffers(gl);
		texture_optionParts_left= TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);
		texture_optionParts_headParts= TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4059_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);	
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();
		// The head piece starts a tilt with a 1 in 200 chance per idle update.
		if(!optionPartsAnimationFlag){
			if(RenderThread.random.nextInt(200) == 0){
				optionPartsAnimationFlag = true;
			}
		} else {
			// A tilt lasts 60 updates with the input stepping by 6 up to 360, and its sine times 3
			// keeps the tilt within plus or minus 3.
			if(optionPartsAnimationCount < 60){
				addOptionPartsAngle += 6;
				optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 3;
				optionPartsAnimationCount++;
			} else {
				// The update after count 59 only resets, returning the angle to 0 before the next
				// possible start.
				optionPartsAnimationCount  = 0;
				optionPartsAngle = 0;
				addOptionPartsAngle = 0;
				optionPartsAnimationFlag = false;
			}
		}

		if(!sideOptionAnimationFlag){
			// The ribbons start more often, with a 1 in 50 chance per idle update, and they run
			// independently of the head piece.
			if(RenderThread.random.nextInt(50) == 0){
				sideOptionAnimationFlag = true;
			}
		} else {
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
