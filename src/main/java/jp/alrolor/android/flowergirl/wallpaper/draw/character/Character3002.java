/*
 * Draws a character as textured quads without back hair or animation of its own. onLoadTexture
 * fills the base-class handles for front hair, hair shadow, body, arms and legs, and onDelete
 * frees the same seven pairs. onDraw calls the part-drawing methods in a fixed order and does not
 * call super.onDraw. Only the front hair gets its own transform here.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3002 extends BaseCharacterDrawingAbstract {

	@Override
	public void onDelete(GL11 gl) {
		// Frees the seven texture and buffer pairs that onLoadTexture created, after
		// super.onDelete has run.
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
	}

	@Override
	public void onDraw(GL11 gl) {
        // Parts are drawn in this order, with no back hair and no call to super.onDraw; reordering
        // these calls changes which part is drawn first.
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
    }

	@Override
	public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        {
            // The front hair follows the head's position and, while a head animation runs, its
            // headAngle tilt.
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            gl.glTranslatef(0.0f, 0.25f, 0.0f);
            // Doubles the quad in x and y after the 0.25 offset in y; a z scale of 0 flattens it.
            gl.glScalef(2.0f, 2.0f, 0.0f);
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
		// Each texture gets a new buffer set. onDelete frees the same seven pairs, so a part added
		// here needs a matching delete there.
		super.onLoadTexture(gl, resources);
		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3002_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

}
