/*
 * Loads, animates and draws one character with back hair and two head ornaments that swing in
 * mirror image on top of the base class's head motion. onLoadTexture creates a texture and buffer
 * set per part, and onDelete frees them. onUpdate advances the swing state once per call, and
 * onDraw reads that state and the head fields to position the quads. Both ornaments share one
 * angle, so they start, move and stop together.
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

public class Character4039 extends BaseCharacterDrawingAbstract
{
    /**
     * Scale applied only to the two ornament quads in onDrawSideHeadParts.
     */
    private static final float HAIR_SCALE = 0.5f;
        
    /**
     * Buffer handles for the ornament quads; the side ones are assigned in onLoadTexture and freed
     * in onDelete.
     */
    private int[] topOption_vbo;
    private int[] leftOption_vbo;
    private int[] rightOption_vbo;
        
    private boolean topOptionAnimaionFlag = false;
    private int topOptionAnimationCount = 0;
    private float topOptionAngle = 0.0f;
    private double addTopOptionAngle = 0.0f;
    private int texture_option_top;
    
    /**
     * Shared swing state for both side quads. The accumulated value grows by 18 per step, and
     * sideOptionAngle stays within -5 to 5.
     */
    private boolean sideOptionAnimationFlag = false;
    private int sideOptionAnimationCount = 0;
    private float sideOptionAngle = 0.0f;
    private double addSideOptionAngle = 0.0f;
    private int texture_option_left;
    private int texture_option_right;
        
    /**
     * Frees the texture and buffer pairs that onLoadTexture creates, including the back hair; any
     * new part needs a matching pair here.
     */
    @Override
    public void onDelete(GL11 gl)
    {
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
        TextureHelper.deleteTexture(gl, texture_backHair);
        TextureHelper.deleteBuffers(gl, backHair_vbo);
        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);
        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }
    
    /**
     * Draws back to front, with later calls painting over earlier ones: back hair first, the
     * ornaments last so they sit over the front hair.
     */
    @Override
    public void onDraw(GL11 gl)
    {
        onBackHairDraw(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
        onFrontHairDraw(gl);
        onDrawSideHeadParts(gl);
    }
    
    /**
     * Draws the two ornaments in separate push/pop blocks so each starts from the same parent
     * matrix. The right one sits at (-0.1, 0.51) and turns by the negated angle; the left one sits
     * at (0, 0.52) and turns by the positive angle.
     */
    public void onDrawSideHeadParts(GL11 gl)
    {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(-0.1f, 0.51f, 0f);
        
        // The rotation is issued after the offset, so the quad turns about its own origin instead
        // of around the hair position.
        if (sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
        gl.glPopMatrix();
        
        // This block starts again from the parent matrix, so no part of the right ornament's
        // transform carries over to the left one.
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0f, 0.52f, 0f);
        
        if (sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();
    }
    
    /**
     * Uses the same head translation and rotation condition as the ornaments, so they stay
     * aligned. A scale of 1 leaves x and y unchanged, and the z factor of 0 flattens depth.
     */
    @Override
    public void onFrontHairDraw(GL11 gl)
    {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0f, 0f, 1f);
        }
        gl.glTranslatef(0.0f, 0.25f, 0);
        gl.glScalef(1.0f, 1.0f, 0);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        gl.glPopMatrix();
    }

    /**
     * Stores evolutionTiming, read after the base initialization, under the evolution timing
     * preference.
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db)
    {
        super.onInitialization(context, db);

        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /**
     * Runs after the base class has loaded its parts and assigns one drawable and buffer set per
     * part, with back hair in place of a hair shadow ornament.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res)
    {
        super.onLoadTexture(gl, res);

        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);
        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_body);
        body_vbo = TextureHelper.createBuffers(gl);
        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
        texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);
        texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);
        texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4039_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
    }

    /**
     * Advances each swing animation by one step per call, after the base update.
     */
    @Override
    public void onUpdate()
    {
        super.onUpdate();
            
        if (!topOptionAnimaionFlag) {
            if (RenderThread.random.nextInt(100) == 0) {
                topOptionAnimaionFlag = true;
            }
        }
        else {
            // After 90 steps of 4 the accumulated value reaches 360, and the next call resets the
            // top swing fields.
            if (topOptionAnimationCount >= 90) {
                topOptionAnimationCount = 0;
                topOptionAngle = 0.0f;
                addTopOptionAngle = 0.0f;
                topOptionAnimaionFlag = false;
            }
            else {
                addTopOptionAngle += 4.0f;
                topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
                ++topOptionAnimationCount;
            }
        }
            
        // While idle, each call has a 1 in 50 chance to start the side swing. It then runs 10
        // steps of 18, reaching 180, before the reset.
        if (!sideOptionAnimationFlag) {
            if (RenderThread.random.nextInt(50) == 0) {
                sideOptionAnimationFlag = true;
            }
        }
        else {
            if (sideOptionAnimationCount >= 10) {
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0f;
                sideOptionAnimationFlag = false;
            }
            else {
                addSideOptionAngle += 18.0f;
                // The sine of getRadian of the accumulated value, times 5, keeps both ornaments
                // within 5 either way; after 3 steps the accumulated value is 54.
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
                ++sideOptionAnimationCount;
            }
        }
    }
}
