/*
 * Draws one wallpaper character with a single swaying left head part on top of the base drawing,
 * plus a second head part fixed to the front hair. onLoadTexture loads a texture and buffer for
 * each part, and onDelete releases the same pairs. onUpdate runs a sway that starts at random, and
 * onDraw rotates the left part by the resulting angle before handing the rest of the drawing to
 * the base class. Back hair is turned off by an empty override, and the front hair and hair shadow
 * share one scale constant.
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

public class Character4029 extends BaseCharacterDrawingAbstract {
    /**
     * Shared by the front hair and the hair shadow so both quads stay the same size. Changing it
     * resizes both.
     */
    private static final float HAIR_SCALE = 2f;

    /**
     * Handles and sway state for the left head part. The flag marks a running sway, the count
     * holds steps taken, the add value is the sine accumulator, and optionAngle is what onDraw
     * rotates by.
     */
    private int texture_headParts_left;
    private int[] headPartsLeft_vbo;
    private boolean optionAnimaionFlag;
    private int optionAnimationCount;
    private float optionAngle;
    private double addOptionAngle;

    /**
     * The second head part is drawn together with the front hair rather than separately.
     */
    private int texture_headParts;
    private int[] headParts_vbo;

    /**
     * Releases the base resources first, then every texture and buffer pair loaded in
     * onLoadTexture, including both head-part pairs.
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

        TextureHelper.deleteTexture(gl, texture_headParts);
        TextureHelper.deleteBuffers(gl, headParts_vbo);
        TextureHelper.deleteTexture(gl, texture_headParts_left);
        TextureHelper.deleteBuffers(gl, headPartsLeft_vbo);
    }

    @Override
    public void onDraw(GL11 gl) {
        gl.glPushMatrix();
        // The left head part follows the face position and head offsets, and the head rotation
        // while a head animation flag is set. It is then shifted 0.2 to the right and swayed by
        // the negated angle about that point.
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0.2f, 0f, 0f);
        if (optionAnimaionFlag) {
            gl.glRotatef(optionAngle * -1f, 0f, 0f, 1f);
        }
        gl.glScalef(1f, 1f, 1f);
        TextureHelper.drawQuad(gl, texture_headParts_left, headPartsLeft_vbo);
        gl.glPopMatrix();

        // The left part is drawn before the base drawing, so anything the base draws over the same
        // area comes after it.
        super.onDraw(gl);
    }

    /**
     * This class loads no back-hair texture.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
        // No drawing.
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        // The front hair and the head parts share one transform: head position, head rotation, a
        // 0.25 lift and HAIR_SCALE. The head parts therefore move and scale exactly with the hair.
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0f, 0.25f, 0f);
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1f);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        TextureHelper.drawQuad(gl, texture_headParts, headParts_vbo);
        gl.glPopMatrix();
    }

    /**
     * Only scaling is applied here, with no translation or head rotation. The shadow sits at the
     * current origin and does not follow the head offsets.
     */
    @Override
    public void onHairShadow(GL11 gl) {
        gl.glPushMatrix();
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1f);
        TextureHelper.drawQuad(gl, texture_hairShadow, hairShadow_vbo);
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
     * and both head-part pairs must match onDelete.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        super.onLoadTexture(gl, res);
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_headparts);
        headParts_vbo = TextureHelper.createBuffers(gl);

        texture_headParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4029_headparts_left);
        headPartsLeft_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // Left head part starts a short sway at random, then resets
        if (!optionAnimaionFlag) {
            // While idle, each update has a 1 in 50 chance of starting a sway.
            if (RenderThread.random.nextInt(50) == 0) {
                optionAnimaionFlag = true;
            }
        } else {
            // Thirty steps of 6 take the accumulator from 6 up to 180. The angle stays within ±8
            // degrees because the sine is multiplied by 8.
            if (optionAnimationCount < 30) {
                addOptionAngle += 6d;
                optionAngle = (float)Math.sin(getRadian(addOptionAngle)) * 8f;

                optionAnimationCount++;
            } else {
                // The thirty-first call ends the sway. It zeroes the counter, angle and
                // accumulator, and clears the flag so onDraw stops rotating the part.
                optionAnimationCount = 0;
                optionAngle = 0f;
                addOptionAngle = 0;
                optionAnimaionFlag = false;
            }
        }
    }
}
