/*
 * Draws one wallpaper character with back hair, two head parts that sway mirror-wise and a tail
 * that sways on its own, around the usual body, arms, face, front hair and legs. onLoadTexture
 * loads a texture and buffer for each part, including the back hair, and onDelete releases the
 * same pairs. On each frame onUpdate advances two sway animations, each started at random, and the
 * next onDraw uses their angles. The head parts and both hair layers follow the head's offset and,
 * while a head animation flag is set, its rotation. The tail is placed from the current origin and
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

public class Character4030 extends BaseCharacterDrawingAbstract {
    /**
     * Texture and buffer handles for the right head part, the left head part and the tail. Each
     * pair is filled in onLoadTexture and released in onDelete.
     */
    private int texture_option_left;
    private int[] leftOption_vbo;
    private int texture_option_right;
    private int[] rightOption_vbo;
    private int texture_option_tail;
    private int[] tail_vbo;

    /**
     * Sway state for the head parts and the tail. A flag marks a running sway, its count holds
     * steps taken, the add value is the sine accumulator, and the angle is what onDraw and
     * onDrawTail rotate by.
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
     * Back hair uses the same transform as onFrontHairDraw: posHair plus the head offsets, head
     * rotation, a 0.25 lift and doubled size. The two layers line up only while these values
     * match, so change both together.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0f, 0.25f, 0f);
        gl.glScalef(2f, 2f, 1f);
        TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
        gl.glPopMatrix();
    }

    /**
     * Releases the base resources first, then each pair loaded in onLoadTexture. That includes the
     * three part pairs and the back hair pair this class adds.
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

        TextureHelper.deleteTexture(gl, texture_backHair);
        TextureHelper.deleteBuffers(gl, backHair_vbo);
    }

    @Override
    public void onDraw(GL11 gl) {
        // Back hair is drawn first, before the head parts and the body.
        onBackHairDraw(gl);

        gl.glPushMatrix();
        // The right head part follows the face position and head offsets, and the head rotation
        // while a head animation flag is set, so it tilts with the head.
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        // The right part sits at (-0.2, 0.6) and the left at (0.2, 0.6), placing the two parts
        // symmetrically about the face center.
        gl.glTranslatef(-0.2f, 0.6f, 0f);
        // The sway rotation comes after the offset, so the part pivots about its attachment point.
        // The 0.5 scale then halves the quad.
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
        gl.glTranslatef(0.2f, 0.6f, 0f);
        // The negated angle makes the left part mirror the right. At optionAngle 5, the right part
        // turns +5 degrees and the left part turns -5.
        if (optionAnimaionFlag) {
            gl.glRotatef(optionAngle * -1f, 0f, 0f, 1f);
        }
        gl.glScalef(0.5f, 0.5f, 1f);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();

        // The tail and right arm are drawn before the body, and the legs last. Reordering changes
        // which part is drawn after another where they overlap.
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
     * The translation starts from the current origin rather than posFace, so the tail ignores head
     * offsets and headAngle. Its pivot sits at (0.4, -0.72).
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
        // Front hair follows posHair, the head offsets and the head rotation, then is lifted 0.25
        // and doubled to match onBackHairDraw.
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
     * The base loading runs first. Each drawable, including the back hair, then gets a texture
     * handle and a fresh buffer that onDelete must release.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        super.onLoadTexture(gl, res);
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);
        texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
        texture_option_tail = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4030_tailparts);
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
            // While idle, each update has a 1 in 30 chance of starting a head-part sway, because
            // nextInt(30) returns a value from 0 to 29.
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
                // the next sway restarts from zero, and clears the flag so onDraw skips the
                // rotation.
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
            // Ten steps of 18 take the tail accumulator from 18 up to 180, with the angle kept
            // within ±5 degrees.
            if (optionTailAnimationCount < 10) {
                addOptionTailAngle += 18d;
                optionTailAngle = (float)Math.sin(getRadian(addOptionTailAngle)) * 5f;

                optionTailAnimationCount++;
            } else {
                // On the eleventh call the tail state is zeroed and the flag cleared, so
                // onDrawTail draws the tail unrotated until the next random start.
                optionTailAnimationCount = 0;
                optionTailAngle = 0f;
                addOptionTailAngle = 0;
                optionTailAnimaionFlag = false;
            }
        }

    }

}
