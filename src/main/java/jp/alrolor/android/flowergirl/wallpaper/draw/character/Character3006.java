/*
 * Defines a character whose front hair is doubled in size and placed on the head, rotating with it
 * whenever a head animation flag is on. Eight parts, back hair among them, get textures and
 * buffers in onLoadTexture, held in inherited fields that drawing reads and that onDelete frees.
 * Loading must therefore come before drawing, on a live GL11. During initialization the inherited
 * evolutionTiming is also saved to preferences.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3006 extends BaseCharacterDrawingAbstract {
	
	/**
	 * Scale on x and y for the front hair quad; 2.0 doubles both sides.
	 */
	private static final float HAIR_SCALE = 2.0f;

	@Override
	public void onFrontHairDraw(GL11 gl) {
		
		// Saves the current matrix so this method's transforms are undone by the pop before the
		// next part draws.
		gl.glPushMatrix();
		{
			// Read bottom-up, these calls scale the quad, raise it 0.25, rotate it by headAngle,
			// and move it to the head position posHair plus addHeadX and addHeadY.
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			// The raise follows the head's rotation since it is issued after glRotatef. With
			// headAngle 10 the offset becomes about (-0.043, 0.246).
			gl.glTranslatef(0.0f, 0.25f, 0.0f);
			// Zero on z just collapses depth; x and y are doubled.
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
			TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		}
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		
		// Runs after the base initialization so the preference gets evolutionTiming as that call
		// leaves it.
		super.onInitialization(context, db);
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {

		// After the base loading, each of eight parts is given a texture from its drawable and a
		// new buffer, paired in the inherited fields.
		super.onLoadTexture(gl, res);
		
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);
		
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_body);
		body_vbo = TextureHelper.createBuffers(gl);
		
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara3006_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onDelete(GL11 gl) {
		// Frees the eight texture and buffer pairs created in onLoadTexture. The two lists must
		// stay in step or GL objects are left allocated.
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
}
