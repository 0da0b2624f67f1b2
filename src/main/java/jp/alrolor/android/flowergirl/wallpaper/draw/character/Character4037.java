/*
 * Renders a wallpaper character from textured quads, adding a top ribbon and a pair of half-size
 * side head parts to the base class's body parts. Textures and buffers created in onLoadTexture
 * are matched one for one by onDelete. onUpdate advances two independent sway animations, each
 * started at random and run for a fixed number of calls, and the head-part draw methods rotate by
 * the stored angles. Every head part is placed relative to the hair position and follows the head
 * rotation, and onDraw's order decides which parts overlap which.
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

/**
 * Draws character 4037 with its swaying head ribbon and side head parts.
 */
public class Character4037 extends BaseCharacterDrawingAbstract
{
	/** Scale of the side head parts */
	private static final float HAIR_SCALE = 0.50f;

	/** Texture IDs of the head parts */
	private int texture_option_top;
	private int texture_option_right;
	private int texture_option_left;

	/** Vertex buffers of the head parts */
	private int[] topOption_vbo;
	private int[] rightOption_vbo;
	private int[] leftOption_vbo;

	/** Whether each head part is currently animating */
	private boolean topOptionAnimaionFlag;
	/**
	 * A single flag covers both side head parts, so they always sway at the same time.
	 */
	private boolean sideOptionAnimationFlag;

	/** Frame counters of the animations */
	private int topOptionAnimationCount;
	private int sideOptionAnimationCount;

	/** Animation phases and resulting rotation angles */
	private double addTopOptionAngle;
	/**
	 * The phases are degree values that each sway resets to 0, so every sway starts from sin(0) =
	 * 0.
	 */
	private double addSideOptionAngle;
	private float topOptionAngle;
	private float sideOptionAngle;

	@Override
	public void onDelete(GL11 gl)
	{
		// The base class resources are freed first, then the body parts and head parts that
		// onLoadTexture loaded for this character.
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
	}

	@Override
	public void onDraw(GL11 gl)
	{
		// The head parts are drawn before the body so the body covers them. The front hair is
		// drawn last and covers everything.
		onDrawHeadRibon(gl);
		onDrawSideHeadParts(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);
	}

	/**
	 * Draws the ribbon on top of the head.
	 *
	 * @param gl GL context
	 */
	public void onDrawHeadRibon(GL11 gl)
	{
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		// This translation is applied after the head rotation, so the anchor offset moves with the
		// tilted head.
		gl.glTranslatef(0.10f, 0.65f, 0.0f);

		// The top ribbon is drawn at twice its unit size. The sway rotation that follows is about
		// z, so it keeps the same angle under this uniform xy scale.
		gl.glScalef(2.0f, 2.0f, 0.0f);

		if (topOptionAnimaionFlag)
			gl.glRotatef(topOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);

		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);

		gl.glPopMatrix();
	}

	/**
	 * Draws the right and left side head parts.
	 *
	 * @param gl GL context
	 */
	public void onDrawSideHeadParts(GL11 gl)
	{
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		// The right part sits left of the head anchor and the left part sits right of it, with
		// slightly different heights (0.03 versus 0.045).
		gl.glTranslatef(-0.25f, 0.03f, 0.0f);

		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);

		// The scale comes after the translation, so the anchor offset is in unscaled units and
		// only the quad shrinks to half size.
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);

		// Each side part has its own push/pop pair, so the right part's transform does not carry
		// over into the left part.
		gl.glPopMatrix();

		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.25f, 0.045f, 0.0f);

		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);

		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);

		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl)
	{
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.0f, 0.25f, 0.0f);

		// The front hair keeps its unit size, with z flattened to 0.
		gl.glScalef(1.0f, 1.0f, 0.0f);

		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database)
	{
		super.onInitialization(context, database);
		// Stores evolutionTiming, as it stands after the base initialization, under this
		// preference key.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		// The base class loads its own resources first. Then each part pairs a texture with a
		// fresh buffer set, and onDelete must release the same pairs.
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4037_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();

		/* Top ribbon: starts at random, sways for 90 frames */
		if (topOptionAnimaionFlag == false)
		{
			// An idle top ribbon has a 1 in 100 chance per call to start. The starting call does
			// not move the angle yet.
			if (RenderThread.random.nextInt(100) == 0)
				topOptionAnimaionFlag = true;
		}
		else
		{
			// 90 steps of 4° cover 360°, so the ribbon sways through a full sine wave between +6
			// and −6 and ends near 0. For example, step 45 is at 180° and gives an angle of about
			// 0.
			if (topOptionAnimationCount < 90)
			{
				addTopOptionAngle += 4.0;
				topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
				topOptionAnimationCount++;
			}
			else
			{
				// This branch runs on the 91st active call and clears all state, so the next sway
				// starts at phase 0.
				topOptionAnimationCount = 0;
				topOptionAngle = 0.0f;
				addTopOptionAngle = 0.0;
				topOptionAnimaionFlag = false;
			}
		}

		/* Side head parts: start at random, sway for 10 frames */
		if (sideOptionAnimationFlag == false)
		{
			// While idle, the side parts start with a 1 in 50 chance per call, twice as often as
			// the top ribbon.
			if (RenderThread.random.nextInt(50) == 0)
				sideOptionAnimationFlag = true;
		}
		else
		{
			// 10 steps of 18° cover 180°, half a sine wave. The angle peaks at 5 on step 5 (90°)
			// and returns to about 0 by step 10, so the parts tilt one way only. For example, step
			// 2 gives sin(36°)·5 ≈ 2.94.
			if (sideOptionAnimationCount < 10)
			{
				addSideOptionAngle += 18.0;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
				sideOptionAnimationCount++;
			}
			else
			{
				// Resetting here clears the counter, angle and phase, so the parts return to their
				// rest pose.
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
