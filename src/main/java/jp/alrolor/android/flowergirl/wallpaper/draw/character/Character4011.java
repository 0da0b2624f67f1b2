/*
 * Draws the same kind of layered character, but its ribbons and hair ornament both sway in cycles
 * that start at random rather than the ornament spinning. onLoadTexture fills the texture ids and
 * buffer arrays the draw methods read, so it must run before onDraw, and onDelete frees the same
 * pairs. Every head part, back hair included, is placed inside a push/pop pair: a move to posHair
 * plus the addHead offsets, a turn by headAngle while a head-rotation flag is set, then the part's
 * own offset and rotation. onUpdate runs two independent sway cycles whose angles the draw methods
 * read on the next frame.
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
public class Character4011 extends BaseCharacterDrawingAbstract {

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

	// ヘアピンアニメーション有効
	private boolean optionPartsAnimationFlag;
	// ヘアピンアニメーションカウント
	private int optionPartsAnimationCount;
	// sin運動基準角度
	private double addOptionPartsAngle;
	// ヘアピン角度
	private float optionPartsAngle;

	// リボンの揺れアニメーションフラグ
	private boolean sideOptionAnimationFlag;
	// リボン角度
	private float sideOptionAngle;
	// リボンアニメーションカウント
	private int sideOptionAnimationCount;
	// sin運動基準角度
	private double addSideOptionAngle;

	/**
	 * Runs the base initialization, then uses PreferenceHelper to store the inherited
	 * evolutionTiming under the preferences_evolution_timing key.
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
	 * Loads each part's texture and creates a buffer array for it; this comes after
	 * super.onLoadTexture, so these values are the ones left in the inherited fields.
	 */
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// 親クラスに呼び出し
		super.onLoadTexture(gl, res);

		// 前髪
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		// 背後髪
		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		// 前髪の影
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 基本身体
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		// 右腕
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		// 左足
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		// 右足
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		// 右リボン
		texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_headparts_right);
		vbo_optionParts_right = TextureHelper.createBuffers(gl);

		// 左リボン
		texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_headparts_left);
		vbo_optionParts_left = TextureHelper.createBuffers(gl);

		// 髪飾り
		texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4011_headparts);
		vbo_optionParts_headParts = TextureHelper.createBuffers(gl);

		return;
	}

	/**
	 * Frees the base resources first, then every texture and buffer pair created in onLoadTexture;
	 * a part added there needs its matching deletion here.
	 */
	@Override
	public void onDelete(GL11 gl) {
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
	 * The call order sets the drawing order: both arms come before the body, and the front hair
	 * falls between the two ribbons.
	 */
	@Override
	public void onDraw(GL11 gl) {
		// 背後髪表示
		onBackHairDraw(gl);
		// 右腕表示
		onRightArmDraw(gl);
		// 左腕の表示
		onLeftArmDraw(gl);
		// 基本身体表示
		onBodyDraw(gl);
		// 顔の表示
		onFaceDraw(gl);
		// 右リボン表示
		onDrawRightRibon(gl);
		// 前髪の表示
		onFrontHairDraw(gl);

		// 左リボン表示
		onDrawLeftRibon(gl);

		// The ornament is drawn after both ribbons and the front hair, so it comes later than
		// every other head part.
		onDrawHeadFlower(gl);

		// 左足表示
		onLeftLegDraw(gl);
		// 右足表示
		onRightLegDraw(gl);

		return;
	}

	/**
	 * Same placement as the back hair below, so the two hair layers stay aligned at any headAngle.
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
	 * Replaces the base back-hair drawing so the back hair gets the same head offset, rotation and
	 * scale as the front hair.
	 */
	@Override
	public void onBackHairDraw(GL11 gl) {
		// 変換行列を保存
		gl.glPushMatrix();
		// 座標定義
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

		// 頭回転アニメーションが有効な場合
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			// 角度に基づいて頭回転アニメーションを行う
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}

		gl.glTranslatef(0, 0.25f, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		// 表示
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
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

		// Because the rotation follows this offset, optionPartsAngle swings the ornament about
		// this point above the head; unlike the hair, no scale is applied.
		gl.glTranslatef(0, 0.68f, 0);
		// 回転
		gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);
		// 表示
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		// 変換行列を復帰
		gl.glPopMatrix();

		return;
	}

	/**
	 * 右リボン表示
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
		// only while a ribbon cycle is running.
		gl.glTranslatef(-0.2f, 0.6f, 0);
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
		gl.glTranslatef(0.25f, 0.6f, 0);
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
		// The ornament sway starts with a 1 in 200 chance on each idle update, then runs 40 steps:
		// addOptionPartsAngle grows by 72 each step and optionPartsAngle is 30 times its sine, so
		// it stays within -30 to 30. The update after step 40 zeroes the count and both angles and
		// clears the flag.
		super.onUpdate();

		// ヘアピンアニメーションが無効な場合
		if (!optionPartsAnimationFlag) {
			// アニメーション開始判定
			if (RenderThread.random.nextInt(200) == 0) {
				// ヘアピンアニメーションフラグ有効化
				optionPartsAnimationFlag = true;
			}
		}
		// オプションアニメーションが有効な場合
		else {
			// アニメーションステップ数よりアニメーションカウントが少ない場合
			if (optionPartsAnimationCount < 40) {
				// 加算角度をインクリメント
				addOptionPartsAngle += 72;
				// 振り子運動による角度計算
				optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 30.0f;

				// アニメーションカウントをインクリメント
				optionPartsAnimationCount++;
			}
			// アニメーションカウントがアニメーションステップ数に達した場合
			else {
				// アニメーションカウントを初期化
				optionPartsAnimationCount = 0;
				// 角度を初期化
				optionPartsAngle = 0.0f;
				// 加算角度を初期化
				addOptionPartsAngle = 0.0f;
				// ヘアピンアニメーションを無効化
				optionPartsAnimationFlag = false;
			}
		}
		// リボンアニメーションが無効な場合
		if (!sideOptionAnimationFlag) {
			// アニメーション開始判定
			if (RenderThread.random.nextInt(50) == 0) {
				// アニメーションを有効化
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
				// アニメーションを無効化
				sideOptionAnimationFlag = false;
			}
		}

		// The ribbon cycle above is separate from the ornament's and may overlap it: it starts
		// with a 1 in 50 chance on each idle update and runs 60 steps of +6 with amplitude 3, so
		// sideOptionAngle stays within -3 to 3. The update after step 60 zeroes the count and both
		// angles and clears the flag.
		return;
	}
}
