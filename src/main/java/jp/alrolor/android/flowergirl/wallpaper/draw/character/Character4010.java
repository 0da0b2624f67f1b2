/*
 * Draws a layered character with two swaying side ribbons and a hair ornament that spins without
 * stopping, on top of the body drawing inherited from BaseCharacterDrawingAbstract. onLoadTexture
 * must run before onDraw, since it fills the texture ids and buffer arrays that the draw methods
 * read, and onDelete frees the same pairs. Each head part is placed inside a push/pop pair: a move
 * to posHair plus the addHead offsets, a turn by headAngle while either head-rotation flag is set,
 * then the part's own offset, rotation and scale. onUpdate advances optionPartsAngle and
 * sideOptionAngle, which the draw methods read on the next frame.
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
 * 各種パラメーターを設定
 * 各パーツの座標変換を行う
 * @see BaseCharacterDrawingAbstract
 */
public class Character4010 extends BaseCharacterDrawingAbstract {

	/**
	 * Buffer arrays from TextureHelper.createBuffers, each passed to drawQuad with the texture of
	 * the same part and freed in onDelete.
	 */
	private int[] vbo_optionParts_right; // 右リボンのVBO
	private int[] vbo_optionParts_left; // 左リボンのVBO
	private int[] vbo_optionParts_headParts; // ヘアピンのVBO
	/**
	 * Texture ids set in onLoadTexture and deleted in onDelete, each paired with the buffer array
	 * of the same part.
	 */
	private int texture_optionParts_right; // 右リボン
	private int texture_optionParts_left; // 左リボン
	private int texture_optionParts_headParts; // ヘアピン

	// 全体の大きさを調整するためのスケール値@n
	// 縦横同比率にしてください
	private static final float HAIR_SCALE = 2.0f;

	// リボンの揺れアニメーションフラグ
	private boolean sideOptionAnimationFlag;
	// リボンの揺れ角度
	private float sideOptionAngle;
	// リボンの揺れアニメーション回数
	private int sideOptionAnimationCount;
	// sin波に基づくアニメーション用角度
	private double addSideOptionAngle;

	// ヘアピンの角度
	private float optionPartsAngle;

	/**
	 * 進化形態生成時に実行
	 *
	 * @param context
	 * @param db
	 */
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// 親クラスに呼び出し
		super.onInitialization(context, db);

		// 進化タイミングをファイルに保存する
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
		return;
	}

	/**
	 * テクスチャーを読み込む
	 *
	 * @param gl
	 * @param res
	 */
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// 親クラスに呼び出し
		super.onLoadTexture(gl, res);

		// 前髪
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_front_hair);
		// Each assignment comes after super.onLoadTexture, so the values set here are the ones
		// left in these inherited fields.
		frontHair_vbo = TextureHelper.createBuffers(gl);

		// 背後髪
		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		// 前髪の影
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 基本身体
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		// 右腕
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		// 左足
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		// 右足
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		// 右リボン
		texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_headparts_right);
		// The two ribbons and the ornament are kept in this class's own fields and drawn only by
		// its own methods below.
		vbo_optionParts_right = TextureHelper.createBuffers(gl);

		// 左リボン
		texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);

		// 髪飾り
		texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4010_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);

		return;
	}

	/**
	 * テクスチャーとバッファを削除
	 *
	 * @param gl
	 */
	@Override
	public void onDelete(GL11 gl) {
		// Base cleanup runs first; the deletions below mirror onLoadTexture pair for pair, so a
		// part added there needs its deletion here too.
		super.onDelete(gl);
		// 前髪
		TextureHelper.deleteTexture(gl, texture_frontHair);
		TextureHelper.deleteBuffers(gl, frontHair_vbo);

		// 背後髪
		TextureHelper.deleteTexture(gl, texture_backHair);
		TextureHelper.deleteBuffers(gl, backHair_vbo);

		// 前髪の影
		TextureHelper.deleteTexture(gl, texture_hairShadow);
		TextureHelper.deleteBuffers(gl, hairShadow_vbo);

		// 基本身体
		TextureHelper.deleteTexture(gl, texture_body);
		TextureHelper.deleteBuffers(gl, body_vbo);

		// 左腕
		TextureHelper.deleteTexture(gl, texture_leftArm);
		TextureHelper.deleteBuffers(gl, leftArm_vbo);

		// 右腕
		TextureHelper.deleteTexture(gl, texture_rightArm);
		TextureHelper.deleteBuffers(gl, rightArm_vbo);

		// 左足
		TextureHelper.deleteTexture(gl, texture_leftLeg);
		TextureHelper.deleteBuffers(gl, leftLeg_vbo);

		// 右足
		TextureHelper.deleteTexture(gl, texture_rightLeg);
		TextureHelper.deleteBuffers(gl, rightLeg_vbo);

		// 右リボン
		TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

		// 左リボン
		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);

		// 髪飾り
		TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);

		return;
	}

	/**
	 * 各パーツを表示
	 *
	 * @param gl
	 */
	@Override
	public void onDraw(GL11 gl) {
		// 背後髪表示
		onBackHairDraw(gl);
		// 右腕表示
		onRightArmDraw(gl);
		// 基本身体表示
		onBodyDraw(gl);
		// 左腕の表示
		onLeftArmDraw(gl);
		// 顔の表示
		onFaceDraw(gl);

		// 右リボン表示
		onDrawRightRibon(gl);

		// The call order sets the drawing order: the ornament comes after the right ribbon and
		// before the front hair, and the left ribbon after the front hair, so moving a call
		// changes which part is drawn later.
		onDrawHeadFlower(gl);

		// 前髪の表示
		onFrontHairDraw(gl);

		// 左リボン表示
		onDrawLeftRibon(gl);
		// 左足表示
		onLeftLegDraw(gl);
		// 右足表示
		onRightLegDraw(gl);

		return;
	}

	/**
	 * 前髪表示
	 * @param gl
	 */
	@Override
	public void onFrontHairDraw(GL11 gl) {
		// 変換行列を保存
		gl.glPushMatrix();
		// 座標定義
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

		// 頭回転アニメーションが有効な場合
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 角度に基づいて頭回転アニメーションを行う
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}

		// This offset comes after the head rotation, so it turns with the head; HAIR_SCALE then
		// doubles x and y and flattens z to 0.
		gl.glTranslatef(0, 0.25f, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		// 表示
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		// 変換行列を復帰
		gl.glPopMatrix();

		return;
	}

	/**
	 * ヘアピン表示
	 * @param gl
	 */
	public void onDrawHeadFlower(GL11 gl) {
		// 変換行列を保存
		gl.glPushMatrix();
		// 座標定義
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

		// 頭回転アニメーションが有効な場合
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 角度に基づいて頭回転アニメーションを行う
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}

		// Because the rotation follows this offset, optionPartsAngle spins the ornament about this
		// spot on the head, and the half scale shrinks it about the same point.
		gl.glTranslatef(0.2f, 0.67f, 0);
		// 回転
		gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);
		gl.glScalef(0.5f, 0.5f, 0);
		// 表示
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		// 変換行列を復帰
		gl.glPopMatrix();

		return;
	}

	/**
	 * 右リボンの表示
	 * @param gl
	 */
	public void onDrawRightRibon(GL11 gl) {
		// 変換行列を保存
		gl.glPushMatrix();
		// 座標定義
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

		// 頭回転アニメーションが有効な場合
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 角度に基づいて頭回転アニメーションを行う
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}

		// The sway turns the ribbon about this anchor, not about the head centre, and is applied
		// only while a sway cycle is running.
		gl.glTranslatef(-0.37f, 0.35f, 0);
		if (sideOptionAnimationFlag) {
			// 回転
			gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
		}
		// 表示
		TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
		// 変換行列を復帰
		gl.glPopMatrix();

		return;
	}

	/**
	 * 左リボン表示
	 * @param gl
	 */
	public void onDrawLeftRibon(GL11 gl) {
		// 変換行列を保存
		gl.glPushMatrix();
		// 座標定義
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		// 頭回転アニメーションが有効な場合
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 角度に基づいて頭回転アニメーションを行う
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}

		// The negated angle mirrors the right ribbon: a sideOptionAngle of 2 turns this ribbon by
		// -2, so the two swing in opposite directions.
		gl.glTranslatef(0.42f, 0.35f, 0);
		if (sideOptionAnimationFlag) {
			// 回転
			gl.glRotatef(sideOptionAngle * (-1), 0.0f, 0.0f, 1.0f);
		}
		// 表示
		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);

		// 変換行列を復帰
		gl.glPopMatrix();

		return;
	}

	/**
	 * 各種アニメーションを更新
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();

		// optionPartsAngle falls by 0.5 per update, one full turn per 720 updates; once it reaches
		// 0 the next update resets it to 360 before subtracting, e.g. 0 becomes 359.5.
		if (optionPartsAngle <= 0) {
			optionPartsAngle = 360;
		}

		optionPartsAngle -= 0.5f;

		// リボンアニメーションが無効な場合
		if (!sideOptionAnimationFlag) {
			// アニメーション開始判定
			if (RenderThread.random.nextInt(50) == 0) {
				// リボンアニメーションフラグ有効化
				sideOptionAnimationFlag = true;
			}
		}
		// オプションアニメーションが有効な場合
		else {
			// アニメーションステップ数よりアニメーションカウントが少ない場合
			if (sideOptionAnimationCount < 60) {
				// 加算角度をインクリメント
				addSideOptionAngle += 6;
				// 振り子運動による角度計算
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3.0f;

				// アニメーションカウントをインクリメント
				sideOptionAnimationCount++;
			}
			// アニメーションカウントがアニメーションステップ数まで達した
			else {
				// アニメーションカウントを初期化
				sideOptionAnimationCount = 0;
				// 角度を初期化
				sideOptionAngle = 0.0f;
				// 加算角度を初期化
				addSideOptionAngle = 0.0f;
				// リボンアニメーションを無効化
				sideOptionAnimationFlag = false;
			}
		}

		// A ribbon sway starts with a 1 in 50 chance on each idle update, then runs 60 steps:
		// addSideOptionAngle grows by 6 each step and sideOptionAngle is 3 times its sine, so it
		// stays within -3 to 3. The update after step 60 zeroes the count and both angles and
		// clears the flag, so the ribbons snap back straight.
		return;
	}
}
