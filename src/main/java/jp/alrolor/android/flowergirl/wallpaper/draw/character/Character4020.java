/*
 * Draws one character as layered textured quads and runs two random idle sway animations for its
 * head ornaments. onLoadTexture creates the textures and buffers, onDraw stacks the parts from
 * back to front using the head position and tilt held by the base class, and onDelete frees the
 * same handles. onUpdate advances the sway state that onDrawFrontHairParts, onDrawRightHair and
 * onDrawLeftRibon read, so it has to run between frames for the motion to show. Each part drawn
 * here sits inside its own push/pop matrix pair, so no transform carries over to the next part.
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

public class Character4020 extends BaseCharacterDrawingAbstract {
	/**
	 * Uniform scale for the hair quads; the z factor passed beside it is 0, which flattens the
	 * quads onto the z = 0 plane.
	 */
	private static final float HAIR_SCALE = 2.0f;
	
	private int texture_hair_front_parts_01;
	private int texture_hair_front_parts_02;
	private int texture_optionParts_left;
	private int texture_optionParts_right;
	private int[] vbo_hair_front_parts_01;
	private int[] vbo_hair_front_parts_02;
	private int[] vbo_optionParts_left;
	private int[] vbo_optionParts_right;
	
    /**
     * Side sway state: the accumulator steps by 6 per update, sideOptionAngle is the resulting
     * tilt, and the counter limits one sway to 60 updates while the flag is set.
     */
    private double addSideOptionAngle = 0.0d;
    private float sideOptionAngle = 0.0f;
	private int sideOptionAnimationCount = 0;
	private boolean sideOptionAnimationFlag = false;
	
	/**
	 * Front sway state for the hair_front_parts_02 quad, with the same layout as the side sway but
	 * stepping by 12 per update.
	 */
	private double addOptionAngle = 0.0d;
	private float optionPartsAngle = 0.0f;
	private int optionAnimationCount = 0;
	private boolean frontOptionAnimationFlag = false;

	/**
	 * Draws the two front hair parts, 02 first and 01 second, so 01 overlaps 02. Only 02 takes
	 * optionPartsAngle, so the sway shows as 02 moving beneath a fixed 01.
	 */
	public void onDrawFrontHairParts(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(
			posHair[0] + addHeadX,
			posHair[1] + addHeadY,
			0.0f
		);
		{
			// The head tilt is applied before the offset translation, so the part swings around
			// the head anchor along with the head.
			if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
				gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
			}
			gl.glTranslatef(
				-0.05f,
				0.65f,
				0.0f
			);
			if (frontOptionAnimationFlag) {
				// Rotating after the offset pivots the part about its own attachment point rather
				// than the head anchor.
				gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);
			}
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

			// weight the part by the destination alpha, then restore the usual blending
			gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			TextureHelper.drawQuad(gl, texture_hair_front_parts_02, vbo_hair_front_parts_02);
			// The default factors must be restored here, or every later quad would also be
			// weighted by the destination alpha.
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
		gl.glPopMatrix();
		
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
				-0.05f,
				0.65f,
				0.0f
			);
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

			// Uses the same destination-alpha blending as the 02 quad above; its alpha comes from
			// what onFrontHairDraw and the 02 quad left in the framebuffer.
			gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			TextureHelper.drawQuad(gl, texture_hair_front_parts_01, vbo_hair_front_parts_01);
			gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
		gl.glPopMatrix();
	}

	@Override
    public void onDelete(GL11 gl) {
		// The base cleanup runs first, then each texture and buffer that onLoadTexture created is
		// released in pairs.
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
		
        // Ornament handles specific to this class; they must be added here whenever onLoadTexture
        // loads another part.
        TextureHelper.deleteTexture(gl, texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_right);
		TextureHelper.deleteTexture(gl, texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
		TextureHelper.deleteTexture(gl, texture_hair_front_parts_01);
		TextureHelper.deleteBuffers(gl, vbo_hair_front_parts_01);
		TextureHelper.deleteTexture(gl, texture_hair_front_parts_02);
		TextureHelper.deleteBuffers(gl, vbo_hair_front_parts_02);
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
			// The back hair has no sway and only follows the head position and tilt.
			gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

			TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		}
		gl.glPopMatrix();
	}

	@Override
	public void onDraw(GL11 gl) {
    	// Call order is paint order: later parts cover earlier ones, so the back hair and right
    	// arm sit behind the body, and the legs are painted last.
    	onBackHairDraw(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onDrawFrontHairParts(gl);
        onDrawRightHair(gl);
        onDrawLeftRibon(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
	}

    /**
     * Unlike the hair quads, this part has no glScalef call, so it is drawn at the buffer's own
     * size.
     */
    public void onDrawLeftRibon(GL11 gl) {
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
	    		0.25f,
	    		0.55f,
	    		0.0f
	    	);
	    	if (sideOptionAnimationFlag) {
	    		// The tilt is negated here while onDrawRightHair uses it unchanged, so the two
	    		// ornaments sway as mirror images.
	    		gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
	    	}
	    	
	    	TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
	    }
	    gl.glPopMatrix();
	}
	
    /**
     * Right-side ornament, also drawn without scaling; its pivot sits at (-0.2, 0.65) from the
     * head anchor, while the left ribbon's pivot is at (0.25, 0.55).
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
	    		-0.2f,
	    		0.65f,
	    		0.0f
	    	);
	    	if (sideOptionAnimationFlag) {
	    		gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
	    	}
	    	
	    	TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
	    }
	    gl.glPopMatrix();
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase database) {
		// The inherited evolutionTiming value is written under the "preferences_evolution_timing"
		// key once the base initialisation has returned.
		super.onInitialization(context, database);

		PreferenceHelper.putInt(
			context, "preferences_evolution_timing", evolutionTiming
		);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Loading must finish before the first onDraw, because each drawQuad call uses the handles
		// stored here.
		super.onLoadTexture(gl, res);
		
		texture_frontHair = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_front_hair
		);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_hair_shadow
		);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		
		texture_backHair = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_backhair
		);
		backHair_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_body
		);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_arm_left
		);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_arm_right
		);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_leg_left
		);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(
			gl, res, R.drawable.wallpaper_chara4020_leg_right
		);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		
        // Ornament textures; each is paired with its own buffer, and onDelete frees the same
        // handles.
        texture_optionParts_right = TextureHelper.loadTexture(
    		gl, res, R.drawable.wallpaper_chara4020_headparts_right
    	);
    	vbo_optionParts_right = TextureHelper.createBuffers(gl);
    	texture_optionParts_left = TextureHelper.loadTexture(
    		gl, res, R.drawable.wallpaper_chara4020_headparts_left
    	);
    	vbo_optionParts_left = TextureHelper.createBuffers(gl);
    	texture_hair_front_parts_01 = TextureHelper.loadTexture(
    		gl, res, R.drawable.wallpaper_chara4020_headparts_01
    	);
    	vbo_hair_front_parts_01 = TextureHelper.createBuffers(gl);
    	texture_hair_front_parts_02 = TextureHelper.loadTexture(
    		gl, res, R.drawable.wallpaper_chara4020_headparts_02
    	);
    	vbo_hair_front_parts_02 = TextureHelper.createBuffers(gl);
	}
	
	@Override
	public void onUpdate() {
		// Each sway is idle until a 1-in-50 roll succeeds on some update, then runs for 60 updates
		// and uses one more update to reset.
		super.onUpdate();
		
		if (!frontOptionAnimationFlag) {
			if (RenderThread.random.nextInt(50) == 0) {
				frontOptionAnimationFlag = true;
			}
		} else {
			if (optionAnimationCount < 60) {
				// The accumulator reaches 12 × 60 = 720 over a run. It goes through getRadian and
				// then sine, and the ×2 keeps the tilt within ±2.
				addOptionAngle += 12.0d;
        		optionPartsAngle = (float)Math.sin(getRadian(addOptionAngle)) * 2.0f;
        		optionAnimationCount++;
			} else {
				// The reset returns the angle to 0, so the part settles back to rest before the
				// flag allows a new roll.
				optionAnimationCount = 0;
        		optionPartsAngle = 0.0f;
        		addOptionAngle = 0.0d;
				frontOptionAnimationFlag = false;
			}
		}

		if (!sideOptionAnimationFlag) {
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			if (sideOptionAnimationCount < 60) {
				// This one steps by 6 over 60 updates, so the accumulator totals 360, half of the
				// front sway's total, and the ×3 keeps the tilt within ±3.
				addSideOptionAngle += 6.0d;
        		sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
        		sideOptionAnimationCount++;
			} else {
				sideOptionAnimationCount = 0;
        		sideOptionAngle = 0.0f;
        		addSideOptionAngle = 0.0d;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
