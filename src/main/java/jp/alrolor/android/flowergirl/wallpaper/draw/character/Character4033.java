/*
 * Draws a character that adds two side parts around the base drawing: one quad before super.onDraw
 * and one after it. Both quads start from posFace plus addHeadX/addHeadY and turn by headAngle
 * while a head animation flag is set. onUpdate now and then starts a short four-step twitch, and
 * both quads read its angle, with the left quad using it negated. onLoadTexture has to run before
 * drawing, and onDelete frees the same texture and buffer pairs.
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

public class Character4033 extends BaseCharacterDrawingAbstract {

    /**
     * Shared x and y scale for both side quads. Their z scale is 0.
     */
    private static final float OPTION_SCALE = 0.65f;

    /**
     * Twitch state. The flag marks a running twitch, the count holds its steps, the angle is the
     * current tilt in degrees, and the accumulator is the value passed through getRadian and sin.
     */
    private boolean optionAnimaionFlag;
    private int optionAnimationCount;
    private float optionAngle;
    private double addOptionAngle;

    private int texture_option_left;
    private int texture_option_right;

    private int[] leftOption_vbo;
    private int[] rightOption_vbo;

    @Override
    public void onDraw(GL11 gl) {
        // This quad is drawn before super.onDraw, so whatever the base draws can cover it.
        gl.glPushMatrix();
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The offset comes before the twitch rotation, so the part turns about this point. Scaling
        // after the rotation leaves the pivot where it is.
        gl.glTranslatef(-0.28f, 0.45f, 0f);

        if(optionAnimaionFlag){
            gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(OPTION_SCALE, OPTION_SCALE, 0f);
        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
        gl.glPopMatrix();

        // The base drawing sits between the two side quads in draw order.
        super.onDraw(gl);

        gl.glPushMatrix();
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);

        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The left quad sits at (0.25, 0.55) and is drawn after the base, so it can cover it.
        gl.glTranslatef(0.25f, 0.55f, 0f);

        if(optionAnimaionFlag){
            // Negating the angle makes this quad twitch opposite to the right one.
            gl.glRotatef(optionAngle * -1f, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(OPTION_SCALE, OPTION_SCALE, 0f);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();
    }

    @Override
    public int onTimeClock(int count, boolean zeroCount) {
        // Pass-through that returns the base result unchanged.
        return super.onTimeClock(count, zeroCount);
    }

    @Override
    public void onTouchEvent(float x, float y, int event) {
        super.onTouchEvent(x, y, event);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if(!optionAnimaionFlag){
            // While no twitch is running, each update has a 1 in 15 chance to start one.
            int rand = RenderThread.random.nextInt(15);
            if(rand == 0){
                optionAnimaionFlag = true;
            }

        }else{
            // Four steps of 90 put the accumulator at 90, 180, 270 and 360. Because sin lies in
            // -1..1, multiplying by 2 keeps optionAngle within plus or minus 2 degrees.
            if(optionAnimationCount < 4){
                addOptionAngle = addOptionAngle + 90d;
                optionAngle = ((float) Math.sin(getRadian(addOptionAngle)) * 2);
                optionAnimationCount++;

            }else{
                // The fifth update resets everything and ends the twitch until the next random
                // start.
                optionAnimationCount = 0;
                optionAngle = 0f;
                addOptionAngle = 0d;
                optionAnimaionFlag = false;

            }
        }

    }

    @Override
    public void onDelete(GL11 gl) {
        // After the base cleanup, releases the nine texture and buffer pairs that onLoadTexture
        // creates, including both side parts.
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
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base resources load first, then one texture and buffer set per part. Every field set
        // here is freed in onDelete.
        super.onLoadTexture(gl, res);
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);

        texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4033_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
    }

    /**
     * Empty override, so this character draws no back hair.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // Runs after the base initialization and stores evolutionTiming, with the value it holds
        // at that point, under the preferences_evolution_timing key.
        super.onInitialization(context, db);
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }
}
