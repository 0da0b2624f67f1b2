/*
 * Gives one character its textures: once the base class has loaded its own resources, each body
 * part gets a texture from its own drawable and a buffer from TextureHelper, and these are kept in
 * inherited fields. No drawing is overridden here, so the base class draws the parts from those
 * fields. onDelete releases the same texture and buffer pairs after the base class has released
 * its own, so the two methods must change together whenever a part is added or removed. On first
 * creation the character also stores its evolution timing in preferences.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3011 extends BaseCharacterDrawingAbstract {
	
	private static final float HAIR_SCALE = 2.0f;
	

	public Character3011() {
		super();
	}
	

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// The base-class load runs first, so its resources exist before the parts below are
		// assigned; each part then gets its own texture handle and buffer ids.
		super.onLoadTexture(gl, res);
		
		// 前髪
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		
		// 後ろ髪
		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);
		
		// 髪の影
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 胴体
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		
		// 右腕
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		
		// 左足
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		
		// 右足
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3011_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onDelete(GL11 gl) {
		// Base resources are released first, then every texture and buffer pair created in
		// onLoadTexture. A part loaded there with no matching pair of lines here would stay
		// allocated on the GL context.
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

	/**
	 * キャラが最初に生成される時に呼び出し
	 * ・SQLiteOpenHelper#onCreate()とほぼ同様の用途
	 */
	@Override
	public void onInitialization(Context con, SQLiteDatabase db) {
		// After the base setup, the inherited evolutionTiming value is written under a fixed
		// preference key, replacing any value that key already held.
		super.onInitialization(con, db);
		
		// 進化タイミングを入れる
		PreferenceHelper.putInt(con, "preferences_evolution_timing", evolutionTiming);
	}

}
