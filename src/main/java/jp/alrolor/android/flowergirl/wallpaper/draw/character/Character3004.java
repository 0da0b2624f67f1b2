/*
 * Supplies one character's body parts to the wallpaper renderer. It fills the texture and buffer
 * fields it inherits, draws the parts in a fixed sequence, and frees them again. onLoadTexture
 * must run on a live GL11 before onDraw can show anything, and onDelete releases the same parts.
 * Initialization also copies the inherited evolutionTiming into shared preferences.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3004 extends BaseCharacterDrawingAbstract {

	/**
	 * Draws seven parts through the inherited per-part methods, right arm first and legs last.
	 * Without depth testing, later quads cover earlier ones, so moving a call changes which part
	 * overlaps which.
	 */
	@Override
	public void onDraw(GL11 gl) {
		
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
		
		// The base initialization runs first, so the preference receives evolutionTiming as it
		// stands once that call returns.
		super.onInitialization(context, db);
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {

		// Base resources load before this character's parts. Each part then gets a texture id from
		// its drawable and a buffer from createBuffers, kept as a pair in the inherited fields.
		super.onLoadTexture(gl, res);
		
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_body);
		body_vbo = TextureHelper.createBuffers(gl);
		
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3004_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onDelete(GL11 gl) {
		// Frees the same seven texture and buffer pairs loaded in onLoadTexture. A part added
		// there needs a matching pair here, or its GL objects stay allocated.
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
}
