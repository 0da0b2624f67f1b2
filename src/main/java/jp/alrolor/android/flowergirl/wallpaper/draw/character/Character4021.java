/*
 * Draws a second character as layered textured quads, with a pair of side ornaments that sway at
 * random as mirror images. onLoadTexture creates the textures and buffers, onDraw paints the parts
 * from back to front around the head position and tilt held by the base class, and onDelete frees
 * the same handles. onUpdate advances the state that the two ornament draw methods read, so it has
 * to run between frames for the sway to show.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Character4021 extends BaseCharacterDrawingAbstract {
	private static final float HAIR_SCALE = 2.0f;
	
	/**
	 * Decreasing counter kept within (0, 360]; onUpdate lowers it by 0.5 each call.
	 */
	private float optionPartsAngle = 0.0f;
	
    /**
     * Side sway state: the accumulator steps by 6 per update, sideOptionAngle is the tilt, and the
     * counter limits a sway to 60 updates while the flag is set.
     */
    private double addSideOptionAngle = 0.0d;
    private float sideOptionAngle = 0.0f;
	private int sideOptionAnimationCount = 0;
	private boolean sideOptionAnimationFlag = false;
	
	private int texture_optionParts_right;
	private int texture_optionParts_left;
	private int[] vbo_optionParts_right;
	private int[] vbo_optionParts_left;
	
	@Override
    public void onDelete(GL11 gl) {
		// The base cleanup runs first, then every texture and buffer that onLoadTexture created
		// here is released in pairs.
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
		
		// Ornament handles; whenever onLoadTexture gains a part, a matching release belongs here.
		TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);
		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
	}
	
	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(
			posHair[0] + addHeadX,
			posHair[1] + addHeadY,
			0.0f
		);
		{
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
				gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			}
			gl.glTranslatef(
				0.0f,
				0.25f,
				0.0f
			);
			// The z factor of 0 flattens the quad onto the z = 0 plane.
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

			TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		}
		gl.glPopMatrix();
	}

	@Override
	public void onDraw(GL11 gl) {
    	// Call order is paint order: the right ornament goes under the front hair, and the left
    	// ornament goes over it.
    	onBackHairDraw(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onDrawRightHair(gl);
        onFrontHairDraw(gl);
        onDrawLeftHair(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
	}
	
	/**
	 * The scale comes before the sway rotation here, and the scale is uniform in x and y, so the
	 * rotation still turns the part by the same angle around the pivot at (0.29, 0.5).
	 */
	public void onDrawLeftHair(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(
			posHair[0] + addHeadX,
			posHair[1] + addHeadY,
			0.0f
		);
		{
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
				gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			}
			gl.glTranslatef(
				0.29f,
				0.5f,
				0.0f
			);
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1.0f);
			if (sideOptionAnimationFlag) {
				// The tilt is negated while onDrawRightHair uses it unchanged, so the pair sways
				// as mirror images.
				gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
			}
			TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * Mirror of onDrawLeftHair, with its pivot at (-0.29, 0.5) from the head anchor.
	 */
	public void onDrawRightHair(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(
			posHair[0] + addHeadX,
			posHair[1] + addHeadY,
			0.0f
		);
		{
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
				gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			}
			gl.glTranslatef(
				-0.29f,
				0.5f,
				0.0f
			);
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1.0f);
			if (sideOptionAnimationFlag) {
				gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
			}
			TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
		}
		gl.glPopMatrix();
	}
	
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(
			posHair[0] + addHeadX,
			posHair[1] + addHeadY,
			0.0f
		);
		{
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
				gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			}
			gl.glTranslatef(
				0.0f,
				0.25f,
				0.0f
			);
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

			TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		}
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		// The inherited evolutionTiming value is stored under the "preferences_evolution_timing"
		// key after the base initialisation.
		super.onInitialization(context, database);

		PreferenceHelper.putInt(
			context, "preferences_evolution_timing", evolutionTiming
		);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Must finish before the first onDraw, because each drawQuad call uses the handles stored
		// here.
		super.onLoadTexture(gl, res);

		texture_frontHair = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_front_hair
		);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_backHair = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_backhair
		);
		backHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_hair_shadow
		);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		
		texture_body = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_body
		);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_arm_left
		);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_arm_right
		);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_leg_left
		);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4021_leg_right
		);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		
		texture_optionParts_right = TextureHelper.loadTexture(
    		gl, res, R.drawable.wallpaper_chara4021_headparts_right
    	);
    	vbo_optionParts_right = TextureHelper.createBuffers(gl);
    	texture_optionParts_left = TextureHelper.loadTexture(
    		gl, res, R.drawable.wallpaper_chara4021_headparts_left
    	);
    	vbo_optionParts_left = TextureHelper.createBuffers(gl);
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();

		// Wrap check before the step: starting from 0, the first call sets 360 and then subtracts
		// to 359.5. After 720 calls the value is back at 0, and the next call wraps it again.
		if (optionPartsAngle <= 0.0f) {
			optionPartsAngle = 360.0f;
		}
		optionPartsAngle -= 0.5f;
		
		if (!sideOptionAnimationFlag) {
			// The sway starts on a 1-in-50 roll per update, runs for 60 updates and uses one more
			// update to reset.
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if (sideOptionAnimationCount < 60) {
				addSideOptionAngle += 6.0d;
        		// The accumulator totals 6 × 60 = 360 over a run. It goes through getRadian and
        		// then sine, and the ×3 keeps the tilt within ±3.
        		sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
        		sideOptionAnimationCount++;
			} else {
				// The reset zeroes the tilt so both ornaments return to rest before another roll
				// can start a sway.
				sideOptionAnimationCount = 0;
        		sideOptionAngle = 0.0f;
        		addSideOptionAngle = 0.0d;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
