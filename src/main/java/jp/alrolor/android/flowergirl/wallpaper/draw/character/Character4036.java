/*
 * Renders one wallpaper character from textured quads and adds a top ribbon and two side ribbons
 * to the body parts the base class draws. onLoadTexture creates a texture and a buffer set for
 * each part, and onDelete releases the same set, so a part added to one must be added to the
 * other. onUpdate moves the animation state forward on each call, using a random start and a
 * fixed-length sine sway, and the ribbon draw methods read the resulting angles. onDraw fixes the
 * painter's order, so later parts cover earlier ones.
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
 * Draws character 4036 with its swaying head ribbons.
 */
public class Character4036 extends BaseCharacterDrawingAbstract
{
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
	 * One flag drives both side ribbons, so they always start and stop together.
	 */
	private boolean sideOptionAnimationFlag;

	/** Frame counters of the animations */
	private int topOptionAnimationCount;
	private int sideOptionAnimationCount;

	/** Animation phases and resulting rotation angles */
	private double addTopOptionAngle;
	/**
	 * The phases are in degrees and are converted by getRadian. They return to 0 when a sway ends,
	 * so each new sway starts at sin(0) = 0.
	 */
	private double addSideOptionAngle;
	private float topOptionAngle;
	private float sideOptionAngle;

	@Override
	public void onDelete(GL11 gl)
	{
		// The base class releases its own resources first; the body-part fields below are the ones
		// this class filled in onLoadTexture.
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

		// The head-part IDs are released with the same values onLoadTexture assigned to them.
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
		// The top ribbon is drawn first so everything covers it. The right ribbon goes behind the
		// front hair, and the left ribbon is drawn last so it covers the front hair.
		onDrawHeadRibon(gl);

		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);

		onFaceDraw(gl);

		onLeftLegDraw(gl);
		onRightLegDraw(gl);

		onDrawRightRibon(gl);
		onFrontHairDraw(gl);
		onDrawLeftRibon(gl);
	}

	/**
	 * Draws the ribbon on top of the head.
	 *
	 * @param gl GL context
	 */
	public void onDrawHeadRibon(GL11 gl)
	{
		gl.glPushMatrix();

		// Every head part starts at the hair position plus the head offset. It applies headAngle
		// only while a head animation flag is set, so it follows the head's sway.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		// This translation comes after the head rotation, so the offset is measured in the head's
		// rotated frame and the ribbon stays attached as the head tilts.
		gl.glTranslatef(0.09f, 0.57f, 0.0f);

		// A z scale of 0 flattens the quad, and x and y stay unchanged.
		gl.glScalef(1.0f, 1.0f, 0.0f);
		if (topOptionAnimaionFlag)
			gl.glRotatef(topOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);

		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);

		// Popping the matrix restores it, so the next part does not inherit this ribbon's
		// transform.
		gl.glPopMatrix();
	}

	/**
	 * Draws the left ribbon.
	 *
	 * @param gl GL context
	 */
	public void onDrawLeftRibon(GL11 gl)
	{
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.22f, 0.58f, 0.0f);

		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);

		gl.glScalef(1.0f, 1.0f, 0.0f);

		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);

		gl.glPopMatrix();
	}

	/**
	 * Draws the right ribbon.
	 *
	 * @param gl GL context
	 */
	public void onDrawRightRibon(GL11 gl)
	{
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(-0.18f, 0.6f, 0.0f);

		if (sideOptionAnimationFlag)
			gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);

		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);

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
		// The front hair is drawn at twice its unit size, 0.25 above the head anchor.
		gl.glScalef(2.0f, 2.0f, 0.0f);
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
		// The base class loads its own resources first. Each part then gets a texture plus a fresh
		// buffer set from createBuffers.
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);

		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);

		texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4036_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();

		/* Top ribbon: starts at random, sways for 90 frames */
		if (topOptionAnimaionFlag == false)
		{
			// While the ribbon is idle, each call has a 1 in 100 chance to start it. The starting
			// call only sets the flag, and the angle begins changing on the next call.
			if (RenderThread.random.nextInt(100) == 0)
				topOptionAnimaionFlag = true;
		}
		else
		{
			// 90 steps of 4° make 360°, one full sine cycle. The angle runs from 0 up to +6 near
			// step 22, down to −6 near step 67 and back to 0. For example, step 1 gives sin(4°)·6
			// ≈ 0.42.
			if (topOptionAnimationCount < 90)
			{
				addTopOptionAngle += 4.0;
				topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
				topOptionAnimationCount++;
			}
			else
			{
				// The reset happens on the call after step 90, so a run lasts 91 calls and the
				// next run starts cleanly from phase 0.
				topOptionAnimationCount = 0;
				topOptionAngle = 0.0f;
				addTopOptionAngle = 0.0;
				topOptionAnimaionFlag = false;
			}
		}

		/* Side ribbons: start at random, sway for 10 frames */
		if (sideOptionAnimationFlag == false)
		{
			if (RenderThread.random.nextInt(50) == 0)
				sideOptionAnimationFlag = true;
		}
		else
		{
			// 10 steps of 18° make only 180°, half a cycle. The angle rises to 5 at step 5 and
			// falls back to about 0 at step 10, so the ribbons swing out one way and return
			// without going negative. For example, step 1 gives sin(18°)·5 ≈ 1.55.
			if (sideOptionAnimationCount < 10)
			{
				addSideOptionAngle += 18.0;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
				sideOptionAnimationCount++;
			}
			else
			{
				// Clearing the counter, angle and phase here stops a side sway that ends from
				// carrying its values into the next one.
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
