/*
 * Draws one wallpaper character from separate textured quads, layered over what
 * BaseCharacterDrawingAbstract provides: part positions, head animation state and most part
 * drawers. A live GL11 context must be present when onLoadTexture runs, before any onDraw, because
 * it creates the texture ids and buffer arrays that the draw methods and onDelete rely on.
 * onDelete, after the base cleanup, releases exactly that set. onDraw fixes the order of parts
 * each frame. onFrontHairDraw draws the front hair unscaled in the head's frame, moved by the head
 * offset and, while a head flag is set, turned by its angle.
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
 * Adds only this character's textures and front hair placement; posHair, addHeadX/Y, headAngle and
 * the head flags are inherited.
 */
public class Character3040 extends BaseCharacterDrawingAbstract {

    /** 髪のスケール定義 */
    private static final float HAIR_SCALE = 1.0F;

    /** 装備用テクスチャ */
    private int texture_option;

    /** 装備用頂点バッファ格納配列 */
    private int[] option_vbo;
    /** 装備角度*/
    private float optionAngle;
    /** オプションアニメーションフラグ  */
    private boolean optionAnimaionFlag;
    /** オプション揺らしカウンタ */
    private int optionAnimationCount;
    /** オプション角度 */
    private double addOptionAngle;

    @Override
    public void onDelete(GL11 gl) {
        // The base release comes first; the paired calls below free what onLoadTexture created,
        // part by part, so any part added there needs a pair here.
        super.onDelete(gl);
        /*デリート処理 前髪*/
        TextureHelper.deleteTexture(gl, texture_frontHair);
        TextureHelper.deleteBuffers(gl, frontHair_vbo);
        /*デリート処理　前髪影*/
        TextureHelper.deleteTexture(gl, texture_hairShadow);
        TextureHelper.deleteBuffers(gl, hairShadow_vbo);
        /*デリート処理 胴体*/
        TextureHelper.deleteTexture(gl, texture_body);
        TextureHelper.deleteBuffers(gl, body_vbo);
        /*デリート処理 左腕*/
        TextureHelper.deleteTexture(gl, texture_leftArm);
        TextureHelper.deleteBuffers(gl, leftArm_vbo);
        /*デリート処理 右腕*/
        TextureHelper.deleteTexture(gl, texture_rightArm);
        TextureHelper.deleteBuffers(gl, rightArm_vbo);
        /*デリート処理 左足*/
        TextureHelper.deleteTexture(gl, texture_leftLeg);
        TextureHelper.deleteBuffers(gl, leftLeg_vbo);
        /*デリート処理 右足*/
        TextureHelper.deleteTexture(gl, texture_rightLeg);
        TextureHelper.deleteBuffers(gl, rightLeg_vbo);
    }//onDelete(GL11)

    @Override
    public void onDraw(GL11 gl) {
        // The order decides which part is drawn later in the frame: the right arm precedes the
        // body, the left arm follows it, and the legs come after the front hair.
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
    }//onDraw(GL11)

    @Override
    public void onFrontHairDraw(GL11 gl) {
        // The push/pop pair confines the head transforms to this quad, so the leg draws after it
        // start from the untouched matrix.
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0F);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            // The head angle is applied only while a head animation flag is on; otherwise the hair
            // stays upright.
            gl.glRotatef(headAngle, 0.0F, 0.0F, 1.0F);
        }
        // Being after the rotation, the 0.25 lift follows the head's tilt; being before the scale,
        // it keeps its size.
        gl.glTranslatef(0.0F, 0.25F, 0.0F);
        // With HAIR_SCALE at 1.0, width and height are unchanged; the 0 z factor still flattens
        // depth.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0F);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        gl.glPopMatrix();
    }//onFrontHairDraw(GL11)

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        // Placed after super, so the stored timing is the value base initialization leaves in
        // evolutionTiming.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }//onInitialization(Context, SQLiteDatabase)

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base textures are loaded first; each part below then gets a texture id from its drawable
        // and a new buffer array, in the same context used later to draw and delete.
        super.onLoadTexture(gl, res);
        /*前髪*/
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        /*前髪シャドウ*/
        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);
        /*胴体*/
        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_body);
        body_vbo = TextureHelper.createBuffers(gl);
        /*左腕*/
        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        /*右腕*/
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        /*左足*/
        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        /*右足*/
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3040_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
    }//onLoadTexture(GL11 , Resources)

    @Override
    public int onTimeClock(int time, boolean nightShift) {
        // Pure pass-through; the base result is returned unchanged.
        return super.onTimeClock(time, nightShift);
    }//onTimeClock(int , boolean)

    @Override
    public void onTouchEvent(float x, float y, int touchCount) {
        // Touches get only the base handling.
        super.onTouchEvent(x, y, touchCount);
    }//onTouchEvent(float, float, int)

    /**
     * 　キャラ固有のアニメーション
     */
    @Override
    public void onUpdate() {
        // The base update runs before the character's own counters below.
        super.onUpdate();
        /** 装備アニメーション */
        if (!optionAnimaionFlag) {
            if (RenderThread.random.nextInt(200) == 0) optionAnimaionFlag = true;
        } else if (optionAnimationCount < 40) {
            addOptionAngle += 72.0D;
            optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 30.0F;
            optionAnimationCount++;
        } else {
            optionAnimationCount = 0;
            optionAngle = 0.0F;
            addOptionAngle = 0.0D;
            optionAnimaionFlag = false;
        }
    }//onUpdate()
}
