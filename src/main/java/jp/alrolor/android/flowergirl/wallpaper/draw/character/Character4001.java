/*
 * Draws one wallpaper character as textured quads on top of BaseCharacterDrawingAbstract, adding
 * back hair and three head parts: a ribbon on top and one part on each side. onLoadTexture must
 * run with a live GL11 context before onDraw, since it fills every texture id and buffer array
 * that the draw methods and onDelete use. Each frame, onUpdate advances two independent
 * animations: a small sway of the top part and a vertical stretch of the side parts. Their angle
 * and scale fields are then read by onDrawHeadRibon and onDrawSideHeadParts. Every head piece is
 * drawn in the head's frame, built from posHair plus addHeadX/Y and, while a head flag is set,
 * headAngle.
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
 * Overrides back hair drawing and adds head-part drawers plus their animation state; front hair
 * drawing is left to the base class.
 */
public class Character4001 extends BaseCharacterDrawingAbstract {

    /** 髪のスケール定義 */
    private static final float HAIR_SCALE = 2.0F;

    /** 装備(左)用テクスチャ */
    private int texture_option_left;
    /** 装備(右)用テクスチャ */
    private int texture_option_right;
    /** 装備(上)用テクスチャ */
    private int texture_option_top;

    /** 装備(左)用頂点バッファ格納配列 */
    private int[] leftOption_vbo;
    /** 装備(右)用頂点バッファ格納配列 */
    private int[] rightOption_vbo;
    /** 装備(上)用頂点バッファ格納配列 */
    private int[] topOption_vbo;

    /** オプション(上)アニメーションフラグ */
    private boolean topOptionAnimaionFlag;
    /** サイドオプションアニメーションフラグ */
    private boolean sideOptionAnimationFlag;
    /** オプション(上)角度 */
    private float topOptionAngle;
    /** サイドオプションスケール */
    private float sideOptionScale;
    /** オプション(上)揺らし時間カウンタ */
    private int topOptionAnimationCount;
    /** サイドオプション揺らし時間カウンタ */
    private int sideOptionAnimationCount;
    /** オプション(上)角度算出用　*/
    private double addTopOptionAngle;
    /** 　サイドオプションスケール算出用 */
    private double addSideOptionScale;

    @Override
    public void onBackHairDraw(GL11 gl) {
        // Uses the same head frame as the other head pieces, so the back hair moves and tilts
        // together with them.
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0F);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0F, 0.0F, 1.0F);
        }
        // The 0.25 lift comes after the rotation, so it turns with the head, and before the scale,
        // so it stays 0.25 rather than 0.5.
        gl.glTranslatef(0.0F, 0.25F, 0.0F);
        // HAIR_SCALE of 2.0 doubles the quad's width and height about the lifted point; z is
        // flattened to 0.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0F);
        TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
        gl.glPopMatrix();
    }//onBackHairDraw(GL11)

    @Override
    public void onDelete(GL11 gl) {
        // After the base cleanup, each of the ten texture/buffer pairs from onLoadTexture is
        // freed, including the back hair and all three head parts.
        super.onDelete(gl);
        /*デリート処理 前髪*/
        TextureHelper.deleteTexture(gl, texture_frontHair);
        TextureHelper.deleteBuffers(gl, frontHair_vbo);
        /*デリート処理 後髪*/
        TextureHelper.deleteTexture(gl, texture_backHair);
        TextureHelper.deleteBuffers(gl, backHair_vbo);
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
        /*デリート処理 上オプション*/
        TextureHelper.deleteTexture(gl, texture_option_top);
        TextureHelper.deleteBuffers(gl, topOption_vbo);
        /*デリート処理　左オプション*/
        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);
        /*デリート処理　右オプション*/
        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }//onDelete(GL11)

    @Override
    public void onDraw(GL11 gl) {
        // Back hair is drawn first, before the body. The side parts come before the front hair,
        // and the ribbon is drawn last of all.
        onBackHairDraw(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
        onDrawSideHeadParts(gl);
        onFrontHairDraw(gl);
        onDrawHeadRibon(gl);
    }//onDraw(GL11)

    /**
     * 　頭の上のリボン描画処理
     *
     * @param gl GL
     */
    public void onDrawHeadRibon(GL11 gl) {
        gl.glPushMatrix();
        // The ribbon starts from the head anchor and offset, like the hair, so it stays attached
        // when the head moves.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0F);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0F, 0.0F, 1.0F);
        }
        // The offset of 0.25 right and 0.55 up is applied inside the rotated head frame; no scale
        // is applied to the ribbon, unlike the hair.
        gl.glTranslatef(0.25F, 0.55F, 0.0F);
        if (topOptionAnimaionFlag) {
            // Because this rotation comes after the offset, the ribbon pivots about that point.
            // topOptionAngle stays within ±2 degrees, and it is applied only during a sway run.
            gl.glRotatef(topOptionAngle, 0.0F, 0.0F, 1.0F);
        }
        TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
        gl.glPopMatrix();
    }//onDrawHeadRibon(GL11)

    /**
     * 頭の横についてるツノか耳の処理
     *
     * @param gl　GL
     */
    public void onDrawSideHeadParts(GL11 gl) {
        gl.glPushMatrix();
        // Each side part rebuilds the head frame from scratch, so the two quads share the same
        // base transform.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0F);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0F, 0.0F, 1.0F);
        }
        // x is doubled, and y is scaled by 2.0 plus sideOptionScale. Outside a stretch run
        // sideOptionScale is 0, so both factors are 2; during a run y ranges from 1.9 to 2.1.
        gl.glScalef(2.0F, HAIR_SCALE + sideOptionScale, 0.0F);
        // This comes after the scale, so the offset is scaled too: x becomes -0.125×2 = -0.25, and
        // y becomes 0.0625×2 = 0.125 at rest, or 0.13125 when y's factor is 2.1.
        gl.glTranslatef(-0.125F, 0.0625F, 0.0F);
        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
        gl.glPopMatrix();
        // Popping and pushing again discards the right part's offset, so the left part starts from
        // the same head frame.
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0F);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0F, 0.0F, 1.0F);
        }
        gl.glScalef(2.0F, HAIR_SCALE + sideOptionScale, 0.0F);
        // This mirrors the right part: after scaling, it lands 0.25 to the right, at the same
        // height.
        gl.glTranslatef(0.125F, 0.0625F, 0.0F);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();
    }//onDrawSideHeadParts(GL11)

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        // Runs after super, so the preference gets whatever evolutionTiming holds once base
        // initialization finishes.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }//onInitialization(Context, SQLiteDatabase)

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base textures load first. Each part below then gets a texture id from its drawable and a
        // new buffer array, in the same context later used to draw and delete. All ten pairs are
        // freed in onDelete.
        super.onLoadTexture(gl, res);
        /*前髪*/
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        /*後髪*/
        texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);
        /*前髪シャドウ*/
        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);
        /*胴体*/
        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_body);
        body_vbo = TextureHelper.createBuffers(gl);
        /*左腕*/
        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        /*右腕*/
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        /*左足*/
        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        /*右足*/
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
        /*頭の上*/
        texture_option_top = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_headparts);
        topOption_vbo = TextureHelper.createBuffers(gl);
        /*頭の左*/
        texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);
        /*頭の右*/
        texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4001_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
    }//onLoadTexture(GL11 , Resources)

    /**
     * 　キャラクター固有のアニメーション処理
     */
    @Override
    public void onUpdate() {
        super.onUpdate();

        /** 上オプションの揺らしアニメーション */
        if (!topOptionAnimaionFlag) {
            // While idle, a run starts when nextInt(100) returns 0. The flag is set in that call,
            // but the first step happens on the next call.
            if (RenderThread.random.nextInt(100) == 0) topOptionAnimaionFlag = true;
        } else if (topOptionAnimationCount < 60) {
            // Runs 60 steps, from count 0 to 59, with addTopOptionAngle going 6, 12, … 360. The
            // sine is bounded, so the angle stays within ±2 degrees.
            addTopOptionAngle += 6.0D;
            topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 2.0F;
            topOptionAnimationCount++;
        } else {
            // The call after the 60th step puts the ribbon back to 0 degrees and re-arms the idle
            // check. A new run can start no sooner than the following call.
            topOptionAnimationCount = 0;
            topOptionAngle = 0.0F;
            addTopOptionAngle = 0.0D;
            topOptionAnimaionFlag = false;
        }
        /** サイドオプションの伸縮アニメーション */
        if (!sideOptionAnimationFlag) {
            // The side stretch rolls its own start independently, with nextInt(50) returning 0, so
            // it can overlap a ribbon sway.
            if (RenderThread.random.nextInt(50) == 0) sideOptionAnimationFlag = true;
        } else if (sideOptionAnimationCount < 30) {
            // Runs 30 steps, with addSideOptionScale going 12, 24, … 360. Times 0.1, the y offset
            // stays within ±0.1 of HAIR_SCALE.
            addSideOptionScale += 12.0D;
            sideOptionScale = (float) Math.sin(getRadian(addSideOptionScale)) * 0.1F;
            sideOptionAnimationCount++;
        } else {
            sideOptionAnimationCount = 0;
            // Resetting the scale to 0 is what returns the side parts to their rest size. The draw
            // code adds sideOptionScale without checking the flag.
            sideOptionScale = 0.0F;
            addSideOptionScale = 0.0D;
            sideOptionAnimationFlag = false;
        }
    }//onUpdate()
}
