/*
 * Draws a character variant that has only the shared body and hair layers and no animated extras.
 * Back hair and front hair use the same anchor, head tilt, offset and 2× scale, so the two layers
 * stay aligned; only the front hair uses a different blend mode. onLoadTexture binds a back-hair
 * image as well as the front hair, shadow, body, arm and leg images, and onDelete frees that same
 * set.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character3024 extends BaseCharacterDrawingAbstract {

	/**
	 * Shared by both hair passes so the two layers scale together.
	 */
	private static final float HAIR_SCALE = 2;

	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Keep this offset and scale in step with onFrontHairDraw so the back and front hair quads
		// stay aligned.
		gl.glTranslatef(0, 0.25F, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1);
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
		TextureHelper.deleteTexture(gl, texture_frontHair);
		TextureHelper.deleteBuffers(gl, frontHair_vbo);

		TextureHelper.deleteTexture(gl, texture_hairShadow);
		TextureHelper.deleteBuffers(gl, hairShadow_vbo);

		TextureHelper.deleteTexture(gl, texture_backHair);
		TextureHelper.deleteBuffers(gl, backHair_vbo);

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
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0, 0.25F, 0);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1);
		// Weighting the source by destination alpha makes the front hair show only as strongly as
		// the alpha already in the framebuffer at each pixel. It therefore fades out where nothing
		// opaque was drawn before it.
		gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		// Puts back the source-alpha blend so the draws after this pass are unaffected; these two
		// calls must surround drawQuad in this order.
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		super.onInitialization(context, database);
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		// Back hair is loaded here because onBackHairDraw draws it; onDelete frees it with the
		// other parts.
		texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara3024_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
	}
}
