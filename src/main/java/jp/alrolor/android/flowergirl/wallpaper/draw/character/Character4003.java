/*
 * Draws a second character from textured quads with OpenGL ES 1.1. It has no back hair, a
 * constantly spinning head ornament and a pair of mirrored side ornaments on the head.
 * onLoadTexture sets the part and ornament handles, and onDelete releases that same set. onUpdate
 * turns the top ornament one step per call and runs a randomly started swing for the side pair.
 * onDraw paints the top ornament first and the side ornaments last, so the top ornament sits
 * behind the body and hair.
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

public class Character4003 extends BaseCharacterDrawingAbstract {

    /**
     * A texture handle and a buffer array for each ornament, filled in by onLoadTexture and
     * released in onDelete.
     */
    private int texture_option_top;
    private int[] topOption_vbo;
    private int texture_option_left;
    private int[] leftOption_vbo;
    private int texture_option_right;
    private int[] rightOption_vbo;
    /**
     * Spin angle of the top ornament in degrees. It starts at the Java default of 0, which the
     * first update turns into 359.5.
     */
    private float topOptionAngle;
    private float sideOptionAngle;
    /**
     * Count of swing steps taken, the flag that marks a running swing, and the growing sine input.
     */
    private int sideOptionAnimationCount;
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;

    @Override
    public void onDraw(GL11 gl) {
        // The top ornament is drawn first, so every later part covers it; the side ornaments are
        // drawn last and appear in front.
        onDrawHeadParts(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
        onFrontHairDraw(gl);
        onDrawSideHeadParts(gl);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        // This character loads no back hair texture, so onDelete does not free one.
        super.onLoadTexture(gl, resources);

        this.texture_frontHair = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);

        this.texture_hairShadow = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);

        this.texture_body = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_body);
        this.body_vbo = TextureHelper.createBuffers(gl);

        this.texture_leftArm = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);

        this.texture_rightArm = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);

        this.texture_leftLeg = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);

        this.texture_rightLeg = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);

        this.texture_option_top = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_headparts);
        this.topOption_vbo = TextureHelper.createBuffers(gl);

        this.texture_option_left = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_headparts_left);
        this.leftOption_vbo = TextureHelper.createBuffers(gl);

        this.texture_option_right = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4003_headparts_right);
        this.rightOption_vbo = TextureHelper.createBuffers(gl);
    }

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

        TextureHelper.deleteTexture(gl, texture_option_top);
        TextureHelper.deleteBuffers(gl, topOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // Resetting to 360 before subtracting keeps the angle between 0 and 359.5. The spin is a
        // steady 0.5 per call, so one full turn takes 720 calls, counting downward.
        if (this.topOptionAngle <= 0f) {
            this.topOptionAngle = 360f;
        }
        this.topOptionAngle -= 0.5f;

        // When idle, a swing starts with a chance of 1 in 50 on each call. It runs 60 steps of 3,
        // so the input reaches 180 and the angle stays within ±10. The call after the last step
        // zeroes every value.
        if (!this.sideOptionAnimationFlag) {
            if (RenderThread.random.nextInt(50) == 0) {
                this.sideOptionAnimationFlag = true;
            }
        } else {
            if (this.sideOptionAnimationCount < 60) {
                this.addSideOptionAngle += 3;
                this.sideOptionAngle = (float) Math.sin(getRadian(this.addSideOptionAngle))
                        * 10f;

                this.sideOptionAnimationCount++;
            } else {
                this.sideOptionAnimationCount = 0;
                this.sideOptionAngle = 0f;
                this.addSideOptionAngle = 0;
                this.sideOptionAnimationFlag = false;
            }
        }
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        // This override places the front hair the same way the other character places its back
        // hair: at the head position, tilted with the head, lifted 0.25 and doubled in size.
        gl.glPushMatrix();

        gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) gl
                .glRotatef(this.headAngle, 0f, 0f, 1f);

        gl.glTranslatef(0f, 0.25f, 0f);
        gl.glScalef(2f, 2f, 0);
        TextureHelper.drawQuad(gl, this.texture_frontHair, this.frontHair_vbo);

        gl.glPopMatrix();
    }

    public void onDrawSideHeadParts(GL11 gl) {
        gl.glPushMatrix();

        // Both side ornaments share one attachment point, 0.125 right and 0.6875 above the head
        // position, so only their textures and their opposite swing set them apart.
        gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) gl
                .glRotatef(this.headAngle, 0f, 0f, 1f);

        gl.glTranslatef(0.125f, 0.6875f, 0f);

        // The right ornament turns by the side angle and the left one by its negative, so the two
        // open and close as a mirror pair.
        if (this.sideOptionAnimationFlag) gl.glRotatef(this.sideOptionAngle, 0f, 0f, 1f);
        TextureHelper.drawQuad(gl, this.texture_option_right, this.rightOption_vbo);

        gl.glPopMatrix();

        gl.glPushMatrix();

        gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) gl
                .glRotatef(this.headAngle, 0f, 0f, 1f);

        gl.glTranslatef(0.125f, 0.6875f, 0f);

        if (this.sideOptionAnimationFlag) gl
                .glRotatef(this.sideOptionAngle * -1f, 0f, 0f, 1f);
        TextureHelper.drawQuad(gl, this.texture_option_left, this.leftOption_vbo);

        gl.glPopMatrix();
    }

    public void onDrawHeadParts(GL11 gl) {
        gl.glPushMatrix();

        gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) gl
                .glRotatef(this.headAngle, 0f, 0f, 1f);

        // Unlike the side pair, the spin is applied with no flag check, so the top ornament turns
        // on every frame. Scaling comes after the rotation, so it shrinks the ornament without
        // moving its pivot.
        gl.glTranslatef(0.125f, 0.75f, 0f);

        gl.glRotatef(this.topOptionAngle, 0f, 0f, 1f);
        gl.glScalef(0.5f, 0.5f, 0f);

        TextureHelper.drawQuad(gl, this.texture_option_top, this.topOption_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // After the base initialization, the evolutionTiming value is stored under the
        // preferences_evolution_timing key.
        super.onInitialization(context, db);
        PreferenceHelper.putInt(context, "preferences_evolution_timing",
                this.evolutionTiming);
    }
}
