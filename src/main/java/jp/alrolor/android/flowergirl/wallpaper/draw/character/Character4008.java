/*
 * Draws one wallpaper character from textured quads on a GL11 context, reusing the base class for
 * the body, arms, legs, face and hair. onLoadTexture fills every texture and buffer pair before
 * onDraw uses them, and onDelete frees the same pairs. onUpdate runs two separate swing animations
 * that start at random, one for the side hair and one for the ribbons. onDrawSideHair and
 * onDrawRibon read those angles when they place parts relative to the head. onDraw fixes the order
 * in which parts are issued, from back hair first to legs last.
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
public class Character4008 extends BaseCharacterDrawingAbstract {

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
    // ---------------
    // テクスチャ
    // ---------------
    private int texture_optionParts_left;
    /**
     * Texture handles for the right ribbon, side hair and head ornament, each used with the VBO
     * field that has the same suffix; onLoadTexture sets them and onDelete frees them.
     */
    private int texture_optionParts_right;
    private int texture_optionParts_head;
    private int texture_optionParts_headParts;
    // ---------------
    // VBO関連
    // ---------------
    private int[] vbo_optionParts_left;
    /**
     * Buffer arrays from TextureHelper.createBuffers, passed with the matching texture to
     * drawQuad.
     */
    private int[] vbo_optionParts_right;
    private int[] vbo_optionParts_head;
    private int[] vbo_optionParts_headParts;
    // 角度
    private float sideHeadAngle;		// 横方向の角度
    /**
     * Phase fed through getRadian into Math.sin; it grows by 3 each animated frame and goes back
     * to 0 when the swing ends.
     */
    private double addSideHeadAngle;	// 横方向の角度追加値
    // アニメーションフラグ
    private boolean sideHeadAnimationFlag;	// 横方向の動作アニメーションフラグ
    /**
     * Frames stepped in the current side-hair swing; when it reaches 120, the next update resets
     * the swing.
     */
    private int sideHeadAnimationCount;		// 横方向の動作アニメーションカウンター

    /**
     * Runs the base cleanup first, then frees every texture and buffer pair that onLoadTexture
     * assigns, including the inherited part fields.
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
        TextureHelper.deleteTexture(gl, texture_optionParts_left);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
        TextureHelper.deleteTexture(gl, texture_optionParts_right);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_right);
        TextureHelper.deleteTexture(gl, texture_optionParts_head);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_head);
        TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
    }

    /**
     * Side hair is issued between the face and the front hair, and the ribbons and head ornament
     * after the front hair.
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
        // サイドパーツを描画
        onDrawSideHair(gl);
        // 前面の髪を描画
        onFrontHairDraw(gl);
        // リボンを描画
        onDrawRibon(gl);
        // 左足を描画
        onLeftLegDraw(gl);
        // 右足を描画
        onRightLegDraw(gl);
    }

    /**
     * Draws three head attachments, each inside its own push/pop so that its transforms do not
     * carry into the next one. Each starts at the hair position plus the head offset, so the parts
     * move with the head.
     */
    public void onDrawRibon(GL11 gl) {
        // リボンパーツ(左)
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        // The head rotation comes before the part's own offset, so while a head animation runs the
        // offset turns with the head instead of staying fixed on screen.
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 中心を移動
        gl.glTranslatef(0.28125f, 0.55f, 0);
        // The left ribbon turns by the negated angle and the right ribbon by the positive one, so
        // the two swing in opposite directions about their own offsets.
        if(sideOptionAnimationFlag) {
            // オプションパーツの回転
            gl.glRotatef(sideOptionAngle * -1.0f, 0, 0, 1.0f);
        }
        // オプションパーツを描画
        TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
        // 座標を戻す
        gl.glPopMatrix();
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
        gl.glTranslatef(0.1875f, 0.6f, 0);
        if(sideOptionAnimationFlag) {
            // オプションパーツを回転
            gl.glRotatef(sideOptionAngle, 0, 0, 1.0f);
        }
        // オプションパーツを描画
        TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        // 座標を戻す
        gl.glPopMatrix();
        // ヘッドパーツ
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        // The ornament has no swing. The scale comes after the translation, so it shrinks the quad
        // to 0.6 without changing its offset.
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 中心を移動
        gl.glTranslatef(0.22f, 0.575f, 0);
        // スケール
        gl.glScalef(0.6f, 0.6f, 1.0f);
        // オプションパーツを描画
        TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
        // 座標を戻す
        gl.glPopMatrix();
    }

    /**
     * 横髪描画用
     */
    public void onDrawSideHair(GL11 gl) {
        // 座標を保存
        gl.glPushMatrix();
        // 移動(頭部)
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        // The ear offset (-0.28125, 0.3125) is applied in the head-rotated frame, so the side hair
        // stays beside the head while it turns.
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // 頭を回転
            gl.glRotatef(headAngle, 0, 0, 1.0f);
        }
        // 耳の横まで移動
        gl.glTranslatef(-0.28125f, 0.3125f, 0);
        // 横髪の描画アニメーション
        if(sideHeadAnimationFlag) {
            // 角度の調整
            gl.glRotatef(sideHeadAngle, 0, 0, 1.0f);
        }
        // 横向きヘアーを描画
        TextureHelper.drawQuad(gl, texture_optionParts_head, vbo_optionParts_head);
        // 座標を戻す
        gl.glPopMatrix();
    }

    /**
     * Writes evolutionTiming to preferences after the base initialization, so the stored value is
     * whatever that field holds once the base class has finished.
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // 親クラスの呼び出し
        super.onInitialization(context, db);
        // 進化タイミングを保存
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /**
     * Each part gets a texture from this character's drawable and a new buffer from createBuffers.
     * This includes the inherited part fields, whatever the base load put in them.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // 親クラスの呼び出し
        super.onLoadTexture(gl, res);
        // 各種パーツテクスチャーをロード
        this.texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);
        this.texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_backhair);
        this.backHair_vbo = TextureHelper.createBuffers(gl);
        this.texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);
        this.texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_body);
        this.body_vbo = TextureHelper.createBuffers(gl);
        this.texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);
        this.texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);
        this.texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);
        this.texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);
        this.texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_headparts_left);
        this.vbo_optionParts_left = TextureHelper.createBuffers(gl);
        this.texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_headparts_right);
        this.vbo_optionParts_right = TextureHelper.createBuffers(gl);
        this.texture_optionParts_head = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_headparts);
        this.vbo_optionParts_head = TextureHelper.createBuffers(gl);
        this.texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4008_headparts2);
        this.vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    }

    /**
     * Each call advances two independent swings. A swing stays idle until a random start, steps
     * once per call, then resets to zero.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();

        // 自動で横方向の髪の動作を変化させる
        if(!sideHeadAnimationFlag) {
            // nextInt(50) returns 0 to 49, so each idle call has a 1-in-50 chance to start. The
            // first step happens on the following call.
            if (RenderThread.random.nextInt(50) == 0) {
                sideHeadAnimationFlag = true;
            }
        } else {
            // Steps 1 to 120 give phases 3, 6, ... 360. Since sin stays in [-1, 1], the angle
            // stays within ±3.
            if(sideHeadAnimationCount < 120) {
                addSideHeadAngle += 3.0d;
                sideHeadAngle = (float) Math.sin(getRadian(addSideHeadAngle)) * 3.0f;
                sideHeadAnimationCount++;
            } else {
                // All three values go back to zero, so the side hair is drawn unrotated and the
                // next swing starts again at phase 0.
                sideHeadAnimationCount = 0;
                sideHeadAngle = 0.0f;
                addSideHeadAngle = 0.0d;
                sideHeadAnimationFlag = false;
            }
        }

        // サイドオプションの動作アニメーションを利かせる
        if(!sideOptionAnimationFlag) {
            if (RenderThread.random.nextInt(50) == 0) {
                sideOptionAnimationFlag = true;
            }
        } else {
            // This is the ribbon swing, faster than the side hair: 30 steps of 12 also reach a
            // phase of 360, with the same ±3 bound.
            if(sideOptionAnimationCount < 30) {
                addSideOptionAngle += 12.0d;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
                sideOptionAnimationCount++;
            } else {
                // Resetting here also clears the flag, so onDrawRibon stops applying the ribbon
                // rotation until a new random start.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0d;
                sideOptionAnimationFlag = false;
            }
        }
    }

}
