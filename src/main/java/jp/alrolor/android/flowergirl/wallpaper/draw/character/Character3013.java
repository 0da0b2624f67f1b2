/*
 * Loads this character's part textures and buffers, and overrides the back-hair, body and
 * front-hair drawing to use a different blend rule. Each of these three draws sets a blend whose
 * source factor is the destination alpha, draws its quad, then puts back the usual source-alpha
 * blend, so later draws blend normally. Both hair layers use the same head transform: move to the
 * hair anchor plus the head offset, rotate with the head while a head animation flag is set, shift
 * up, then scale by HAIR_SCALE. onDelete frees the texture and buffer pairs that onLoadTexture
 * creates.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3013 extends BaseCharacterDrawingAbstract {
	
	private static final float HAIR_SCALE = 2.0f;
	

	public Character3013() {
		super();
	}
	

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Base-class loading runs before the per-part textures and buffers are assigned.
		super.onLoadTexture(gl, res);
		
		// 前髪
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		
		// 後ろ髪
		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);
		
		// 髪の影
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// 胴体
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_body);
		body_vbo = TextureHelper.createBuffers(gl);

		// 左腕
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		
		// 右腕
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		
		// 左足
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		
		// 右足
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3013_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		// Rotating after the move to the hair anchor turns the hair about that point. The 0.25
		// shift that follows is then taken along the rotated axis, so the hair stays placed on the
		// tilted head.
		gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0, 0.25f, 0);
		// A z scale of 0 sets every z coordinate of the quad to 0; only x and y are doubled.
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		
		int blendDFactor = gl.GL_DST_ALPHA;
		int blendSFactor = gl.GL_ONE_MINUS_SRC_ALPHA; 
		// glBlendFunc takes the source factor first, so each pixel becomes src × dstAlpha + dst ×
		// (1 − srcAlpha). The hair colour therefore shows only where the framebuffer already holds
		// alpha: over a destination alpha of 0 the hair adds no colour and only darkens what is
		// there by (1 − srcAlpha).
		gl.glBlendFunc(blendDFactor, blendSFactor);
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		// Restores the standard blend before the pop, so parts drawn afterwards are not affected
		// by the destination-alpha rule.
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}

	@Override
	public void onBodyDraw(GL11 gl) {
		gl.glPushMatrix();
		// The body sits at the character position without the head offset or rotation.
		gl.glTranslatef(x, y+0.0f, 0);
		
		int blendDFactor = gl.GL_DST_ALPHA;
		int blendSFactor = gl.GL_ONE_MINUS_SRC_ALPHA; 
		// The body uses the same destination-alpha blend as the hair layers, then the standard
		// blend is restored.
		gl.glBlendFunc(blendDFactor, blendSFactor);
		TextureHelper.drawQuad(gl, texture_body, body_vbo);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0, 0.25f, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		
		int blendDFactor = gl.GL_DST_ALPHA;
		int blendSFactor = gl.GL_ONE_MINUS_SRC_ALPHA; 
		// Front hair uses the same transform and blend as the back hair, so the two layers line
		// up.
		gl.glBlendFunc(blendDFactor, blendSFactor);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl) {
		// Releases the base resources, then each texture and buffer pair loaded in onLoadTexture.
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
		// After the base setup, evolutionTiming is written under a fixed preference key, replacing
		// any earlier value.
		super.onInitialization(con, db);
		
		// 進化タイミングを入れる
		PreferenceHelper.putInt(con, "preferences_evolution_timing", evolutionTiming);
	}

}
