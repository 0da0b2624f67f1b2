/*
 * Draws one wallpaper character with OpenGL ES 1.1 as a stack of textured quads: back hair, a head
 * ornament, right arm, body, left arm, face, legs and front hair. Head-mounted parts are placed
 * from the inherited head position and offsets, and they turn by headAngle while either head
 * animation flag is set. onLoadTexture creates the texture and buffer pairs, onDraw draws them
 * each frame, onUpdate advances the sway timers and onDelete frees the pairs. So loading must come
 * before drawing, and deletion comes last. Each sway starts at random, runs a fixed number of
 * updates along a sine curve, then resets to rest.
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

public class Character4042 extends BaseCharacterDrawingAbstract {

    private static final float HAIR_SCALE = 0.5f;

    /**
     * State of the head ornament sway: the flag marks a sway in progress, addTopOptionAngle is the
     * phase fed to the sine, topOptionAngle is the resulting rotation and the count tracks updates
     * spent in the current sway.
     */
    private boolean topOptionAnimaionFlag;
    private double addTopOptionAngle;
    private float topOptionAngle;
    private int topOptionAnimationCount;

    /**
     * A second sway with the same layout, stepped faster and for fewer updates in onUpdate.
     */
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;
    private float sideOptionAngle;
    private int sideOptionAnimationCount;

    private int texture_option_top;
    private int[] topOption_vbo;
    private int texture_option_right;
    private int[] rightOption_vbo;
    private int texture_option_left;
    private int[] leftOption_vbo;

    /**
     * The push and pop keep this part's transforms from leaking into the next part drawn. The
     * translation comes before the optional head rotation, so the quad pivots about the head point
     * rather than the origin.
     */
    @Override
    public void onBackHairDraw(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // Because this lift and the 2x scale follow the head rotation, they act in the rotated
        // frame, so the 0.25 offset tilts along with the head.
        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        gl.glScalef(2.0f, 2.0f, 1.0f);
        TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
        gl.glPopMatrix();
    }

    @Override
    public void onDelete(GL11 gl){
        // Base resources are released by super first. Then each texture and buffer pair this class
        // loads in onLoadTexture is freed, so a part added there needs a matching pair of calls
        // here.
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
        TextureHelper.deleteTexture(gl, texture_backHair);
        TextureHelper.deleteBuffers(gl, backHair_vbo);
    }

    @Override
    public void onDraw(GL11 gl){
        // Parts run in this fixed order every frame, with back hair and the head ornament first
        // and front hair last. Reordering changes which quad is drawn after which.
        onBackHairDraw(gl);
        onDrawHeadRibon(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
        onFrontHairDraw(gl);
    }

    public void onDrawHeadRibon(GL11 gl){
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The offset moves the pivot to the ornament's anchor before the sway rotation is applied.
        // The sway angle is negated, so the ornament turns opposite to the sign of topOptionAngle.
        gl.glTranslatef(-0.29f, 0.52f, 0.0f);
        gl.glScalef(1.0f, 1.0f, 0.0f);
        if(topOptionAnimaionFlag){
            gl.glRotatef(topOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
        }
        TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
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

    @Override
    public void onInitialization(Context context, SQLiteDatabase db){
        // This runs after the base setup, so the evolutionTiming stored in preferences is the
        // value left by super.onInitialization.
        super.onInitialization(context, db);

        // controle evolution property by preferences.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources resources){
        // Each part gets a texture from its drawable plus a fresh buffer, stored in the fields
        // that the draw methods and onDelete read.
        super.onLoadTexture(gl, resources);

        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_headparts);
        topOption_vbo = TextureHelper.createBuffers(gl);

        texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4042_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate(){
        super.onUpdate();
        // While idle, each update has a 1 in 100 chance to start a sway, since nextInt(100)
        // returns 0 to 99.
        if(!topOptionAnimaionFlag) {
            if(RenderThread.random.nextInt(100) == 0)
                topOptionAnimaionFlag = true;
        }
        else {
            // A sway lasts 90 updates. The phase rises by 4 per step (4, 8, ... up to 360 on the
            // 90th), and topOptionAngle is sin(getRadian(phase)) times 6, so its size never
            // exceeds 6.
            if(topOptionAnimationCount < 90) {
                addTopOptionAngle += 4.0;
                topOptionAngle = (float)Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
                topOptionAnimationCount++;
            }
            else {
                // The 91st update ends the sway and zeroes the phase, angle and count, so the next
                // sway starts from rest.
                topOptionAnimationCount = 0;
                topOptionAngle = 0.0f;
                addTopOptionAngle = 0.0;
                topOptionAnimaionFlag = false;
            }
        }

        // The side sway starts with a 1 in 50 chance per idle update. It runs 10 steps of 18, so
        // its phase ends at 180 with the angle scaled by 5, and the 11th update resets it.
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
