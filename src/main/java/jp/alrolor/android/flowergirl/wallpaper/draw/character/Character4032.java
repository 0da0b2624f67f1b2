/*
 * Draws a wallpaper character with OpenGL ES 1.1. It loads a texture and buffer set for each part,
 * including both legs, swings two head parts in opposite directions at random moments, and draws
 * every part as a textured quad. onLoadTexture has to run before onDraw, and onDelete frees the
 * same pairs. onUpdate sets the swing flag and angle that onDrawLeftHair and onDrawRightHair read
 * on the next draw. Head parts start from posHair plus addHeadX/addHeadY and turn by headAngle
 * while a head animation flag is set.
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
 * Draws legs, places the two side parts after the front hair, and leaves the back hair undrawn.
 */
public class Character4032 extends BaseCharacterDrawingAbstract {

    private static final float HAIR_SCALE = 2f;

    /**
     * Side swing state. The flag marks a running swing, the count holds its steps, the angle is
     * the current tilt in degrees, and the accumulator is the value passed through getRadian and
     * sin.
     */
    private boolean sideOptionAnimationFlag;
    private int sideOptionAnimationCount;
    private float sideOptionAngle;
    private double addSideOptionAngle;

    private float optionPartsAngle;

    private int texture_optionParts_right;
    private int texture_optionParts_left;
    private int[] vbo_optionParts_right;
    private int[] vbo_optionParts_left;


    @Override
    public void onDraw(GL11 gl) {
        // The side parts come after the face and front hair, and the legs come last. Reordering
        // the calls changes which parts are drawn over which.
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onDrawLeftHair(gl);
        onDrawRightHair(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
    }

    @Override
    public void onDelete(GL11 gl) {
        // After the base cleanup, releases the nine texture and buffer pairs that onLoadTexture
        // creates. Any added part needs lines in both methods.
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

        TextureHelper.deleteTexture(gl, texture_optionParts_right);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

        TextureHelper.deleteTexture(gl, texture_optionParts_left);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_left);

        TextureHelper.deleteTexture(gl, texture_leftLeg);
        TextureHelper.deleteBuffers(gl, leftLeg_vbo);

        TextureHelper.deleteTexture(gl, texture_rightLeg);
        TextureHelper.deleteBuffers(gl, rightLeg_vbo);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base resources load first, then one texture and buffer set per part. These GL calls need
        // the current context.
        super.onLoadTexture(gl, res);
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_headparts_right);
        vbo_optionParts_right = TextureHelper.createBuffers(gl);

        texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_headparts_left);
        vbo_optionParts_left = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4032_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if(optionPartsAngle <= 0f) optionPartsAngle = 360f;
        optionPartsAngle = optionPartsAngle - 0.5f;

        // While no swing is running, each update has a 1 in 50 chance to start one.
        if(!sideOptionAnimationFlag){
            int rand = RenderThread.random.nextInt(50);
            if(rand == 0){
                sideOptionAnimationFlag = true;
            }

        }else{
            // Each of the 60 steps adds 3 to the accumulator, which ends at 180. Because sin lies
            // in -1..1, multiplying by 4 keeps the tilt within plus or minus 4 degrees.
            if(sideOptionAnimationCount < 60){
                addSideOptionAngle = addSideOptionAngle + 3d;
                sideOptionAngle = ((float) Math.sin(getRadian(addSideOptionAngle)) * 4);
                sideOptionAnimationCount++;

            }else{
                // The update after the 60th step clears all swing state, so the next swing starts
                // from zero and waits for a new random start.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0f;
                addSideOptionAngle = 0d;
                sideOptionAnimationFlag = false;
            }
        }
    }

    /**
     * Offsets to (-0.15, 0.6) and halves x and y. The scale is uniform in x and y, so the swing
     * rotation after it is not distorted and still pivots about the offset point.
     */
    public void onDrawRightHair(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(-0.15f, 0.6f, 0f);
        gl.glScalef(0.5f, 0.5f, 1f);

        if(sideOptionAnimationFlag){
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }

        TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        gl.glPopMatrix();
    }

    /**
     * Offsets to (0.05, 0.5) at full size. The negated swing angle makes this part tilt opposite
     * to the one drawn by onDrawRightHair.
     */
    public void onDrawLeftHair(GL11 gl) {

        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.05f, 0.5f, 0f);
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
     * Empty override, so no back hair is drawn. onDraw does not call it.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // Runs after the base initialization, then saves evolutionTiming, with the value it holds
        // at that point, under the preferences_evolution_timing key.
        super.onInitialization(context, db);
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }
}
