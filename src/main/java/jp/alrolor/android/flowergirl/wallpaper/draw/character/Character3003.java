/*
 * Draws a character as textured quads without back hair or animation of its own. onLoadTexture
 * fills the base-class handles for front hair, hair shadow, body, arms and legs, and onDelete
 * frees the same seven pairs. onDraw calls the part-drawing methods in a fixed order. No part
 * method is overridden, so each part is placed by the base class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3003 extends BaseCharacterDrawingAbstract {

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
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
        // Runs after super.onInitialization, so it stores the value evolutionTiming holds once the
        // base initialization is done.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		// Each texture is paired with a new buffer set. onDelete frees the same pairs, so any part
		// added here must also be deleted there.
		super.onLoadTexture(gl, resources);
		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3003_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

}
