/*
 * Draws one character as a stack of textured quads with the fixed-function GL11 pipeline, adding
 * three head pieces (left, right and top) to the parts that BaseCharacterDrawingAbstract handles.
 * onLoadTexture fills each texture and buffer field, onUpdate moves two separate swing animations
 * forward once per call, and the draw methods read those angles while placing each quad. onDelete
 * frees the same texture and buffer pairs. The hair and the three pieces all start from posHair
 * shifted by addHeadX and addHeadY, and tilt by headAngle, so they move with the head as one
 * group. onLoadTexture must run before onDraw, because drawing uses the handles it stores.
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

public class Character4024 extends BaseCharacterDrawingAbstract {

	/**
	 * 左オプション
	 */
	private int texture_optionParts_left;
	/**
	 * 左オプションVBO
	 */
	private int[] vbo_optionParts_left;

	/**
	 * 左右オプション加算回転角
	 */
	private double addSideOptionAngle;

	/**
	 * 左右オプションアニメーションのカウント
	 */
	private int sideOptionAnimationCount;

	/**
	 * 左右オプション回転角度
	 */
	private float sideOptionAngle;

	/**
	 * 左右オプションアニメーションフラグ
	 */
	private boolean sideOptionAnimationFlag;

	/**
	 * 右オプション
	 */
	private int texture_optionParts_right;
	/**
	 * 右オプションVBO
	 */
	private int[] vbo_optionParts_right;

	/**
	 * 頭部パーツ加算回転角
	 */
	private double addOptionAngle;

	/**
	 * 頭部パーツアニメーションのカウント
	 */
	private int optionAnimationCount;

	/**
	 * 頭部パーツ回転角度
	 */
	private float optionAngle;

	/**
	 * 頭部パーツアニメーションフラグ
	 */
	private boolean optionAnimaionFlag;

	/**
	 * オプション頭部パーツ
	 */
	private int texture_optionParts_headParts;

	/**
	 * オプション頭部パーツVBO
	 */
	private int[] vbo_optionParts_headParts;

	/**
	 * 髪の毛のスケール
	 */
	private static final float HAIR_SCALE = 2.0f;

	/**
	 * GL applies these calls to each vertex in reverse order. The quad is first scaled by
	 * HAIR_SCALE, then raised 0.25 in the head's frame, then tilted about the head origin, and
	 * finally moved to posHair plus the head offset. The 0.25 shift comes before the scale call,
	 * so it is in unscaled units.
	 */
	@Override
	public void onBackHairDraw(GL11 gl) {
		// The push and its matching pop keep this part's transforms from carrying over into the
		// next part drawn.
		gl.glPushMatrix();
		// ステージとキャラクターの移動量分を加算
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1]
				+ addHeadY, 0.0f);
		// 首の回転角度の適用
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 首を傾けるアニメーション適用時もしくは寝落ちモーション時
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// 後ろ髪の位置調整
		gl.glTranslatef(0, 0.25f, 0);
		// 後ろ髪のスケール
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		// 後ろ髪の描画
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);

		gl.glPopMatrix();
	}

	/**
	 * Uses exactly the same placement as the back hair, so the two hair layers line up; only the
	 * texture and buffer differ.
	 */
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();

		// ステージとキャラクターの移動量分を加算
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1]
				+ addHeadY, 0.0f);
		// 首の回転角度の適用
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 首を傾けるアニメーション適用時もしくは寝落ちモーション時
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// 前髪の位置調整
		gl.glTranslatef(0, 0.25f, 0);
		// 前髪のスケール
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		// 前髪の描画
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

		gl.glPopMatrix();
	}

	/**
	 * Frees each texture and buffer pair that onLoadTexture creates, the hair shadow included.
	 * Every load there has a delete here, so a part added to loading needs a delete added too, or
	 * its GL objects stay allocated.
	 */
	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
		// 前髪を削除
		TextureHelper.deleteTexture(gl, texture_frontHair);
		// 前髪VBOの削除
		TextureHelper.deleteBuffers(gl, frontHair_vbo);

		// 前髪の影を削除
		TextureHelper.deleteTexture(gl, texture_hairShadow);
		// 前髪の影VBOの削除
		TextureHelper.deleteBuffers(gl, hairShadow_vbo);

		// 後ろ髪テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_backHair);
		// 後ろ髪VBOの削除
		TextureHelper.deleteBuffers(gl, backHair_vbo);

		// 体テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_body);
		// 体VBOの削除
		TextureHelper.deleteBuffers(gl, body_vbo);

		// 左腕テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_leftArm);
		// 左腕VBOの削除
		TextureHelper.deleteBuffers(gl, leftArm_vbo);

		// 右腕テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_rightArm);
		// 右腕VBOの削除
		TextureHelper.deleteBuffers(gl, rightArm_vbo);

		// 左足テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_leftLeg);
		// 左足VBOの削除
		TextureHelper.deleteBuffers(gl, leftLeg_vbo);

		// 右足テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_rightLeg);
		// 右足VBOの削除
		TextureHelper.deleteBuffers(gl, rightLeg_vbo);

		// オプション右
		TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

		// オプション左
		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);

		// オプション頭部パーツ
		TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
	}

	/**
	 * Call order is drawing order. The back hair and right arm go before the body, and the right
	 * piece goes before the top piece and the front hair. The left piece comes after the front
	 * hair, so moving any call changes which quad is drawn over which.
	 */
	@Override
	public void onDraw(GL11 gl) {
		// 後ろ髪
		onBackHairDraw(gl);
		// 右腕
		onRightArmDraw(gl);
		// 体
		onBodyDraw(gl);
		// 左腕
		onLeftArmDraw(gl);
		// 顔
		onFaceDraw(gl);
		// 右リボンを描画
		onDrawRightRibon(gl);
		// 頭部パーツ
		onDrawHeadHair(gl);
		// 前髪
		onFrontHairDraw(gl);
		// 左リボンを描画
		onDrawLeftRibon(gl);

		// 左足
		onLeftLegDraw(gl);
		// 右足
		onRightLegDraw(gl);
	}

	/**
	 * 左オプションを描画
	 */
	public void onDrawLeftRibon(GL11 gl) {
		// The pivot is at (0.36, 0.4) from the head origin. The swing turns the quad about that
		// point, and the head tilt is applied on top of that.
		gl.glPushMatrix();

		// ステージとキャラクターの移動量分を加算
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1]
				+ addHeadY, 0.0f);
		// 首の回転角度の適用
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 首を傾けるアニメーション適用時もしくは寝落ちモーション時
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// 左リボンの位置調整
		gl.glTranslatef(0.36f, 0.4f, 0);
		// 左リボンのアニメーション
		if (sideOptionAnimationFlag) {
			// Negated so the left piece swings against the right one. With sideOptionAngle at 3,
			// the left piece turns -3 degrees and the right piece +3.
			gl.glRotatef(sideOptionAngle * -1, 0, 0, 1);
		}

		// 左リボンのスケール
		gl.glScalef(0.5f, 0.5f, 1.0f);
		// 左リボンを描画
		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		gl.glPopMatrix();
	}

	/**
	 * 右リボンを描画
	 */
	public void onDrawRightRibon(GL11 gl) {
		// Mirrors the left piece at (-0.32, 0.4) with the same 0.5 scale. The two x offsets are
		// not equal in size, so the pieces are not placed symmetrically about x = 0.
		gl.glPushMatrix();

		// ステージとキャラクターの移動量分を加算
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1]
				+ addHeadY, 0.0f);
		// 首の回転角度の適用
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 首を傾けるアニメーション適用時もしくは寝落ちモーション時
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// 右リボンの位置調整
		gl.glTranslatef(-0.32f, 0.4f, 0);
		// 右リボンのアニメーション
		if (sideOptionAnimationFlag) {
			// Uses sideOptionAngle unchanged, the opposite sign to the left piece.
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
		// 右リボンのスケール
		gl.glScalef(0.5f, 0.5f, 1.0f);
		// 右リボンを描画
		TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
		gl.glPopMatrix();
	}

	/**
	 * 頭部パーツを描画
	 */
	public void onDrawHeadHair(GL11 gl) {
		// The top piece pivots at (0.05, 0.65) and swings by optionAngle. That angle has its own
		// flag and counter, so it can move while the side pieces are still, and the other way
		// round.
		gl.glPushMatrix();

		// ステージとキャラクターの移動量分を加算
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1]
				+ addHeadY, 0.0f);
		// 首の回転角度の適用
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 首を傾けるアニメーション適用時もしくは寝落ちモーション時
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// 頭部パーツの位置調整
		gl.glTranslatef(0.05f, 0.65f, 0);
		// オプション頭部のアニメーション適用
		if(optionAnimaionFlag){
			gl.glRotatef(optionAngle, 0, 0, 1);
		}
		// 頭部パーツのスケール
		gl.glScalef(1.0f, 1.0f, 0.0f);
		// 頭部パーツの描画
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);

		gl.glPopMatrix();
	}

	/**
	 * Saves evolutionTiming under preferences_evolution_timing after super.onInitialization
	 * returns, so the saved value is whatever the field holds at that point.
	 */
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		PreferenceHelper.putInt(context,
				"preferences_evolution_timing", evolutionTiming);
	}

	/**
	 * super.onLoadTexture runs first. Then each part gets a texture from its wallpaper_chara4024
	 * drawable and a new buffer from createBuffers. onDraw and onDelete read these fields, and
	 * each call overwrites them, so pair each load with an onDelete before loading again.
	 */
	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);

		// 前髪のテクスチャをロード
		texture_frontHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_front_hair);
		// 前髪のバッファ作成
		frontHair_vbo = TextureHelper.createBuffers(gl);

		// 前髪の影のテクスチャをロード
		texture_hairShadow = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_hair_shadow);
		// 前髪の影のバッファ作成
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 後ろ髪のテクスチャをロード
		texture_backHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_backhair);
		// 後ろ髪のバッファを作成
		backHair_vbo = TextureHelper.createBuffers(gl);

		// 体のテクスチャをロード
		texture_body = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_body);
		// 体のバッファを作成
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕のテクスチャをロード
		texture_leftArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_arm_left);
		// 左腕のバッファを作成
		leftArm_vbo = TextureHelper.createBuffers(gl);

		// 右腕のテクスチャをロード
		texture_rightArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_arm_right);
		// 右腕のバッファを作成
		rightArm_vbo = TextureHelper.createBuffers(gl);

		// 左足のテクスチャをロード
		texture_leftLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_leg_left);
		// 左足のバッファを作成
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		// 右足のテクスチャをロード
		texture_rightLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_leg_right);
		// 右足のバッファを作成
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		// オプション右
		texture_optionParts_right = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_headparts_right);
		// The three option pieces load last. onDelete releases these same handles at its end.
		vbo_optionParts_right = TextureHelper.createBuffers(gl);

		// オプション左
		texture_optionParts_left = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);

		// オプション頭部パーツ
		texture_optionParts_headParts = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4024_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
	}

	/**
	 * Runs two separate cycles on each update. An idle cycle may start at random, and a running
	 * one moves forward for 60 steps and then resets. While idle, the top piece starts with a
	 * chance of 1 in 200 per update and the side pieces with 1 in 50.
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		
		// 頭部パーツ・回転アニメーション
		if (!optionAnimaionFlag) {
			// The update that starts the cycle only sets the flag. The first angle is computed on
			// the next update, so any draw in between rotates by 0.
			if (RenderThread.random.nextInt(200) == 0) {
				// 現在の状態がアニメーションなし、かつランダムで動き出す
				optionAnimaionFlag = true;
			}
		} else {
			// Counts 0 to 59 each take a step, and at 60 the else branch resets. addOptionAngle
			// rises by 12 per step, from 12 on the first to 720 on the sixtieth. The sine result
			// times 2.0 keeps optionAngle between -2 and 2.
			if (optionAnimationCount < 60) {
				addOptionAngle += 12.0;
				// 回転角度を正弦波で揺らす
				optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 2.0f;
				optionAnimationCount++;
			} else {
				// アニメーションを初期化し、一度アニメーションを止める
				optionAnimationCount = 0;
				// The reset sets the angle and the running total to zero, so the next cycle starts
				// the wave from 0. Clearing the flag also stops the draw from applying the
				// rotation.
				optionAngle = 0.0f;
				addOptionAngle = 0.0;
				optionAnimaionFlag = false;
			}
		}
		
		// 頭部左右オプション・回転アニメーション
		if (!sideOptionAnimationFlag) {
			if (RenderThread.random.nextInt(50) == 0) {
				// 現在の状態がアニメーションなし、かつランダムで動き出す
				sideOptionAnimationFlag = true;
			}
		} else {
			// addSideOptionAngle rises by 6 per step and reaches 360 after 60 steps. The factor
			// 3.0 keeps sideOptionAngle between -3 and 3, and both side pieces read this one
			// value.
			if (sideOptionAnimationCount < 60) {
				addSideOptionAngle += 6.0;
				// 回転角度を正弦波で揺らす
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
				sideOptionAnimationCount++;
			} else {
				// アニメーションを初期化し、一度アニメーションを止める
				sideOptionAnimationCount = 0;
				// Same reset as the top piece, so each side cycle starts again from angle 0.
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0;
				sideOptionAnimationFlag = false;
			}
		}
		
	}
}
