/*
 * Draws a third character variant: a doubled-size front and back hair and a head flower that spins
 * at random. onLoadTexture creates the texture and buffer pairs that onDelete releases. onUpdate
 * advances the flower angle once per tick. onDraw lays the parts out in a fixed order, and each
 * head part starts from the head position and inherited tilt. Initialization also saves the
 * evolution timing to preferences.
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

public class Character8003 extends BaseCharacterDrawingAbstract {

    /**
     * 髪の描写倍率
     */
    private static final float HAIR_SCALE = 2.0f;

    /**
     * 頭オプションテクスチャ
     */
    private int texture_optionParts_headParts;

    /**
     * Vertex buffer matching texture_optionParts_headParts.
     */
    private int[] vbo_optionParts_headParts;

    /**
     * オプションパーツアニメーション
     */
    private float optionPartsAngle;
    /**
     * Flower swing state: the count is the steps taken, the flag marks a swing in progress, and
     * addOptionPartsAngle is the sine phase.
     */
    private int optionPartsAnimationCount;
    private boolean optionPartsAnimationFlag;
    private double addOptionPartsAngle;

    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        // The base parts load first; this variant's images then fill the inherited part fields.
        super.onLoadTexture(gl, resources);

        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8003_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_optionParts_headParts = TextureHelper
                .loadTexture(gl, resources, R.drawable.wallpaper_chara8003_headparts);
        vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onDelete(GL11 gl) {
        // Releases every pair created in onLoadTexture, the flower included.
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

        TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // オプションアニメーション
        if (!optionPartsAnimationFlag) {
            // While idle, each call has a 1 in 200 chance to start the flower swing.
            int statsNumber = RenderThread.random.nextInt(200);

            if (statsNumber == 0) {
                optionPartsAnimationFlag = true;
            }
        } else {
            // A swing takes 40 steps of 72, so the phase climbs 72, 144 … 2880. The angle is sin
            // of the phase times 30, within ±30.
            if (optionPartsAnimationCount < 40) {
                addOptionPartsAngle += 72;
                optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 30;
                optionPartsAnimationCount++;
            } else {
                // The 41st call resets the angle and phase to 0 and clears the flag.
                optionPartsAnimationCount = 0;
                optionPartsAngle = 0;
                addOptionPartsAngle = 0;
                optionPartsAnimationFlag = false;
            }
        }

    }

    /**
     * Draws the flower without checking the flag. This still gives no tilt while idle, because the
     * reset leaves optionPartsAngle at 0.
     */
    public void onDrawHeadFlower(GL11 gl) {

        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        // The attach offset comes after the head tilt, so the flower follows the head.
        gl.glTranslatef(-0.135f, 0.61f, 0.0f);

        gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);

        // Keeps x and y unchanged and flattens z.
        gl.glScalef(1.0f, 1.0f, 0.0f);

        TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);

        gl.glPopMatrix();

    }

    @Override
    public void onBackHairDraw(GL11 gl) {
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        // HAIR_SCALE doubles x and y and zeroes z, applied after the 0.25 lift.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

        TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        // The front hair uses the same lift and doubling as the back hair, so the two layers line
        // up.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onDraw(GL11 gl) {

        // Painter's order: back hair first and behind everything. The legs are drawn after the
        // front hair and flower, so they cover them where they overlap. super.onDraw is not
        // called.
        onBackHairDraw(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onDrawHeadFlower(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);

    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Writes the inherited evolutionTiming to the preference key once the base initialization
        // has run.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

}
