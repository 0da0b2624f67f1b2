/*
 * Draws a character as layered OpenGL ES 1.1 quads, adding two ribbons and a head flower to the
 * inherited body parts. onLoadTexture creates a texture and buffer for each part and onDelete
 * frees them. onUpdate turns the flower steadily and runs two independent random sways, one shared
 * by both ribbons and one for the back hair, and the draw helpers read those angles. Every head
 * part starts from posHair plus the shared head offset and takes headAngle while a head animation
 * flag is set, so it follows the head.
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

public class Character4015 extends BaseCharacterDrawingAbstract{
	/*
	 * Texture USER Fields
	 */
	private int texture_optionParts_right;
	private int texture_optionParts_left;
	private int texture_optionParts_headParts;
	
	
	/*
	 * VBO USER Fields
	 */
	private int[] vbo_optionParts_right;
	private int[] vbo_optionParts_left;
	private int[] vbo_optionParts_headParts;

	
	/*
	 * DRAW LOCAL Fields
	 */
	private static final float HAIR_SCALE = 2.0f;
	/**
	 * Ribbon sway state: the accumulator grows by 6 per step, the angle is 3 times its sine, and
	 * the count ends the sway after 60 steps.
	 */
	private float sideOptionAngle;
	private int sideOptionAnimationCount;
	private boolean sideOptionAnimationFlag;
	private double addSideOptionAngle;
	
	/**
	 * Back hair sway state: steps of 12, amplitude 2, 60 steps.
	 */
	private float backOptionAngle;
	private int backOptionAnimationCount;
	private boolean backOptionAnimationFlag;
	private double addBackOptionAngle;
	
	/**
	 * Flower rotation in degrees, counted down in onUpdate and applied with no flag, so the flower
	 * never stops turning.
	 */
	private float optionPartsAngle;
	
	/**
	 * デストラクタ
	 */
	@Override
	public void onDelete(GL11 g11) {
		// Each texture and buffer loaded in onLoadTexture is released here in pairs; a new part
		// needs its pair added here as well.
		super.onDelete(g11);
		//FACE
				TextureHelper.deleteTexture(g11, texture_frontHair);
				TextureHelper.deleteBuffers(g11, frontHair_vbo);
				TextureHelper.deleteTexture(g11, texture_backHair);
				TextureHelper.deleteBuffers(g11, backHair_vbo);
				TextureHelper.deleteTexture(g11, texture_hairShadow);
				TextureHelper.deleteBuffers(g11, hairShadow_vbo);
				TextureHelper.deleteTexture(g11, texture_body);
				TextureHelper.deleteBuffers(g11, body_vbo);
				TextureHelper.deleteTexture(g11, texture_leftArm);
				TextureHelper.deleteBuffers(g11, leftArm_vbo);
				TextureHelper.deleteTexture(g11, texture_rightArm);
				TextureHelper.deleteBuffers(g11, rightArm_vbo);
				TextureHelper.deleteTexture(g11, texture_leftLeg);
				TextureHelper.deleteBuffers(g11, leftLeg_vbo);
				TextureHelper.deleteTexture(g11, texture_rightLeg);
				TextureHelper.deleteBuffers(g11, rightLeg_vbo);
		//OPTION PARTS
		TextureHelper.deleteTexture(g11, texture_optionParts_right);
		TextureHelper.deleteBuffers(g11, vbo_optionParts_right);
		
		TextureHelper.deleteTexture(g11, texture_optionParts_left);
		TextureHelper.deleteBuffers(g11, vbo_optionParts_left);
		
		TextureHelper.deleteTexture(g11, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(g11, vbo_optionParts_headParts);
	}
	
	/**
	 * メインキャラクター描画関数
	 */
	@Override
	public void onDraw(GL11 g11) {
		// The front hair is drawn after the right ribbon and the flower and before the left
		// ribbon, and this order decides which of them covers the other where they overlap.
		onBackHairDraw(g11);
		onRightArmDraw(g11);
		onBodyDraw(g11);
		onLeftArmDraw(g11);
		onFaceDraw(g11);
		onDrawRightRibon(g11);
		onDrawHeadFlower(g11);
		onFrontHairDraw(g11);
		onDrawLeftRibon(g11);
		onLeftLegDraw(g11);
		onRightLegDraw(g11);
	}

	/**
	 * 花描画関数
	 */
	public void onDrawHeadFlower(GL11 g11) {
		g11.glPushMatrix();
		g11.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		// The flower moves to its offset before it spins, so it turns in place around that point,
		// and it is drawn at half size.
		g11.glTranslatef(0.12f, 0.71f, 0);
		g11.glRotatef(optionPartsAngle, 0, 0, 1.0f);
		g11.glScalef(0.5f, 0.5f, 0);
		TextureHelper.drawQuad(g11, texture_optionParts_headParts, vbo_optionParts_headParts);
		g11.glPopMatrix();
	}
	
	/**
	 * 左側リボン描画関数
	 */
	public void onDrawLeftRibon(GL11 g11) {
		g11.glPushMatrix();
		g11.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		// The left ribbon pivots at its own offset and swings by the negated shared angle,
		// mirroring the right one; neither ribbon is scaled.
		g11.glTranslatef(0.26f, 0.6f, 0);
		if(sideOptionAnimationFlag){
			g11.glRotatef(sideOptionAngle * -1.0f, 0, 0, 1.0f);
		}
		TextureHelper.drawQuad(g11, texture_optionParts_left, vbo_optionParts_left);
		g11.glPopMatrix();
	}
	
	/**
	 * 右側リボン描画関数
	 */
	public void onDrawRightRibon(GL11 g11) {
		//Right Ribon Parts Draw
		g11.glPushMatrix();
		g11.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		// At sideOptionAngle 3 this ribbon turns +3 degrees while the left one turns -3.
		g11.glTranslatef(-0.17f, 0.66f, 0);
		if(sideOptionAnimationFlag){
			g11.glRotatef(sideOptionAngle, 0, 0, 1.0f);
		}
		TextureHelper.drawQuad(g11, texture_optionParts_right, vbo_optionParts_right);
		g11.glPopMatrix();
	}
	
	/**
	 * フロント髪の毛描画関数
	 */
	@Override
	public void onFrontHairDraw(GL11 g11) {
		g11.glPushMatrix();
		g11.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		g11.glTranslatef(0, 0.25f, 0);
		g11.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		TextureHelper.drawQuad(g11, texture_frontHair, frontHair_vbo);
		g11.glPopMatrix();
	}
	
	@Override
	public void onBackHairDraw(GL11 g11) {
		g11.glPushMatrix();
		g11.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		g11.glTranslatef(0, 0.25f, 0);
		g11.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		// The sway comes after the offset and the uniform scale of 2, so the back hair pivots
		// around the offset point.
		if(backOptionAnimationFlag){
			g11.glRotatef(backOptionAngle, 0, 0, 1.0f);
		}
		TextureHelper.drawQuad(g11, texture_backHair, backHair_vbo);
		g11.glPopMatrix();
	}

	@Override
	public void onLoadTexture(GL11 g11, Resources r) {
		// Base resources load first; each part then gets a texture and a fresh buffer, in the same
		// pairs that onDelete releases.
		super.onLoadTexture(g11, r);
		//FRONT_HAIR
		texture_frontHair	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_front_hair);
		frontHair_vbo		= TextureHelper.createBuffers(g11);
		//BACK_HAIR
		texture_backHair	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_backhair);
		backHair_vbo		= TextureHelper.createBuffers(g11);
		//HAIR_SHADOW
		texture_hairShadow = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_hair_shadow);
		hairShadow_vbo	   = TextureHelper.createBuffers(g11);
		//BODY
		texture_body 		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_body);
		body_vbo			= TextureHelper.createBuffers(g11);
		//LEFT_ARM
		texture_leftArm		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_arm_left);
		leftArm_vbo 		= TextureHelper.createBuffers(g11);
		//RIGHT_ARM
		texture_rightArm	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_arm_right);
		rightArm_vbo		= TextureHelper.createBuffers(g11);
		//LEFT LEG
		texture_leftLeg		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_leg_left);
		leftLeg_vbo			= TextureHelper.createBuffers(g11);
		//RIGHT_LEG
		texture_rightLeg	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_leg_right);
		rightLeg_vbo		= TextureHelper.createBuffers(g11);
		//OPTIONS RIGHT RIBON
		texture_optionParts_right = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_headparts_right);
		vbo_optionParts_right	  = TextureHelper.createBuffers(g11);
		
		//OPTRONS LEFT RIBON
		texture_optionParts_left = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_headparts_left);
		vbo_optionParts_left	 = TextureHelper.createBuffers(g11);
		
		//HEADPARTS
		texture_optionParts_headParts = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4015_headparts);
		vbo_optionParts_headParts	  = TextureHelper.createBuffers(g11);
	}

	/**
	 * 更新関数
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		// From the initial 0, the first update sets 360 and then subtracts 0.5, giving 359.5; the
		// angle falls to 0 and wraps again, so one full turn takes 720 updates.
		if(optionPartsAngle <= 0){
			optionPartsAngle = 360;
		}
		optionPartsAngle -= 0.5f;
		// Each sway cycles through idle, stepping and reset; an idle sway starts with chance 1 in
		// 50 per update, and the two sways start independently.
		if(!sideOptionAnimationFlag){
			if((RenderThread.random.nextInt(50)) == 0){
				sideOptionAnimationFlag = true;
			}
		}else if(sideOptionAnimationCount < 60){
				addSideOptionAngle += 6;
				sideOptionAngle = ((float)Math.sin(getRadian(addSideOptionAngle))) * 3.0f;
				sideOptionAnimationCount++;
		}else{
			// The reset returns the ribbons to rest and zeroes the accumulator, so the next sway
			// starts from the same phase.
			sideOptionAnimationCount = 0;
			sideOptionAngle = 0;
			addSideOptionAngle = 0;
			sideOptionAnimationFlag =	false;
		}
		
		if(!backOptionAnimationFlag){
			if((RenderThread.random.nextInt(50)) == 0){
				backOptionAnimationFlag = true;
			}
		}else if(backOptionAnimationCount < 60){
			addBackOptionAngle += 12;
			backOptionAngle = ((float)Math.sin(getRadian(addBackOptionAngle))) * 2.0f;
			backOptionAnimationCount++;
		}else{
			// Clearing the flag stops the rotation in onBackHairDraw, and the zero angle leaves
			// the hair at rest.
			backOptionAnimationCount = 0;
			backOptionAngle			 = 0;
			addBackOptionAngle		 = 0;
			backOptionAnimationFlag	 = false;
		}
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// evolutionTiming is stored once base initialization has finished.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
}
