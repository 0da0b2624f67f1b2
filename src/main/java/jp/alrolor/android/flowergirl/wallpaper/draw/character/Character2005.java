/*
 * Draws a character with front and back hair at double scale and a small head ornament that swings
 * now and then. onLoadTexture creates the base-class texture and buffer handles plus the
 * ornament's pair, and onDelete frees the same set. onUpdate advances a short random swing that
 * onDraw applies to the ornament before handing the rest of the drawing to super.onDraw. The swing
 * fields are shared between onUpdate and onDraw, so the ornament's tilt shown is whatever the last
 * update left.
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

public class Character2005 extends BaseCharacterDrawingAbstract {
    /**
     * Scale shared by the front-hair and back-hair quads, doubling both in x and y.
     */
    private static final float HAIR_SCALE = 2.0f;

    /**
     * Running phase of the swing, raised by 72 per update and reset to 0 when a swing ends.
     */
    private double addOptionAngle;
    /**
     * Ornament tilt in degrees for glRotatef; a sine scaled by 30 keeps it within plus or minus
     * 30.
     */
    private float optionAngle;
    /**
     * True while a swing is running; onDraw rotates the ornament only when it is set.
     */
    private boolean optionAnimaionFlag;
    /**
     * Updates spent in the current swing, from 0 to 40.
     */
    private int optionAnimationCount;

    /**
     * GL handles for the head ornament, created in onLoadTexture and freed in onDelete.
     */
    private int texture_option;
    private int[] option_vbo;

    @Override
    public void onBackHairDraw(GL11 gl) {
        // Back hair uses the same head transform as the front hair: the head position, the
        // headAngle tilt while a head animation runs, then 0.25 in y and HAIR_SCALE.
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            gl.glTranslatef(0.0f, 0.25f, 0.0f);
            gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
            TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
        }
        gl.glPopMatrix();
    }

    @Override
    public void onDelete(GL11 gl) {
        // Frees the nine texture and buffer pairs that onLoadTexture created, back hair and
        // ornament included, after super.onDelete has run.
        super.onDelete(gl);
        TextureHelper.deleteTexture(gl, texture_frontHair);
        TextureHelper.deleteBuffers(gl, frontHair_vbo);
        TextureHelper.deleteTexture(gl, texture_backHair);
        TextureHelper.deleteBuffers(gl, backHair_vbo);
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
        TextureHelper.deleteTexture(gl, texture_option);
        TextureHelper.deleteBuffers(gl, option_vbo);
    }

    @Override
    public void onDraw(GL11 gl) {
        // Push and pop keep the ornament's transforms from carrying into the parts that
        // super.onDraw draws next.
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            // Offset from the head origin to the ornament. The swing rotation comes after this
            // offset, so the ornament pivots about this point.
            gl.glTranslatef(0.25f, 0.68f, 0.0f);
            if (optionAnimaionFlag) {
                gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
            }
            // Halves the quad in x and y; a z scale of 0 flattens it.
            gl.glScalef(0.5f, 0.5f, 0.0f);
            TextureHelper.drawQuad(gl, texture_option, option_vbo);
        }
        gl.glPopMatrix();
        // The ornament is drawn before anything super.onDraw draws.
        super.onDraw(gl);
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            // Same offset and HAIR_SCALE as the back hair, so the two hair layers line up.
            gl.glTranslatef(0.0f, 0.25f, 0.0f);
            gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
            TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        }
        gl.glPopMatrix();
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        // Runs after super.onInitialization, so it stores the value evolutionTiming holds once the
        // base initialization is done.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        super.onLoadTexture(gl, resources);
        // Each texture is paired with a new buffer set. The same nine pairs are deleted in
        // onDelete, so a part added here needs a matching delete there.
        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);
        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);
        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_body);
        body_vbo = TextureHelper.createBuffers(gl);
        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
        texture_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2005_headparts);
        option_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public int onTimeClock(int success, boolean osUpgradeFlag) {
        return super.onTimeClock(success, osUpgradeFlag);
    }

    @Override
    public void onTouchEvent(float x, float y, int action) {
        super.onTouchEvent(x, y, action);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        /* Head parts swing animation */
        if (!optionAnimaionFlag) {
            // While idle, each update has a 1 in 200 chance of starting a swing.
            if (RenderThread.random.nextInt(200) == 0) {
                optionAnimaionFlag = true;
            }
        } else {
            // A swing lasts 40 updates. The update that finds the count at 40 only resets the
            // state.
            if (optionAnimationCount < 40) {
                addOptionAngle += 72d;
                // addOptionAngle runs 72, 144, and so on up to 2880 over the 40 steps. The sine of
                // getRadian of it, times 30, gives a wide, quick swing.
                optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 30.0f;
                optionAnimationCount++;
            } else {
                // Zeroing the count, tilt and phase makes the next swing start from an untilted
                // ornament.
                optionAnimationCount = 0;
                optionAngle = 0f;
                addOptionAngle = 0d;
                optionAnimaionFlag = false;
            }
        }
    }
}
