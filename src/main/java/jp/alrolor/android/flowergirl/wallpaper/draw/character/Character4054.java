/*
 * Draws one layered character sprite with OpenGL ES 1.1 and adds four accessory quads to the parts
 * the base class keeps: a body piece, a head piece, and a left and right piece. onLoadTexture
 * fills a texture id and a buffer array for each part, and onDraw paints the parts back to front
 * each frame. onUpdate advances the swing flags and angles that the accessory draw methods read.
 * Every accessory starts from the inherited head position, offset and tilt, so it follows the
 * head. onDelete releases the textures and buffers this class loads.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

public class Character4054 extends BaseCharacterDrawingAbstract {
    private static final float HAIR_SCALE = 0.5f;
    /**
     * Top piece state: texture id, buffer, whether a swing is running, the sine phase, the current
     * swing angle and the ticks spent in the running swing.
     */
    private int texture_option_top;
    private int[] topOption_vbo;
    private boolean topOptionAnimaionFlag;
    private double addTopOptionAngle;
    private float topOptionAngle;
    private int topOptionAnimationCount;

    private int texture_option_left;
    private int[] leftOption_vbo;
    /**
     * One side swing drives both the left and right pieces, which rotate by this angle with
     * opposite signs so they move as a mirrored pair.
     */
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;
    private float sideOptionAngle;
    private int sideOptionAnimationCount;

    private int texture_option_right;
    private int[] rightOption_vbo;

    private int texture_option_body;
    private int[] bodyOption_vbo;
    private float optionPartsAngle;
	
	@Override
	public void onDelete(GL11 gl) {
		// Base resources are released first; each pair below matches one load in onLoadTexture, so
		// a part added there needs a delete here too.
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
		TextureHelper.deleteTexture(gl, texture_option_top);
		TextureHelper.deleteBuffers(gl, topOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_left);
		TextureHelper.deleteBuffers(gl, leftOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_right);
		TextureHelper.deleteBuffers(gl, rightOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_body);
		TextureHelper.deleteBuffers(gl, bodyOption_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Call order sets the layering because later parts paint over earlier ones: the body piece
		// and right piece sit behind the arm and body, while the front hair, head piece and left
		// piece end up on top.
		onDrawBodyOption(gl);		
		onDrawRightRibon(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onRightLegDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onFrontHairDraw(gl);
		onDrawHeadRibon(gl);
		onDrawLeftRibon(gl);
	}
	
	/**
	 * 体のパーツ
	 * @param gl
	 */
	public void onDrawBodyOption(GL11 gl) {
		gl.glPushMatrix();
		{
			// Every accessory uses this prefix, the head anchor plus the head tilt applied only
			// while a head animation flag is set, so it stays attached to the head; the body piece
			// then moves 0.24 down, and the z scale of 0 flattens the quad.
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(0.0f, -0.24f, 0.0f);
			
			gl.glScalef(1.0f, 1.0f, 0.0f);
			TextureHelper.drawQuad(gl, texture_option_body, bodyOption_vbo);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * 頭のぼんぼり
	 * @param gl
	 */
	public void onDrawHeadRibon(GL11 gl) {
		gl.glPushMatrix();
		{
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

			// Translate and scale come before the swing rotation, so the piece turns about its own
			// origin after being placed at 0.155, 0.45 and shrunk to a quarter.
			gl.glTranslatef(0.155f, 0.45f, 0.0f);
			gl.glScalef(0.25f, 0.25f, 0.0f);
			
			if (topOptionAnimaionFlag) gl.glRotatef(topOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
			TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * 左のぼんぼり
	 * @param gl
	 */
	public void onDrawLeftRibon(GL11 gl) {
		gl.glPushMatrix();
		{
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(0.34f, 0.55f, 0.0f);
			
			// Rotating before the half scale gives the same result as rotating after it, because
			// the scale is equal in x and y.
			if (sideOptionAnimationFlag) gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
			gl.glScalef(0.5f, 0.5f, 0.0f);
			TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * 右のぼんぼり
	 * @param gl
	 */
	public void onDrawRightRibon(GL11 gl) {
		gl.glPushMatrix();
		{
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-0.29f, 0.52f, 0.0f);
			
			if (sideOptionAnimationFlag) gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
			gl.glScalef(0.5f, 0.5f, 0.0f);
			TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		}
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		{
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(0.0f, 0.25f, 0.0f);			
			gl.glScalef(1.0f, 1.0f, 0.0f);
			TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		}
		gl.glPopMatrix();
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Stores the inherited evolutionTiming under this preference key after base initialization
		// has run.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
    public void onLoadTexture(GL11 gl, Resources resources) {
	    // Base textures load first, then each part gets a texture from its drawable and a new
	    // buffer array, both kept in fields that onDraw and onDelete use.
	    super.onLoadTexture(gl, resources);
	    
	    texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        
        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_body);
        body_vbo = TextureHelper.createBuffers(gl);
 
        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        
        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
        
        texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_headparts);
        topOption_vbo = TextureHelper.createBuffers(gl);
        
        texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);

        texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);

        texture_option_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4054_body_parts);
        bodyOption_vbo = TextureHelper.createBuffers(gl);
    }
	
	@Override
	public void onUpdate() {
		super.onUpdate();
		// Counts down 0.5 per update and wraps: from 0.0 it is set to 360 and lowered to 359.5, so
		// the stored values run from 359.5 down to 0.0 over 720 updates.
		if(optionPartsAngle <= 0.0f) optionPartsAngle = 360.0f;
		optionPartsAngle -= 0.5f;

		// While idle, each update has a 1 in 100 chance to start a swing; the starting update only
		// sets the flag, so the angle first changes on the next update.
		if (!topOptionAnimaionFlag) {
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			// A swing lasts 90 updates with the phase rising 4 per update to 360; sin of
			// getRadian(phase) times 6 keeps the angle within -6 and 6, which glRotatef takes as
			// degrees.
			if (topOptionAnimationCount < 90) {
				addTopOptionAngle += 4.0f;
				topOptionAngle = (float)Math.sin( getRadian(addTopOptionAngle)) * 6.0f;
				topOptionAnimationCount++;
			} else {
				// On the 91st update the count, angle, phase and flag reset together, so the next
				// swing starts from phase 0.
				topOptionAnimationCount = 0;
				topOptionAngle = 0.0f;
				addTopOptionAngle = 0.0;
				topOptionAnimaionFlag = false;
			}
		}
		
		
		// Side swing: a 1 in 50 chance per idle update, then 10 updates with the phase rising 18
		// each to 180 and the angle kept within -5 and 5, then the same reset.
		if (!sideOptionAnimationFlag) {
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if (sideOptionAnimationCount < 10) {
				addSideOptionAngle += 18.0f;
				sideOptionAngle = (float)Math.sin( getRadian(addSideOptionAngle)) * 5.0f;
				sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
