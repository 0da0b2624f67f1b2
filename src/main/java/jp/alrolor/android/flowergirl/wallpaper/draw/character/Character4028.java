/*
 * Draws one wallpaper character as textured quads: two small head parts that sway mirror-wise, a
 * tail that sways on its own, and the usual body, arms, face, front hair and legs. onLoadTexture
 * loads a texture and a buffer for each part, and onDelete releases the same pairs. On each frame
 * onUpdate advances two sway animations, each started at random, and the next onDraw reads the
 * resulting angles. The head parts and front hair follow the head's offset and, while a head
 * animation flag is set, its rotation. The tail is placed from the current origin instead, so it
 * ignores head movement.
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

public class Character4028 extends BaseCharacterDrawingAbstract {
    /**
     * Texture and buffer handles for the right head part, the left head part and the tail.
     * onLoadTexture fills each pair and onDelete releases it.
     */
    private int texture_option_left;
    private int[] leftOption_vbo;
    private int texture_option_right;
    private int[] rightOption_vbo;
    private int texture_option_tail;
    private int[] tail_vbo;

    /**
     * Sway state for the head parts and the tail. A flag marks a running sway, its count holds the
     * steps taken, the add value is the accumulator fed to the sine, and the angle is what onDraw
     * and onDrawTail rotate by.
     */
    private boolean optionTailAnimaionFlag;
    private int optionTailAnimationCount;
    private boolean optionAnimaionFlag;
    private int optionAnimationCount;
    private float optionTailAngle;
    private double addOptionTailAngle;
    private float optionAngle;
    private double addOptionAngle;

    private static final float OPTION_SCALE = CHARACTER_ASPECT_RATIO / 2f;

    /**
     * The base cleanup runs first. Then every texture and buffer pair loaded in onLoadTexture is
     * released, including the three part pairs this class adds.
     */
    @Override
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


        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_tail);
        TextureHelper.deleteBuffers(gl, tail_vbo);
    }

    @Override
    public void onDraw(GL11 gl) {
        gl.glPushMatrix();
        // The right head part starts at the face position plus the head offsets. It is turned with
        // the head only while a head animation flag is set, so it follows the head's tilt.
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        // The offset is applied after the head rotation, so the part stays at the same place
        // relative to the tilted head.
        gl.glTranslatef(-0.3f, 0.55f, 0f);
        // The sway rotation comes after the offset, so the part pivots about its own attachment
        // point rather than the face center. The 0.5 scale then halves the quad.
        if (optionAnimaionFlag) {
            gl.glRotatef(optionAngle, 0f, 0f, 1f);
        }
        gl.glScalef(0.5f, 0.5f, 1f);
        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0.2f, 0.5f, 0f);
        // The left part rotates by the negated angle, so the two parts swing as mirror images.
        // When optionAngle is 4, the right part turns +4 degrees and the left part turns -4.
        if (optionAnimaionFlag) {
            gl.glRotatef(optionAngle * -1f, 0f, 0f, 1f);
        }
        gl.glScalef(0.5f, 0.5f, 1f);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();

        // The head parts are drawn before everything else, and the legs are drawn last. Reordering
        // these calls changes which part is drawn after another where they overlap.
        onDrawTail(gl);

        onRightArmDraw(gl);

        onBodyDraw(gl);
        onLeftArmDraw(gl);

        onFaceDraw(gl);

        onFrontHairDraw(gl);

        onLeftLegDraw(gl);
        onRightLegDraw(gl);
    }

    /**
     * The translation starts from the current origin, not from posFace, so the tail ignores the
     * head offsets and headAngle. Its pivot sits at (0.4, -0.72).
     */
    public void onDrawTail(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(0.4f, -0.72f, 0f);
        if (optionTailAnimaionFlag) {
            gl.glRotatef(optionTailAngle, 0f, 0f, 1f);
        }
        gl.glScalef(1f, 1f, 1f);
        TextureHelper.drawQuad(gl, texture_option_tail, tail_vbo);
        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        // Front hair uses posHair with the same head offsets and head rotation as the head parts,
        // then is lifted 0.25 and doubled in size.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0f, 0.25f, 0f);
        gl.glScalef(2f, 2f, 1f);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        gl.glPopMatrix();
    }

    /**
     * Once the base initialization has run, the current evolutionTiming is written to the shared
     * preferences under this key.
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /**
     * The base loading runs first. Each drawable then gets a texture handle and a fresh buffer,
     * and the pairs must match the ones onDelete releases.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        super.onLoadTexture(gl, res);
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);
        texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
        texture_option_tail = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4028_tailparts);
        tail_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public int onTimeClock(int earliestCharacterId, boolean sleepFlag) {
        return super.onTimeClock(earliestCharacterId, sleepFlag);
    }

    @Override
    public void onTouchEvent(float touchHistoryX, float touchHistoryY, int action) {
        super.onTouchEvent(touchHistoryX, touchHistoryY, action);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // Head parts start a short sway at random, then reset
        if (!optionAnimaionFlag) {
            // While idle, each update has a 1 in 30 chance of starting a sway, because nextInt(30)
            // returns a value from 0 to 29.
            if (RenderThread.random.nextInt(30) == 0) {
                optionAnimaionFlag = true;
            }
        } else {
            // Over ten steps of 54 each, the accumulator climbs from 54 to 540. Because the sine
            // stays within ±1, optionAngle stays within ±5 degrees.
            if (optionAnimationCount < 10) {
                addOptionAngle += 54d;
                optionAngle = (float)Math.sin(getRadian(addOptionAngle)) * 5f;

                optionAnimationCount++;
            } else {
                // The eleventh call ends the sway. It zeroes the counter, angle and accumulator so
                // the next sway starts fresh, and onDraw stops rotating once the flag is false.
                optionAnimationCount = 0;
                optionAngle = 0f;
                addOptionAngle = 0;
                optionAnimaionFlag = false;
            }
        }

        if (!optionTailAnimaionFlag) {
            // The tail starts a sway with a 1 in 20 chance per update, so it moves more often than
            // the head parts.
            if (RenderThread.random.nextInt(20) == 0) {
                optionTailAnimaionFlag = true;
            }
        } else {
            // Ten steps of 18 take the tail accumulator up to 180, with the angle kept within ±5
            // degrees.
            if (optionTailAnimationCount < 10) {
                addOptionTailAngle += 18d;
                optionTailAngle = (float)Math.sin(getRadian(addOptionTailAngle)) * 5f;

                optionTailAnimationCount++;
            } else {
                optionTailAnimationCount = 0;
                optionTailAngle = 0f;
                addOptionTailAngle = 0;
                optionTailAnimaionFlag = false;
            }
        }

    }

}
