/*
 * Draws a character with two extra head parts that now and then swing in opposite directions.
 * onLoadTexture adds textures and buffers for the two head parts on top of the usual body parts.
 * onDraw sets the drawing order, which places the head parts after the front hair, and onUpdate
 * runs the swing state machine that the two head-part draws read through optionAnimaionFlag and
 * optionAngle. While idle, each update has a 1-in-100 chance to start a swing; a swing lasts 20
 * updates and then resets. onDelete frees the head-part textures and buffers along with the rest.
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

public class Character3021 extends BaseCharacterDrawingAbstract {
	
	private static final float HAIR_SCALE = 2.0f;
	
	private int texture_option_left;
	private int[] leftOption_vbo;
	
	private int texture_option_right;
	private int[] rightOption_vbo;
	
	/**
	 * Counts the steps of the current swing, from 0 to 20; it is reset to 0 when the swing ends.
	 */
	private int optionAnimationCount;
	/**
	 * Phase in degrees fed to the sine, advanced by 36 on each step.
	 */
	private double addOptionAngle;
	private boolean optionAnimaionFlag;
	/**
	 * Current swing angle in degrees, always within ±20, and 0 while idle.
	 */
	private float optionAngle;
	

	public Character3021() {
		super();
		
		// Starts idle. The count and angles begin at Java's default of 0.
		optionAnimaionFlag = false;
	}
	

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		
		// 前髪
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		
		// 髪の影
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 胴体
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		
		// 右腕
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		
		// 左足
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		
		// 右足
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		
		// オプション系
		texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_headparts_left);
		// Each head part gets its own buffer ids as well as its texture.
		leftOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3021_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0, 0.25f, 0);
		// Unlike the other characters, this hair keeps the default blend and scales z by 1.
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onDraw(GL11 gl) {
		// Fixes the order in which parts are drawn. The two head parts come after the face and
		// front hair, and the legs come last. Back hair is not drawn in this sequence.
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onFrontHairDraw(gl);
		onDrawRightRibon(gl);
		onDrawLeftRibon(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}
	
	/**
	 * Draws texture_option_left, anchored 0.74 above the face position. It follows the head offset
	 * and head rotation, then swings by −optionAngle.
	 */
	public void onDrawRightRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posFace[0]+addHeadX, posFace[1]+addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		
		// The shift happens before the swing rotation, so the part pivots about the point 0.74
		// above the face rather than about the face itself.
		gl.glTranslatef(0, 0.74f, 0);
		if (optionAnimaionFlag) {
			gl.glRotatef(optionAngle*-1.0f, 0, 0, 1);
		}
		gl.glScalef(CHARACTER_ASPECT_RATIO, CHARACTER_ASPECT_RATIO, 0);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		
		gl.glPopMatrix();
	}
	
	/**
	 * Draws texture_option_right at the same anchor with +optionAngle, so the two parts swing
	 * mirror-wise. At optionAngle 10, one turns −10 degrees and the other +10.
	 */
	public void onDrawLeftRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posFace[0]+addHeadX, posFace[1]+addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		
		gl.glTranslatef(-0.0f, 0.74f, 0);
		if (optionAnimaionFlag) {
			gl.glRotatef(optionAngle, 0, 0, 1);
		}
		gl.glScalef(CHARACTER_ASPECT_RATIO, CHARACTER_ASPECT_RATIO, 0);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);	
		
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl) {
		// Frees the base resources, then every texture and buffer pair loaded above, including
		// both head parts.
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

	/**
	 * キャラが最初に生成される時に呼び出し
	 * ・SQLiteOpenHelper#onCreate()とほぼ同様の用途
	 */
	@Override
	public void onInitialization(Context con, SQLiteDatabase db) {
		// After the base setup, evolutionTiming is written under a fixed preference key, replacing
		// any earlier value.
		super.onInitialization(con, db);
		
		// 進化タイミングを入れる
		PreferenceHelper.putInt(con, "preferences_evolution_timing", evolutionTiming);
	}
	
	@Override
	public void onUpdate() {
		// The base update runs first, then the head-part swing is advanced.
		super.onUpdate();
		
		// オプションアニメーション起動
		if (!optionAnimaionFlag) {
			// nextInt(100) returns one of 100 values, so a swing starts on about 1 idle update in
			// 100. The first swing step happens on the update after the flag is set.
			if (RenderThread.random.nextInt(100) == 0) {
				optionAnimaionFlag = true;
			}
		}
		// オプションアニメーション処理
		else {
			if (optionAnimationCount < 20) {
				// After n steps the phase is 36n: 36 on the first step and 720 after the
				// twentieth, which is two full sine cycles if getRadian takes degrees. In that
				// case the first step gives sin(36°) × 20 ≈ 11.8.
				addOptionAngle += 36.0f;
				optionAngle = (float) Math.sin(getRadian(addOptionAngle))*20.0f;
				optionAnimationCount += 1;
			}
			// アニメーション終了
			else {
				// This is the 21st update of a swing, and it only resets the state. A new swing
				// can start from the next update.
				optionAnimationCount = 0;
				optionAngle = 0.0f;
				addOptionAngle = 0.0f;
				optionAnimaionFlag = false;
			}
		}
	}
}
