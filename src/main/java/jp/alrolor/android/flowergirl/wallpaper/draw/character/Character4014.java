/*
 * Draws one character as layered OpenGL ES 1.1 textured quads and adds two swinging head parts and
 * a swaying back hair to what the base class animates. onLoadTexture creates a texture and buffer
 * per part, onUpdate steps two independent random animations, onDraw reads their angles, and
 * onDelete frees what onLoadTexture created. Each head part is placed from posFace or posHair plus
 * the shared head offset, and takes headAngle while a head animation flag is set, so it follows
 * the head.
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

public class Character4014 extends BaseCharacterDrawingAbstract{
	/*
	 * TEXTURE ローカルフィールド
	 */
	private int texture_option_right;
	private int texture_option_left;
	
	/*
	 * VBO ローカルフィールド
	 */
	private int[] rightOption_vbo;
	private int[] leftOption_vbo;
	
	/*
	 * DRAW ローカルフィールド
	 */
	private static final float OPTION_SCALE = CHARACTER_ASPECT_RATIO;
	private static final float HAIR_SCALE   = 2.0f;
	/**
	 * Side-part swing state: the accumulator grows by 2 per step, optionAngle is 20 times its
	 * sine, and the count ends the swing after 90 steps.
	 */
	private float optionAngle;
	private boolean optionAnimaionFlag;
	private double addOptionAngle;
	private int optionAnimationCount;
	
	/**
	 * Same pattern for the back hair sway, with steps of 8, amplitude 1 and 360 steps.
	 */
	private float topOptionAngle;
	private boolean topOptionAnimaionFlag;
	private double addTopOptionAngle;
	private int topOptionAnimationCount;
	
	/**
	 * デストラクタ
	 */
	@Override
	public void onDelete(GL11 g11) {
		// Each texture and buffer loaded in onLoadTexture is deleted here in pairs; a part added
		// there needs its pair here too, or its GL objects stay allocated.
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
		
		//OPTION
		TextureHelper.deleteTexture(g11, texture_option_left);
		TextureHelper.deleteBuffers(g11, leftOption_vbo);
		TextureHelper.deleteTexture(g11, texture_option_right);
		TextureHelper.deleteBuffers(g11, rightOption_vbo);
	}
	
	/**
	 * 描画関数
	 */
	@Override
	public void onDraw(GL11 g11) {
		// The back hair is drawn first, and the call order that follows decides which parts cover
		// which where they overlap.
		onBackHairDraw(g11);
		//Right Option
		g11.glPushMatrix();
		g11.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		// The local offset comes before the swing rotation, so the part pivots around this offset
		// point and not around the face anchor.
		g11.glTranslatef(-0.2f, 0.1f, 0);
		if(optionAnimaionFlag){
			g11.glRotatef(optionAngle, 0, 0, 1.0f);
		}
		g11.glScalef(OPTION_SCALE, OPTION_SCALE, 0);
		TextureHelper.drawQuad(g11, texture_option_right, rightOption_vbo);
		g11.glPopMatrix();
		//Left OPtion
		g11.glPushMatrix();
		g11.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		g11.glTranslatef(0.3f, 0.15f, 0);
		if(optionAnimaionFlag){
			// Negating the angle mirrors the right part: at optionAngle 20 the right part turns
			// +20 degrees and the left part -20.
			g11.glRotatef(optionAngle * -1.0f, 0, 0, 1.0f);
		}
		g11.glScalef(OPTION_SCALE, OPTION_SCALE, 0);
		TextureHelper.drawQuad(g11, texture_option_left, leftOption_vbo);
		g11.glPopMatrix();
		onRightArmDraw(g11);
		onBodyDraw(g11);
		onLeftArmDraw(g11);
		onFaceDraw(g11);
		onFrontHairDraw(g11);
		onLeftLegDraw(g11);
		onRightLegDraw(g11);
	}

	/**
	 * フロント側髪の毛描画関数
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
	
	/**
	 * 後ろ側髪のけ描画関数
	 */
	@Override
	public void onBackHairDraw(GL11 g11) {
		g11.glPushMatrix();
		g11.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
			g11.glRotatef(headAngle, 0, 0, 1.0f);
		}
		// The sway rotation comes before the 0.25 upward offset, so the back hair pivots around
		// the hair anchor and the offset swings with it.
		if(topOptionAnimaionFlag){
			g11.glRotatef(topOptionAngle, 0, 0, 1.0f);
		}
		g11.glTranslatef(0, 0.25f, 0);
		g11.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		TextureHelper.drawQuad(g11, texture_backHair, backHair_vbo);
		g11.glPopMatrix();
	}
	
	/**
	 * ボディ描画関数
	 */
	@Override
	public void onBodyDraw(GL11 g11) {
		g11.glPushMatrix();
		g11.glTranslatef(x, y + 0f, 0);
		// The body uses its own blend pair, and 770, 771 is set again after the draw, so every
		// part drawn later gets that pair.
		g11.glBlendFunc(772, 771);
		TextureHelper.drawQuad(g11, texture_body, body_vbo);
		g11.glBlendFunc(770, 771);
		g11.glPopMatrix();
		g11.glBlendFunc(770, 771);
	}

	@Override
	public void onLoadTexture(GL11 g11, Resources r) {
		// Base resources load first; the face gets only a texture here, and every other part also
		// gets a fresh buffer.
		super.onLoadTexture(g11, r);
		//FACE
		texture_face		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_face);
		
		texture_frontHair	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_front_hair);
		frontHair_vbo		= TextureHelper.createBuffers(g11);
		
		texture_backHair	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_backhair);
		backHair_vbo		= TextureHelper.createBuffers(g11);
		
		texture_hairShadow = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_hair_shadow);
		hairShadow_vbo	   = TextureHelper.createBuffers(g11);
		
		texture_body 		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_body);
		body_vbo			= TextureHelper.createBuffers(g11);
		
		texture_leftArm		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_arm_left);
		leftArm_vbo 		= TextureHelper.createBuffers(g11);
		
		texture_rightArm	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_arm_right);
		rightArm_vbo		= TextureHelper.createBuffers(g11);
		
		texture_leftLeg		= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_leg_left);
		leftLeg_vbo			= TextureHelper.createBuffers(g11);
		
		texture_rightLeg	= TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_leg_right);
		rightLeg_vbo		= TextureHelper.createBuffers(g11);
		
		//OPTION
		texture_option_left = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_headparts_left);
		leftOption_vbo		= TextureHelper.createBuffers(g11);
		
		texture_option_right = TextureHelper.loadTexture(g11, r, R.drawable.wallpaper_chara4014_headparts_right);
		rightOption_vbo		 = TextureHelper.createBuffers(g11);
	}

	/**
	 * 更新関数
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		//Top Option Parts Animation対応
		if(!topOptionAnimaionFlag){
			// nextInt(50) is 0 with chance 1 in 50 per idle update; the angle starts changing on
			// the update after the flag is set.
			if((RenderThread.random.nextInt(50)) == 0){
				topOptionAnimaionFlag = true;
			}
		}else if(topOptionAnimationCount < 360){
				addTopOptionAngle += 8;
				topOptionAngle = ((float)Math.sin(getRadian(addTopOptionAngle))) * 1.0f;
				topOptionAnimationCount++;
		}else{
			// Clearing the angle returns the hair to rest, and zeroing the accumulator makes the
			// next sway start from the same phase.
			topOptionAnimationCount = 0;
			topOptionAngle = 0;
			addTopOptionAngle = 0;
			topOptionAnimaionFlag =	false;
		}
		
		//hair parts animation対応(Left, Right)
		if(!optionAnimaionFlag){
			// Side parts start with chance 1 in 100, half as often as the hair sway.
			if((RenderThread.random.nextInt(100)) == 0){
				optionAnimaionFlag = true;
			}
		}else if(optionAnimationCount < 90){
			addOptionAngle += 2;
			optionAngle = ((float)Math.sin(getRadian(addOptionAngle))) * 20.0f;
			optionAnimationCount++;
		}else{
			optionAnimationCount = 0;
			optionAngle			= 0;
			addOptionAngle		= 0;
			optionAnimaionFlag 	= false;
		}
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// evolutionTiming is stored once base initialization has run.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
	
	@Override
	public int onTimeClock(int time, boolean isFirst) {
		// Clock and touch handling go entirely to the base class.
		return super.onTimeClock(time, isFirst);
	}
	
	@Override
	public void onTouchEvent(float x, float y, int flag) {
		super.onTouchEvent(x, y, flag);
	}
}
