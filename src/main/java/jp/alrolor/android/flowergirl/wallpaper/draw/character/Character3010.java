/*
 * Defines a character whose front hair sits on the head, tilts with it while a head animation flag
 * is set, and blends using the alpha already in the framebuffer. Back hair is neither loaded nor
 * drawn. onLoadTexture fills seven inherited texture and buffer pairs, which drawing needs and
 * onDelete frees, so loading must come first on a live GL11. Initialization stores the inherited
 * evolutionTiming in preferences.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3010 extends BaseCharacterDrawingAbstract {
	
	private static final float HAIR_SCALE = 2.0f;

	@Override
	public void onFrontHairDraw(GL11 gl) {
		
		// Push and pop confine the translations and rotation to the hair. They do not save blend
		// state, which is reset by hand below.
		gl.glPushMatrix();
		{
			// The quad is lifted 0.25, rotated by headAngle, then moved to posHair plus addHeadX
			// and addHeadY, drawn at drawQuad's own size.
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			// Coming after the rotation, the lift tilts with the head; at headAngle 10 it lands
			// near (-0.043, 0.246).
			gl.glTranslatef(0.0f, 0.25f, 0.0f);
			// Result is source times destination alpha plus destination times one minus source
			// alpha. Hair shows only where earlier parts left alpha; where that alpha is 0, an
			// opaque hair texel adds no color and clears what was there.
			gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
			// Restores ordinary source-alpha blending so parts drawn after the hair are not
			// weighted by destination alpha.
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		
		// Runs after the base initialization so the saved value is evolutionTiming as that call
		// leaves it.
		super.onInitialization(context, db);
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {

		// After the base resources, seven parts each get a texture from their drawable and a fresh
		// buffer; back hair is not loaded.
		super.onLoadTexture(gl, res);
		
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_body);
		body_vbo = TextureHelper.createBuffers(gl);
		
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3010_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onDelete(GL11 gl) {
		// Frees the seven pairs loaded above; a part added to onLoadTexture needs a matching pair
		// here.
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
	 * Empty, so no back hair is drawn, in line with no back hair texture being loaded.
	 */
	@Override
	public void onBackHairDraw(GL11 gl) {}
}
