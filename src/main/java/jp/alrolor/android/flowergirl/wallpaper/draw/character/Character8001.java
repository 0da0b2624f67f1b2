/*
 * Draws one character variant: it loads its part images into textures and vertex buffers, animates
 * a top part and two side parts, and draws every part in a fixed back-to-front order.
 * onLoadTexture must run before any draw and onDelete frees the same handles. onUpdate is called
 * once per tick and keeps the random swing state, which the draw methods only read. Every
 * head-attached part starts from the head position and the inherited head tilt, so it moves with
 * the head. onInitialization also saves the inherited evolution timing to preferences.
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

public class Character8001 extends BaseCharacterDrawingAbstract {

    /**
     * 頭上のパーツのテクスチャ
     */
    private int texture_option_top;

    /**
     * 頭上のパーツのVBO
     */
    private int[] topOption_vbo;

    /**
     * 左右のパーツのテクスチャ
     */
    private int texture_option_left, texture_option_right;

    /**
     * 左右のパーツのVBO
     */
    private int[] leftOption_vbo, rightOption_vbo;

    /**
     * 左右のパーツアニメーション用
     */
    private float sideOptionAngle;
    /**
     * State of the side-part swing: the count is the number of steps taken, the flag marks a swing
     * in progress, and addSideOptionAngle is the phase passed to the sine.
     */
    private int sideOptionAnimationCount;
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;

    /**
     * 頭上のパーツアニメーション用
     */
    private float topOptionAngle;
    /**
     * Same kind of state for the top part; topOptionAnimaionFlag is the running flag and is read
     * by onDrawHeadRibon.
     */
    private int topOptionAnimationCount;
    private boolean topOptionAnimaionFlag;
    private double addTopOptionAngle;

    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        // The base class loads its shared parts first; this class then replaces or adds its own
        // part textures.
        super.onLoadTexture(gl, resources);

        // Each part gets a texture handle and its own buffer, and each pair must be released again
        // in onDelete.
        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_headparts);
        topOption_vbo = TextureHelper.createBuffers(gl);

        texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8001_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);

        texture_option_right = TextureHelper
                .loadTexture(gl, resources, R.drawable.wallpaper_chara8001_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onDelete(GL11 gl) {
        // Each texture and buffer released here matches one created in onLoadTexture, so a part
        // added there needs a matching pair of lines here.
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

        TextureHelper.deleteTexture(gl, texture_option_top);
        TextureHelper.deleteBuffers(gl, topOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // While idle, each call has a 1 in 20 chance to start a swing, because nextInt(20) returns
        // 0 to 19.
        if (!topOptionAnimaionFlag) {
            int statsNumber = RenderThread.random.nextInt(20);

            if (statsNumber == 0) {
                topOptionAnimaionFlag = true;
            }
        } else {
            // A running swing takes 20 steps of 9, so the phase goes 9, 18 … 180. The angle is sin
            // of that phase times 30, so it stays within ±30; at step 10 the phase is 90.
            if (topOptionAnimationCount < 20) {
                addTopOptionAngle += 9;
                topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 30;
                topOptionAnimationCount++;
            } else {
                // The 21st call resets the angle to 0 and clears the flag, so a new swing can only
                // start on a later call.
                topOptionAnimationCount = 0;
                topOptionAngle = 0;
                addTopOptionAngle = 0;
                topOptionAnimaionFlag = false;
            }
        }

        // The side swing starts with a 1 in 30 chance per idle call.
        if (!sideOptionAnimationFlag) {
            int statsNumber = RenderThread.random.nextInt(30);

            if (statsNumber == 0) {
                sideOptionAnimationFlag = true;
            }
        } else {
            // The side swing takes 240 steps of 3, so the phase ends at 720, and the angle stays
            // within ±8.
            if (sideOptionAnimationCount < 240) {
                addSideOptionAngle += 3;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 8;
                sideOptionAnimationCount++;
            } else {
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0;
                addSideOptionAngle = 0;
                sideOptionAnimationFlag = false;
            }
        }
    }

    /**
     * Draws both side parts. They share sideOptionAngle, and one part negates it, so the two swing
     * in mirror image.
     */
    public void onDrawSideHeadParts(GL11 gl) {

        // 左パーツ
        gl.glPushMatrix();

        // Starts from the head position plus the current head offset, so the part follows head
        // movement.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        // The head tilt is applied only while one of the two head animation flags is set;
        // otherwise the part stays upright with the head.
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        // The attach offset comes after the head rotation, so the attach point turns with the
        // head. The part's own rotation comes after the offset, so it pivots about that point.
        gl.glTranslatef(-0.28f, 0.055f, 0.0f);

        if (sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle * -1, 0.0f, 0.0f, 1.0f);
        }

        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);

        gl.glPopMatrix();

        // 右パーツ
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.37f, 0.12f, 0.0f);

        if (sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }

        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);

        gl.glPopMatrix();
    }

    /**
     * 頭上パーツの描画
     *
     * @param gl
     *            GL11
     */
    public void onDrawHeadRibon(GL11 gl) {

        // Draws the top part with the same head transform and offset, then halves it in x and y
        // and flattens z.
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(-0.08f, 0.60f, 0.0f);
        gl.glScalef(0.5f, 0.5f, 0.0f);

        // The top swing angle is negated, and it is applied after scaling, so it turns about the
        // part's own origin.
        if (topOptionAnimaionFlag) {
            gl.glRotatef(topOptionAngle * -1, 0.0f, 0.0f, 1.0f);
        }

        TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {

        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.0f, 0.25f, 0.0f);

        // 新たにブレンド描画関数を使って色の減算と透過をする
        gl.glBlendFunc(GL11.GL_ONE_MINUS_SRC_COLOR, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // The front hair is drawn with the source weighted by one minus its own colour. Normal
        // alpha blending (SRC_ALPHA, ONE_MINUS_SRC_ALPHA) is set back right after, so the top part
        // drawn next blends normally.
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

        // ブレンド描画関数を戻す
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        gl.glPopMatrix();
    }

    @Override
    public void onDraw(GL11 gl) {

        // Painter's order: the side parts go first so they sit behind the body, and the top part
        // goes last so it sits on top. super.onDraw is not called, so only the parts listed here
        // are drawn.
        onDrawSideHeadParts(gl);

        onRightArmDraw(gl);

        onBodyDraw(gl);

        onLeftArmDraw(gl);

        onFaceDraw(gl);

        onLeftLegDraw(gl);

        onRightLegDraw(gl);

        onFrontHairDraw(gl);

        onDrawHeadRibon(gl);
    }

    @Override
    public void onTouchEvent(float x, float y, int id) {
        super.onTouchEvent(x, y, id);
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Runs after base initialization and stores the inherited evolutionTiming under the
        // preference key.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
