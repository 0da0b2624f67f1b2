/*
 * Draws one layered character sprite with OpenGL ES 1.1 and adds two mirrored accessory pairs to
 * the base parts: a front pair high on the head and a back pair lower at its sides. onLoadTexture
 * loads a texture and a buffer for each part, and onDraw paints them back to front. onUpdate runs
 * two independent random swings, one per pair, and the pair's draw methods read their angles. Each
 * accessory starts from the inherited head position and tilt, so it follows the head. onDelete
 * releases the textures and buffers this class loads.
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

public class Character4055 extends BaseCharacterDrawingAbstract {
    /**
     * Front pair state: left and right share one swing angle and rotate with opposite signs.
     */
    private int texture_option_left;
    private int[] leftOption_vbo;
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;
    private float sideOptionAngle;
    private int sideOptionAnimationCount;

    private int texture_option_right;
    private int[] rightOption_vbo;
    
    /**
     * Back pair state, driven by a second swing with its own flag, phase, angle and count, so the
     * two pairs can move at different times or together.
     */
    private int texture_option_left2;
    private int[] leftOption2_vbo;
    private boolean sideOptionAnimationFlag2;
    private double addSideOptionAngle2;
    private float sideOptionAngle2;
    private int sideOptionAnimationCount2;

    private int texture_option_right2;
    private int[] rightOption2_vbo;
    
	@Override
	public void onDelete(GL11 gl) {
		// Base resources go first; each pair below matches one load in onLoadTexture.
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
		TextureHelper.deleteTexture(gl, texture_option_left);
		TextureHelper.deleteBuffers(gl, leftOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_right);
		TextureHelper.deleteBuffers(gl, rightOption_vbo);
		TextureHelper.deleteTexture(gl, texture_option_left2);
		TextureHelper.deleteBuffers(gl, leftOption2_vbo);
		TextureHelper.deleteTexture(gl, texture_option_right2);
		TextureHelper.deleteBuffers(gl, rightOption2_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// All four accessories are painted first, so the arm, body, face and front hair cover
		// them; the front hair goes last and lies on top of everything.
		onDrawRightRibon(gl);
		onDrawLeftRibon(gl);
		onDrawLeftHair(gl);
		onDrawRightHair(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onRightLegDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onFrontHairDraw(gl);
	}
	
	/**
	 * 左の後ろ髪のぼんぼり
	 * @param gl
	 */
	public void onDrawLeftHair(GL11 gl) {
		gl.glPushMatrix();
		{
			// Starts from the head anchor and applies the head tilt only while a head animation
			// flag is set, then places the piece 0.4 right and 0.2 up before its own swing.
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(0.4f, 0.2f, 0.0f);
			// Rotation is applied only while the second swing runs; the z scale of 0 flattens the
			// quad.
			if (sideOptionAnimationFlag2) gl.glRotatef(sideOptionAngle2, 0.0f, 0.0f, 1.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			TextureHelper.drawQuad(gl, texture_option_left2, leftOption2_vbo);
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
			gl.glTranslatef(0.15f, 0.51f, 0.0f);
			if (sideOptionAnimationFlag) gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * 右の後ろ髪のぼんぼり
	 * @param gl
	 */
	public void onDrawRightHair(GL11 gl) {
		gl.glPushMatrix();
		{
			gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)	gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-0.4f, 0.2f, 0.0f);
			// The negated angle mirrors the left back piece, which is placed at -0.4 instead of
			// 0.4.
			if (sideOptionAnimationFlag2) gl.glRotatef(sideOptionAngle2 * -1.0f, 0.0f, 0.0f, 1.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
			TextureHelper.drawQuad(gl, texture_option_right2, rightOption2_vbo);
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
			gl.glTranslatef(-0.15f, 0.55f, 0.0f);
			if (sideOptionAnimationFlag) gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
			gl.glScalef(1.0f, 1.0f, 0.0f);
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
			// Scaling after the 0.25 upward offset doubles the quad around that point without
			// scaling the offset itself.
			gl.glScalef(2.0f, 2.0f, 0.0f);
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
        // Base textures load first; each part then gets a texture from its drawable and a new
        // buffer array, kept for onDraw and onDelete.
        super.onLoadTexture(gl, resources);

        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);
        
        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_body);
        body_vbo = TextureHelper.createBuffers(gl);
 
        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);
        
        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);
        
        texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_headparts_left_0);
        leftOption_vbo = TextureHelper.createBuffers(gl);

        texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_headparts_right_0);
        rightOption_vbo = TextureHelper.createBuffers(gl);
        
        texture_option_left2 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_headparts_left_1);
        leftOption2_vbo = TextureHelper.createBuffers(gl);

        texture_option_right2 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4055_headparts_right_1);
        rightOption2_vbo = TextureHelper.createBuffers(gl);
    }
	
	@Override
	public void onUpdate() {
		super.onUpdate();
		
		// Front swing: a 1 in 50 chance per idle update, then 10 updates with the phase rising 18
		// each to 180 and the angle kept within -5 and 5 through sin of getRadian(phase). On the
		// 11th update the count, angle, phase and flag reset.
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

		// The back swing has the same timing but its own random roll each update, so it rarely
		// lines up with the front swing.
		if (!sideOptionAnimationFlag2) {
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag2 = true;
			}
		} else {
			if (sideOptionAnimationCount2 < 10) {
				addSideOptionAngle2 += 18.0f;
				sideOptionAngle2 = (float)Math.sin( getRadian(addSideOptionAngle2)) * 5.0f;
				sideOptionAnimationCount2++;
			} else {
				sideOptionAnimationCount2 = 0;
				sideOptionAngle2 = 0.0f;
				addSideOptionAngle2 = 0.0;
				sideOptionAnimationFlag2 = false;
			}
		}
	}
}
