/*
 * Draws another wallpaper character using the shared base class, and adds two charm textures on
 * the head, each with its own random swing. onLoadTexture creates the texture ids and buffers that
 * onDraw reads and onDelete releases, so it has to run in the same GL context before drawing.
 * onUpdate drives the two swings independently, so on a given frame either charm, both or neither
 * may be moving. onDraw paints the charms after every body part.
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

public class Character4051 extends BaseCharacterDrawingAbstract {

	/**
	 * 護符のテクスチャ
	 */
	private int texture_option_left;
	private int texture_option_right;
	
	/**
	 * VBO
	 */
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;
	
	/**
	 * 基本の大きさ
	 */
	private static final float OPTION_SCALE = CHARACTER_ASPECT_RATIO / 2;
	
	/**
	 * 髪パーツアニメーション
	 */
	private boolean optionAnimaionFlag;
	/**
	 * The right charm has its own flag, counter and phase, so it starts and stops without
	 * affecting the left charm's swing.
	 */
	private boolean rightOptionAnimaionFlag;
	private int optionAnimationCount;
	private int rightOptionAnimationCount;
	private double addOptionAngle;
	private double addRightOptionAngle;
	
	/**
	 * アニメーション変数
	 */
	private float optionAngle;
	private float rightOptionAngle;
	@Override
	public void onDelete(GL11 gl) {
		// Base cleanup runs first, then the base-part pairs and both charm pairs loaded in
		// onLoadTexture are released.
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
		TextureHelper.deleteTexture(gl, texture_option_left);
		TextureHelper.deleteBuffers(gl, leftOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_right);
		TextureHelper.deleteBuffers(gl, rightOption_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// 右腕
		onRightArmDraw(gl);
		// 体
		onBodyDraw(gl);
		// 左腕
		onLeftArmDraw(gl);
		// 顔
		onFaceDraw(gl);
		// 前髪
		onFrontHairDraw(gl);
		// 左脚
		onLeftLegDraw(gl);
		// 右脚
		onRightLegDraw(gl);
		
		// 右の護符
		gl.glPushMatrix();
		// Charms anchor to the face position rather than the hair position, plus the head offset,
		// and turn with headAngle only while a head animation runs.
		gl.glTranslatef(posFace[0] + addHeadX,
				posFace[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(-0.3f, 0.45f, 0.0f);
		if(rightOptionAnimaionFlag)
			gl.glRotatef(rightOptionAngle, 0.0f, 0.0f, 1.0f);
			
		// The right charm is drawn at half size and the left one at double size, which makes the
		// left charm four times as wide.
		gl.glScalef(0.5f, 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		gl.glPopMatrix();
		
		// 左の護符
		gl.glPushMatrix();
		gl.glTranslatef(posFace[0] + addHeadX,
				posFace[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.3f, 0.6f, 0.0f);
		// The left charm turns by the negated angle, opposite in sign to the right charm's
		// rotation.
		if(optionAnimaionFlag)
			gl.glRotatef(optionAngle * -1, 0.0f, 0.0f, 1.0f);
			
		gl.glScalef(2.0f, 2.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		gl.glPopMatrix();
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// Runs after base initialization, then stores evolutionTiming under the preference key as
		// it stands at that point.
		super.onInitialization(context, db);
		// 進化タイミングを保存
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		// 前髪
		this.texture_frontHair =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_front_hair);
		this.frontHair_vbo = TextureHelper.createBuffers(gl);
		// 髪の影
		this.texture_hairShadow =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_hair_shadow);
		this.hairShadow_vbo = TextureHelper.createBuffers(gl);
		// 体
		this.texture_body =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_body);
		this.body_vbo = TextureHelper.createBuffers(gl);
		// 左腕
		this.texture_leftArm =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_arm_left);
		this.leftArm_vbo = TextureHelper.createBuffers(gl);
		// 右腕
		this.texture_rightArm =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_arm_right);
		this.rightArm_vbo = TextureHelper.createBuffers(gl);
		// 左脚
		this.texture_leftLeg =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_leg_left);
		this.leftLeg_vbo = TextureHelper.createBuffers(gl);
		// 右脚
		this.texture_rightLeg =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_leg_right);
		this.rightLeg_vbo = TextureHelper.createBuffers(gl);
		/**
		 * 護符
		 */
		// 左
		this.texture_option_left =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_headparts_left);
		this.leftOption_vbo = TextureHelper.createBuffers(gl);
		// 右
		this.texture_option_right =
				TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4051_headparts_right);
		this.rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public int onTimeClock(int timeclock, boolean isFullTimeClockLimit) {
		// Returns the base class's result unchanged; this character adds no clock logic of its
		// own.
		return super.onTimeClock(timeclock, isFullTimeClockLimit);
	}

	@Override
	public void onTouchEvent(float x, float y, int type) {
		super.onTouchEvent(x, y, type);
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();

		// 髪飾りアニメーション
		if(!optionAnimaionFlag){
			// Each idle update has a 1 in 100 chance to start; after that, 120 steps of +6 take
			// the phase to 720, with the angle within -3..3 degrees, and the following update
			// resets it.
			if (RenderThread.random.nextInt(100) == 0)
				optionAnimaionFlag = true;
		} else if(optionAnimationCount < 120) {
			addOptionAngle += 6;
			optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 3;

			optionAnimationCount++;
		} else {
			optionAnimationCount = 0;
			optionAngle = 0;
			addOptionAngle = 0;
			optionAnimaionFlag = false;
		}
			
		// 髪飾りアニメーション
		if(!rightOptionAnimaionFlag){
			// The right charm starts more often (1 in 40) and swings briefly: 10 steps of +36 take
			// the phase to 360, with the angle within -6..6 degrees, and the next update returns
			// it to rest.
			if (RenderThread.random.nextInt(40) == 0)
				rightOptionAnimaionFlag = true;
		} else if(rightOptionAnimationCount < 10) {
			addRightOptionAngle += 36;
			rightOptionAngle = (float) Math.sin(getRadian(addRightOptionAngle)) * 6;

			rightOptionAnimationCount++;
		} else {
			rightOptionAnimationCount = 0;
			rightOptionAngle = 0;
			addRightOptionAngle = 0;
			rightOptionAnimaionFlag = false;
		}
	}
}
