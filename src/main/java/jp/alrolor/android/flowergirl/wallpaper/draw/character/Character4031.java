/*
 * Draws one wallpaper character with OpenGL ES 1.1. It loads a texture and vertex buffer for each
 * part, advances two head-part animations on every update, and draws each part as a textured quad.
 * onLoadTexture has to run before onDraw, and onDelete frees the same texture and buffer pairs
 * afterwards. onUpdate writes the spin angle and the side swing state that onDrawHeadFlower,
 * onDrawLeftHair and onDrawRightHair read on the next draw. Each head part starts from posHair
 * plus addHeadX/addHeadY and turns by headAngle while a head animation flag is set, so it moves
 * with the head.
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
 * Adds two swinging side parts and a spinning head flower to the base character's parts, and draws
 * no back hair.
 */
public class Character4031 extends BaseCharacterDrawingAbstract {

    /**
     * Head flower spin in degrees. It starts at 0, drops by 0.5 on each update and stays within 0
     * to 359.5, so one full turn takes 720 updates.
     */
    private float optionPartsAngle;

    /**
     * Side swing state. The flag marks a running swing, the count holds the steps taken so far,
     * the angle is the current tilt in degrees, and the accumulator is the value passed through
     * getRadian and sin.
     */
    private boolean sideOptionAnimationFlag;
    private int sideOptionAnimationCount;
    private float sideOptionAngle;
    private double addSideOptionAngle;

    private int texture_optionParts_headParts;
    private int texture_optionParts_right;
    private int texture_optionParts_left;

    private int[] vbo_optionParts_headParts;
    private int[] vbo_optionParts_right;
    private int[] vbo_optionParts_left;

    private static final float HAIR_SCALE = 2f;

    @Override
    public void onDraw(GL11 gl) {
        // The side parts are drawn first and the front hair and head flower last. Moving a call
        // changes which parts are drawn over which.
        onDrawLeftHair(gl);
        onDrawRightHair(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onDrawHeadFlower(gl);
    }

    @Override
    public void onDelete(GL11 gl) {
        // Base cleanup runs first. Then each texture and buffer pair created in onLoadTexture is
        // released, so a new part needs lines in both methods.
        super.onDelete(gl);
        TextureHelper.deleteTexture(gl, texture_frontHair);
        TextureHelper.deleteBuffers(gl, frontHair_vbo);

        TextureHelper.deleteTexture(gl, texture_hairShadow);
        TextureHelper.deleteBuffers(gl, hairShadow_vbo);

        TextureHelper.deleteTexture(gl, texture_body);
        TextureHelper.deleteBuffers(gl, body_vbo);

        TextureHelper.deleteTexture(gl, texture_optionParts_right);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

        TextureHelper.deleteTexture(gl, texture_optionParts_left);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_left);

        TextureHelper.deleteTexture(gl, texture_leftArm);
        TextureHelper.deleteBuffers(gl, leftArm_vbo);

        TextureHelper.deleteTexture(gl, texture_rightArm);
        TextureHelper.deleteBuffers(gl, rightArm_vbo);

        TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Loads the base resources first, then one texture and one buffer set per part. These are
        // GL calls and need the current GL context, and every field set here is freed again in
        // onDelete.
        super.onLoadTexture(gl, res);
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_headparts_right);
        vbo_optionParts_right = TextureHelper.createBuffers(gl);

        texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_headparts_left);
        vbo_optionParts_left = TextureHelper.createBuffers(gl);

        texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4031_headparts);
        vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // The wrap check comes before the subtraction. From 0 the angle jumps to 360 and then to
        // 359.5, so the stored value never goes below 0.
        if(optionPartsAngle <= 0f) optionPartsAngle = 360f;
        optionPartsAngle = optionPartsAngle - 0.5f;

        // While no swing is running, each update has a 1 in 50 chance to start one, because
        // nextInt(50) returns 0 to 49.
        if(!sideOptionAnimationFlag){
            int rand = RenderThread.random.nextInt(50);
            if(rand == 0){
                sideOptionAnimationFlag = true;
            }

        }else{
            // A swing lasts 60 steps. The accumulator rises by 6 per step and reaches 360, and
            // because sin lies in -1..1, multiplying by 3 keeps the tilt within plus or minus 3
            // degrees.
            if(sideOptionAnimationCount < 60){
                addSideOptionAngle = addSideOptionAngle + 6d;
                sideOptionAngle = ((float) Math.sin(getRadian(addSideOptionAngle)) * 3);
                sideOptionAnimationCount++;

            }else{
                // The update after the 60th step resets all four values, so the next swing starts
                // from zero and has to wait for a new random start.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0f;
                addSideOptionAngle = 0d;
                sideOptionAnimationFlag = false;

            }
        }
    }

    /**
     * Moves to the hair anchor, then turns with the head if a head animation is on, then offsets
     * to (-0.29, 0.15) before the swing rotation. Because of that order the part swings about the
     * offset point, not about the head center. Push and pop keep these transforms from reaching
     * the next part.
     */
    public void onDrawRightHair(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(-0.29f, 0.15f, 0f);
        gl.glScalef(1f, 1f, 1f);

        if(sideOptionAnimationFlag){
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }

        TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        gl.glPopMatrix();
    }

    /**
     * Mirrors onDrawRightHair at x +0.29. It rotates by the negated swing angle, so the two parts
     * tilt in opposite directions.
     */
    public void onDrawLeftHair(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.29f, 0.15f, 0f);
        gl.glScalef(1f, 1f, 1f);

        if(sideOptionAnimationFlag){
            gl.glRotatef(sideOptionAngle * -1f, 0.0f, 0.0f, 1.0f);
        }

        TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0f, 0.25f, 0F);
        // HAIR_SCALE doubles x and y, and the z scale of 0 flattens the quad.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);

        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        gl.glPopMatrix();
    }

    /**
     * Empty override, so this character draws no back hair. onDraw does not call it.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
    }

    public void onDrawHeadFlower(GL11 gl) {

        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        // The offset to the flower spot comes first and the rotation second, so the flower spins
        // about that spot. The 0.55 scale after the rotation shrinks the flower without moving the
        // pivot.
        gl.glTranslatef(0.2f, 0.55f, 0f);
        gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);
        gl.glScalef(0.55f, 0.55f, 0f);

        TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
        gl.glPopMatrix();
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // Runs after the base initialization and stores evolutionTiming, with the value it holds
        // at that point, under the preferences_evolution_timing key.
        super.onInitialization(context, db);
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }
}
