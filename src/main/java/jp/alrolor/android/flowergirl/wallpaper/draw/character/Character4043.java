/*
 * Draws a second wallpaper character with OpenGL ES 1.1 from textured quads: two swinging
 * back-hair pieces, arms, body, legs, face, front hair, a head ribbon and a head flower that turns
 * on every update. Head-mounted parts share one transform prefix: the head position plus offsets,
 * then headAngle while a head animation flag is set. Each part then adds its own offset, rotation
 * and scale. onLoadTexture creates eleven texture and buffer pairs, which onDraw uses each frame
 * and onDelete frees. onUpdate turns the flower half a unit per call and runs two random sway
 * timers: the top one for the ribbon, and the side one for both back-hair pieces in mirror.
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

public class Character4043 extends BaseCharacterDrawingAbstract {

    /**
     * Scale applied to the head ribbon quad in x and y.
     */
    private static final float HAIR_SCALE = 0.5f;

    /**
     * Ribbon sway state: the flag marks a sway in progress, the phase feeds the sine,
     * topOptionAngle is the resulting rotation and the count tracks updates in the current sway.
     */
    private boolean topOptionAnimaionFlag;
    private double addTopOptionAngle;
    private float topOptionAngle;
    private int topOptionAnimationCount;

    /**
     * Flower rotation, counted down by 0.5 each update and wrapped so it stays between 0 and
     * 359.5.
     */
    private float optionPartsAngle;

    /**
     * Side sway state, read by both back-hair draw methods so the two pieces swing together.
     */
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;
    private float sideOptionAngle;
    private int sideOptionAnimationCount;

    private int texture_option_top;
    private int[] topOption_vbo;
    private int texture_option_left;
    private int[] leftOption_vbo;
    private int texture_backhair_left;
    private int[] backhair_left_vbo;
    private int texture_backhair_right;
    private int[] backhair_right_vbo;

    /**
     * Base resources go first through super. Then all eleven pairs loaded in onLoadTexture are
     * freed here, so a pair added there needs matching delete calls.
     */
    @Override
    public void onDelete(GL11 gl){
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
        TextureHelper.deleteTexture(gl, texture_backhair_right);
        TextureHelper.deleteBuffers(gl, backhair_right_vbo);
        TextureHelper.deleteTexture(gl, texture_backhair_left);
        TextureHelper.deleteBuffers(gl, backhair_left_vbo);
    }

    @Override
    public void onDraw(GL11 gl){
        // The back-hair pieces are drawn first and the head ribbon and flower last, after the
        // front hair; each push/pop pair restores the matrix between parts.
        onDrawLeftRibon(gl);
        onDrawRightRibon(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onRightLegDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onFrontHairDraw(gl);
        onDrawHeadRibon(gl);
        onDrawHeadFlower(gl);
    }

    public void onDrawHeadFlower(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The flower is offset from the head pivot and rotated by optionPartsAngle with no flag
        // check, so it turns on every frame. It is then shrunk to 0.55 in x and y.
        gl.glTranslatef(0.17f, 0.58f, 0.0f);
        gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);
        gl.glScalef(0.55f, 0.55f, 0.0f);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();
    }

    public void onDrawHeadRibon(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The ribbon is scaled by HAIR_SCALE and then swayed by the negated topOptionAngle,
        // turning about its own anchor.
        gl.glTranslatef(-0.05f, 0.61f, 0.0f);
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
        if(topOptionAnimaionFlag){
            gl.glRotatef(topOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
        }
        TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
        gl.glPopMatrix();
    }

    public void onDrawLeftRibon(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The left piece turns by sideOptionAngle and the right piece by its negation, so the two
        // swing in mirror only while the side sway runs.
        gl.glTranslatef(0.15f, 0.65f, 0.0f);
        if(sideOptionAnimationFlag){
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(2.0f, 2.0f, 0.0f);
        TextureHelper.drawQuad(gl, texture_backhair_left, backhair_left_vbo);
        gl.glPopMatrix();
    }

    public void onDrawRightRibon(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glTranslatef(-0.25f, 0.60f, 0.0f);
        if(sideOptionAnimationFlag){
            // Negated against the left piece; with sideOptionAngle at 5, the left turns by 5 and
            // this one by -5.
            gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(2.0f, 2.0f, 0.0f);
        TextureHelper.drawQuad(gl, texture_backhair_right, backhair_right_vbo);
        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        gl.glScalef(2.0f, 2.0f, 0.0f);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        gl.glPopMatrix();
    }

    /**
     * This runs after the base setup, so the evolutionTiming stored in preferences is the value
     * left by super.onInitialization.
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db){
        super.onInitialization(context, db);

        // controle evolution property by preferences.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /**
     * Each part gets a texture from its drawable and a fresh buffer, kept in the fields the draw
     * methods and onDelete use.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources resources){
        super.onLoadTexture(gl, resources);

        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_headparts);
        topOption_vbo = TextureHelper.createBuffers(gl);
        texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);

        texture_backhair_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_backhair_right);
        backhair_right_vbo = TextureHelper.createBuffers(gl);
        texture_backhair_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4043_backhair_left);
        backhair_left_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate(){
        super.onUpdate();

        // optionPartsAngle starts at 0, so the first update sets it to 360 and then 359.5. After
        // 720 updates it reaches 0.0, and the next update wraps it back to 359.5.
        if(optionPartsAngle <= 0.0f)
            optionPartsAngle = 360.0f;
        optionPartsAngle -= 0.5f;

        // While idle, each update has a 1 in 100 chance to start a ribbon sway.
        if(!topOptionAnimaionFlag) {
            if(RenderThread.random.nextInt(100) == 0)
                topOptionAnimaionFlag = true;
        }
        else {
            // A sway lasts 90 updates, with the phase rising 4 per step to 360. topOptionAngle is
            // sin(getRadian(phase)) times 6, so its size stays within 6, and the 91st update
            // zeroes the phase, angle and count and clears the flag.
            if(topOptionAnimationCount < 90) {
                addTopOptionAngle += 4.0;
                topOptionAngle = (float)Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
                topOptionAnimationCount++;
            }
            else {
                topOptionAnimationCount = 0;
                topOptionAngle = 0.0f;
                addTopOptionAngle = 0.0;
                topOptionAnimaionFlag = false;
            }
        }

        // The side sway starts with a 1 in 50 chance per idle update. It then takes 10 steps of
        // 18, ending its phase at 180, with the angle scaled by 5, and resets on the 11th update.
        if(!sideOptionAnimationFlag){
            if(RenderThread.random.nextInt(50) == 0)
                sideOptionAnimationFlag = true;
        }
        else{
            if(sideOptionAnimationCount < 10){
                addSideOptionAngle += 18.0;
                sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
                sideOptionAnimationCount++;
            }
            else{
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0;
                sideOptionAnimationFlag = false;
            }
        }
    }

}
