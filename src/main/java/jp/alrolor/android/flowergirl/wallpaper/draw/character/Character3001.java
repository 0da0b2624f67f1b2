/*
 * Draws a character with front and back hair at double scale and adds no animation of its own.
 * onLoadTexture fills the base-class texture and buffer handles for hair, hair shadow, body, arms
 * and legs, and onDelete frees the same eight pairs. The two hair overrides place their quads with
 * the same head transform. onDraw is not overridden, so drawing order comes from the base class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3001 extends BaseCharacterDrawingAbstract {
    /**
     * Scale shared by the front-hair and back-hair quads, doubling both in x and y.
     */
    private static final float HAIR_SCALE = 2.0f;

    @Override
    public void onBackHairDraw(GL11 gl) {
        // Push and pop keep this hair transform from carrying into parts drawn later.
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                // The hair follows the head's position and, while a head animation runs, its
                // headAngle tilt.
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            // Offset of 0.25 in y from the head origin, then HAIR_SCALE; a z scale of 0 flattens
            // the quad.
            gl.glTranslatef(0.0f, 0.25f, 0.0f);
            gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
            TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
        }
        gl.glPopMatrix();
    }

    @Override
    public void onDelete(GL11 gl) {
        // Frees the eight texture and buffer pairs that onLoadTexture created, after
        // super.onDelete has run.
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
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        // Same head transform, offset and scale as onBackHairDraw, so both hair layers line up.
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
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
        // Each texture is paired with a new buffer set. onDelete frees the same pairs, so a part
        // added here needs a matching delete there.
        super.onLoadTexture(gl, resources);
        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);
        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);
        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_body);
        body_vbo = TextureHelper.createBuffers(gl);
        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);
        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);
        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3001_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
    }

}
