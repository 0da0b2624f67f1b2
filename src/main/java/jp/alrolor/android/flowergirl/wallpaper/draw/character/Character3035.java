/*
 * Draws character 3035 as layered textured quads through OpenGL ES 1.1 on top of
 * BaseCharacterDrawingAbstract. onLoadTexture creates the seven texture and buffer pairs that
 * onDraw draws with and onDelete frees, so it must come first. Each onUpdate call may start or
 * advance a 40-step swing of optionAngle, and onFrontHairDraw overrides the base to keep the hair
 * attached to the head at its natural size.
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

/**
 * キャラナンバー3035で使う構造体
 * 
 */
public class Character3035 extends BaseCharacterDrawingAbstract {

	/**
	 * 角度
	 */
	private float optionAngle;

	/**
	 * 角度加算用の変数
	 */
	private double addOptionAngle;

	/**
	 * アニメーションしているかのフラグ
	 */
	private boolean optionAnimaionFlag;

	/**
	 * アニメーションしているフレーム数をカウントするための変数
	 */
	private int optionAnimationCount;

	/**
	 * 前髪の描画倍率
	 */
	private static final float HAIR_SCALE = 1.0f;

	/**
	 * オプション部位のテクスチャとVBOのインデックスの格納先
	 */
	private int texture_option, option_vbo[];

	/**
	 * Two states share these fields: idle until a random start, then a swing that steps once per
	 * call while the counter is below 40.
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		if (!optionAnimaionFlag) {
			// Values run from 0 to 199, so a start happens with a chance of 1 in 200 per idle
			// call.
			if (RenderThread.random.nextInt(200) == 0) {
				optionAnimaionFlag = true;
			}
		} else {
			if (optionAnimationCount < 40) {
				// The step of 72 takes the accumulator to 360 after 5 steps and to 2880 after 40.
				addOptionAngle += 72.0;
				// Whatever the accumulator holds, the sine keeps optionAngle within -30 to 30.
				optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 30.0f;
				optionAnimationCount++;
			} else {
				// This reset call does not step the angle, so each new swing begins from the same
				// first value.
				optionAnimationCount = 0;
				optionAngle = 0;
				addOptionAngle = 0;
				optionAnimaionFlag = false;
			}
		}
	}

	/**
	 * OpenGL ESで描画を行う
	 * 
	 * @param gl
	 *            OpenGLオブジェクト
	 */
	public void onDraw(GL11 gl) {
		// Parts are drawn in the order listed, right arm first and right leg last; changing the
		// order changes which part is drawn later.
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onFrontHairDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}

	/**
	 * 前髪部分を描画する <br>
	 * texture_frontHairとfrontHair_vboを使用する
	 * 
	 * @param gl
	 *            OpenGLオブジェクト
	 */
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		// Rotation by headAngle is applied only while either head animation flag is set; otherwise
		// the hair stays upright at the translated spot.
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Placed after the rotation, the 0.25 shift lies along the rotated y axis, so the hair
		// swings about posHair plus the head offset.
		gl.glTranslatef(0, 0.25f, 0);
		// With HAIR_SCALE at 1.0 the size is unchanged; z is scaled by 0, flattening the quad.
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper
				.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	};

	/**
	 * Every pair created in onLoadTexture is deleted here after the base cleanup; keep the two
	 * lists in step.
	 */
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

	}

	public void onInitialization(Context context, SQLiteDatabase database) {
		super.onInitialization(context, database);

		// Because this write follows the base initialization, it stores evolutionTiming as that
		// call left it.
		PreferenceHelper.putInt(context, "preferences_evolution_timing",
				evolutionTiming);
	}

	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);

		// 前髪セットアップ
		texture_frontHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		// 髪の影セットアップ
		texture_hairShadow = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// ボディセットアップ
		texture_body = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕セットアップ
		texture_leftArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		// 右腕セットアップ
		texture_rightArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		// 左足セットアップ
		texture_leftLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		// 右足セットアップ
		texture_rightLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara3035_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	/**
	 * Returns the base value unchanged.
	 */
	@Override
	public int onTimeClock(int style, boolean yesterdayFlag) {
		return super.onTimeClock(style, yesterdayFlag);
	}

	@Override
	public void onTouchEvent(float motionX, float motionY, int touchEventType) {
		super.onTouchEvent(motionX, motionY, touchEventType);
	}
}
