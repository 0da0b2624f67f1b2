/*
 * Loads the textures and buffers for a character that has no back hair, and overrides drawing for
 * the back hair, body and front hair. The back-hair draw does nothing. The body and front hair are
 * drawn with a blend whose source factor is the destination alpha, and the standard source-alpha
 * blend is put back after each quad. The front hair follows the head: it moves to the hair anchor
 * plus the head offset and turns with headAngle while a head animation flag is set. onDelete frees
 * exactly the texture and buffer pairs that onLoadTexture creates, and the back hair is among
 * neither.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3014 extends BaseCharacterDrawingAbstract {
	
	private static final float HAIR_SCALE = 2.0f;
	

	public Character3014() {
		super();
	}
	

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// The base load runs first. The part list below has no back-hair entry, and onDelete
		// mirrors that.
		super.onLoadTexture(gl, res);
		
		// 前髪
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		
		// 髪の影
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 胴体
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		
		// 右腕
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		
		// 左足
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		
		// 右足
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3014_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	/**
	 * The body is empty, so a call draws nothing. No back-hair texture or buffer is loaded for
	 * this character.
	 */
	@Override
	public void onBackHairDraw(GL11 gl) {
		// 後ろ髪は無いこの子
	}

	@Override
	public void onBodyDraw(GL11 gl) {
		gl.glPushMatrix();
		// The body is placed at the character position only, with no head offset or rotation.
		gl.glTranslatef(x, y+0.0f, 0);

		int blendDFactor = gl.GL_DST_ALPHA;
		int blendSFactor = gl.GL_ONE_MINUS_SRC_ALPHA; 
		// The source factor comes first: a pixel becomes src × dstAlpha + dst × (1 − srcAlpha).
		// Over a destination alpha of 0, the body adds no colour of its own.
		gl.glBlendFunc(blendDFactor, blendSFactor);
		TextureHelper.drawQuad(gl, texture_body, body_vbo);
		// Restoring the standard blend here keeps the destination-alpha rule from leaking into
		// later parts.
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
		// The rotation follows the move to the anchor, so the hair turns about that point. The
		// later 0.25 shift follows the tilted axis.
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0, 0.25f, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		
		int blendDFactor = gl.GL_DST_ALPHA;
		int blendSFactor = gl.GL_ONE_MINUS_SRC_ALPHA; 
		// Same destination-alpha blend as the body. It is reset right after the quad is drawn.
		gl.glBlendFunc(blendDFactor, blendSFactor);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl) {
		// Base resources go first, then each pair loaded above; back hair was never loaded, so it
		// is not freed.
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

	/**
	 * キャラが最初に生成される時に呼び出し
	 * ・SQLiteOpenHelper#onCreate()とほぼ同様の用途
	 */
	@Override
	public void onInitialization(Context con, SQLiteDatabase db) {
		// After the base setup, evolutionTiming is saved under a fixed preference key, overwriting
		// any stored value.
		super.onInitialization(con, db);
		
		// 進化タイミングを入れる
		PreferenceHelper.putInt(con, "preferences_evolution_timing", evolutionTiming);
	}

}
