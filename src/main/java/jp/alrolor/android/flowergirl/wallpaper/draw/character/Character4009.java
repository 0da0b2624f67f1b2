/*
 * Draws another character variant: the base body parts, two ribbons that swing at random times,
 * and a flower ornament that keeps spinning. It also uses its own back-hair placement.
 * onLoadTexture must run before onDraw, and onDelete frees the same texture and buffer pairs.
 * onUpdate sets the flower angle and the ribbon swing angle each call, and the ribbon and flower
 * draw methods read them. onDraw draws the right ribbon before the front hair, and the left ribbon
 * and flower after it.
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
 * ---------------------------
 * キャラクター描画クラス
 * ---------------------------
 */
public class Character4009 extends BaseCharacterDrawingAbstract {

    // ヘアースケール
    private static final float HAIR_SCALE = 2.0f;

    // サイドパーツの描画アニメーションフラグ
    private boolean sideOptionAnimationFlag;
    // サイドパーツの描画アニメーションカウンター
    private int sideOptionAnimationCount;
    // サイドパーツの角度
    private float sideOptionAngle;
    // サイドパーツの角度追加値
    private double addSideOptionAngle;
    // 角度
    private float optionPartsAngle;
    // ---------------
    // テクスチャ
    // ---------------
    private int texture_optionParts_right;
    /**
     * Texture handles for the left ribbon and the flower ornament, paired with the VBO fields of
     * the same suffix.
     */
    private int texture_optionParts_left;
    private int texture_optionParts_headParts;
    // ---------------
    // VBO関連
    // ---------------
    private int[] vbo_optionParts_right;
    /**
     * Buffers from createBuffers, each passed with its matching texture to drawQuad.
     */
    private int[] vbo_optionParts_left;
    private int[] vbo_optionParts_headParts;

    /**
     * Runs the base cleanup, then frees every pair that onLoadTexture assigns, including the three
     * attachment pairs.
     */
    @Override
    public void onDelete(GL11 gl) {
        super.onDelete(gl);
        // 各テクスチャを削除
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

    /**
     * Splitting the ribbons into two methods lets the right ribbon go before the front hair while
     * the left ribbon and flower come after it.
     */
    @Override
    public void onDraw(GL11 gl) {
        // 背面の髪を描画
        onBackHairDraw(gl);
        // 右腕を描画
        onRightArmDraw(gl);
        // 体を描画
        onBodyDraw(gl);
        // 左腕を描画
        onLeftArmDraw(gl);
        // 顔を描画
        onFaceDraw(gl);
        // 右リボンを描画
        onDrawRightRibon(gl);
        // 前面の髪を描画
        onFrontHairDraw(gl);
        // 左リボンを描画
        onDrawLeftRibon(gl);
        // 花の頭飾りを描画
        onDrawHeadFlower(gl);
        // 左足を描画
        onLeftLegDraw(gl);
        // 右足を描画
        onRightLegDraw(gl);
    }

    /**
     * Replaces the base back-hair placement. The hair is lifted 0.25 in the head frame and then
     * scaled by HAIR_SCALE. Because the translation comes first, the 0.25 is not doubled. The z
     * scale of 0 flattens the quad onto the plane.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 移動
        gl.glTranslatef(0, 0.25f, 0);
        // スケール
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
        // 髪を描画
        TextureHelper.drawQuad(gl, texture_backHair, this.backHair_vbo);
        // 座標を復帰
        gl.glPopMatrix();
    }

    /**
     * The flower is moved to its spot on the head first and then rotated, so it spins in place
     * around that point instead of circling the head. The 0.25 scale comes last, so it only
     * changes the flower's size.
     */
    public void onDrawHeadFlower(GL11 gl) {
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 花の位置まで移動(ヘッド)
        gl.glTranslatef(0.28f, 0.375f, 0);
        // 花パーツの角度を設定
        gl.glRotatef(optionPartsAngle, 0, 0, 1.0f);
        // パーツの大きさを調整
        gl.glScalef(0.25f, 0.25f, 0);
        // 花パーツを描画
        TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
        // 座標を戻す
        gl.glPopMatrix();
    }

    /**
     * The left ribbon sits at +0.35 and turns by the negated swing angle. The right ribbon mirrors
     * it at -0.35 with the positive angle, so the two swing in opposite directions.
     */
    public void onDrawLeftRibon(GL11 gl) {
        // リボンパーツ(左)
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 中心を移動
        gl.glTranslatef(0.35f, 0.3f, 0);
        if(sideOptionAnimationFlag) {
            // オプションパーツの回転
            gl.glRotatef(sideOptionAngle * -1.0f, 0, 0, 1.0f);
        }
        // オプションパーツを描画
        TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
        // 座標を戻す
        gl.glPopMatrix();
    }

    /**
     * Both ribbons share sideOptionAngle, so they start and stop together.
     */
    public void onDrawRightRibon(GL11 gl) {
        // リボンパーツ(右)
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 中心を移動
        gl.glTranslatef(-0.35f, 0.3f, 0);
        if(sideOptionAnimationFlag) {
            // オプションパーツを回転
            gl.glRotatef(sideOptionAngle, 0, 0, 1.0f);
        }
        // オプションパーツを描画
        TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        // 座標を戻す
        gl.glPopMatrix();
    }

    /**
     * Stores evolutionTiming in preferences once the base initialization is done.
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // 親クラスの呼び出し
        super.onInitialization(context, db);
        // 進化タイミングを保存
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /**
     * Assigns this character's drawable and a new buffer to every part field, inherited ones
     * included, after the base load.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // 親クラスの呼び出し
        super.onLoadTexture(gl, res);
        // 前面の髪をロード
        this.texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);
        // 背面の髪をロード
        this.texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_backhair);
        this.backHair_vbo = TextureHelper.createBuffers(gl);
        // ヘアシャドウテクスチャをロード
        this.texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);
        // 胴体テクスチャ
        this.texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_body);
        this.body_vbo = TextureHelper.createBuffers(gl);
        // 左腕テクスチャ
        this.texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);
        // 右腕テクスチャ
        this.texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);
        // 左足テクスチャ
        this.texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);
        // 右足テクスチャ
        this.texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);
        // オプションパーツテクスチャ(右)
        this.texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_headparts_right);
        this.vbo_optionParts_right = TextureHelper.createBuffers(gl);
        // オプションパーツテクスチャ(左)
        this.texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_headparts_left);
        this.vbo_optionParts_left = TextureHelper.createBuffers(gl);
        // オプションパーツテクスチャ(頭)
        this.texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4009_headparts);
        this.vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    }

    /**
     * Runs the base update, then the endless flower spin and the ribbon swing that starts at
     * random.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        // 花パーツアニメーションを変化させる
        if(this.optionPartsAngle <= 0) this.optionPartsAngle = 360.0f;
        this.optionPartsAngle -= 0.5f;

        // サイドオプションの動作アニメーションを利かせる
        if(!sideOptionAnimationFlag) {
            // Each idle call starts a swing with a 1-in-50 chance, since nextInt(50) gives 0 to
            // 49. The first step happens on the following call.
            if (RenderThread.random.nextInt(50) == 0) {
                sideOptionAnimationFlag = true;
            }
        } else {
            // Steps 1 to 60 raise the phase by 6 each, reaching 360. The result of sin times 3
            // keeps the angle within ±3.
            if(sideOptionAnimationCount < 60) {
                addSideOptionAngle += 6.0d;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
                sideOptionAnimationCount++;
            } else {
                // Clearing the flag makes both ribbon draw methods skip the rotation until the
                // next random start.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0d;
                sideOptionAnimationFlag = false;
            }
        }
    }

}
