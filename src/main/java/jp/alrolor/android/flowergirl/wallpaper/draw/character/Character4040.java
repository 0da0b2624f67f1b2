/*
 * Draws a character as a stack of textured quads through OpenGL ES 1.1, and adds three head parts
 * with a random sway animation on top of the parts the base class handles. onLoadTexture creates a
 * texture and buffer pair for each part. onDraw paints the parts back to front on every frame, and
 * onUpdate advances the sway angles that the draw methods read. onDelete releases the same pairs
 * that onLoadTexture created. Each head part is placed from the shared head position and head
 * angle, so it follows the head as it moves and tilts.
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

public class Character4040 extends BaseCharacterDrawingAbstract
{
	/**
	 * Scale used only for the top head part; the side parts and the front hair are drawn at 1.0.
	 */
	private static final float HAIR_SCALE                = 0.5f;

	// 中央ヘッドパーツ
    private float  topOptionAngle;
    /**
     * Running value passed to getRadian; it grows by 4 on each animated update and goes back to 0
     * when the animation ends.
     */
    private double addTopOptionAngle;
    /**
     * Counts the animated steps; the top animation ends once this reaches 90.
     */
    private int    topOptionAnimationCount;
    /**
     * While false, onUpdate rolls on each update for a chance to start, and onDrawHeadRibon skips
     * the sway rotation.
     */
    private boolean topOptionAnimaionFlag;
    private int texture_option_top;
    private int[]  topOption_vbo;

    // サイドヘッドパーツ（アニメーションは左右共通）・左サイド
    private float  sideOptionAngle;
    /**
     * One accumulator and one count serve both side parts, so the left and right parts always sway
     * in step.
     */
    private double addSideOptionAngle;
    private int    sideOptionAnimationCount;
    private boolean sideOptionAnimationFlag;
    private int texture_option_left;
    private int[]  leftOption_vbo;

    // 右サイドヘッドパーツ
    private int texture_option_right;
    private int[]  rightOption_vbo;
    
	/**
	 * After the base class releases its own objects, this releases the texture and buffer of every
	 * part loaded in onLoadTexture. A part added there needs a matching pair of calls here.
	 */
	@Override
	public void onDelete(GL11 gl)
	{
		super.onDelete(gl);
		
		TextureHelper.deleteTexture(gl, this.texture_frontHair);
		TextureHelper.deleteBuffers(gl, this.frontHair_vbo);

		TextureHelper.deleteTexture(gl, this.texture_hairShadow);
		TextureHelper.deleteBuffers(gl, this.hairShadow_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_body);
        TextureHelper.deleteBuffers(gl, this.body_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_leftArm);
        TextureHelper.deleteBuffers(gl, this.leftArm_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_rightArm);
        TextureHelper.deleteBuffers(gl, this.rightArm_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_leftLeg);
        TextureHelper.deleteBuffers(gl, this.leftLeg_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_rightLeg);
        TextureHelper.deleteBuffers(gl, this.rightLeg_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_option_top);
        TextureHelper.deleteBuffers(gl, this.topOption_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_option_left);
        TextureHelper.deleteBuffers(gl, this.leftOption_vbo);
        
        TextureHelper.deleteTexture(gl, this.texture_option_right);
        TextureHelper.deleteBuffers(gl, this.rightOption_vbo);
	}
	
	/**
	 * Later quads cover earlier ones. The right side part goes first so the arm and body hide it,
	 * and the top and left parts go last so they sit over the front hair.
	 */
	@Override
	public void onDraw(GL11 gl)
	{
		// 右リボン描画
		this.onDrawRightRibon(gl);
		
        // 右腕描画
        this.onRightArmDraw(gl);

		// 体描画
		this.onBodyDraw(gl);

        // 左腕描画
        this.onLeftArmDraw(gl);
        
        // 首・顔描画
        this.onFaceDraw(gl);
        
        // 左足描画
        this.onLeftLegDraw(gl);

        // 右足描画
        this.onRightLegDraw(gl);

		// 前髪描画
		this.onFrontHairDraw(gl);

		// ヘッドリボン描画
		this.onDrawHeadRibon(gl);
		
		// 左リボン描画
		this.onDrawLeftRibon(gl);
	}
	
	/**
	 * ヘッドリボン描画
	 * @param gl
	 */
	public void onDrawHeadRibon(GL11 gl)
	{
		// Saving the matrix lets this part build its own transform without disturbing the parts
		// drawn after it.
		gl.glPushMatrix();
		
		// Anchors the part at the head position plus the head's current offset.
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0);
		
		// The head tilt is applied only while one of the head animations runs, the same rule every
		// head part uses.
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(this.headAngle, 0.0f, 0.0f, 1.0f);
		}

		// This offset comes after the head rotation, so it turns with the head. The z scale of 0
		// on the next line flattens the quad onto the plane.
		gl.glTranslatef(-0.10f,  0.68f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		
		if (this.topOptionAnimaionFlag)
		{
			// The stored angle is a sine times 6, so it stays within -6 to 6; negating it reverses
			// the direction of the sway.
			gl.glRotatef(this.topOptionAngle * -1, 0.0f, 0.0f, 1.0f);
		}

		TextureHelper.drawQuad(gl, this.texture_option_top, this.topOption_vbo);
		
		gl.glPopMatrix();
	}
	
	/**
	 * 左リボン描画
	 * @param gl
	 */
	public void onDrawLeftRibon(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0);
		
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(this.headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glTranslatef(0.26f,  0.50f, 0.0f);
		
		if (this.sideOptionAnimationFlag)
		{
			// The left part turns by the positive side angle and the right part by the negative
			// one, so the pair swings as mirror images.
			gl.glRotatef(this.sideOptionAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(1.0f, 1.0f, 0);
		
		TextureHelper.drawQuad(gl, this.texture_option_left, this.leftOption_vbo);
		
		gl.glPopMatrix();
	}
	
	/**
	 * 右リボン描画
	 * @param gl
	 */
	public void onDrawRightRibon(GL11 gl)
	{
		gl.glPushMatrix();

		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0);
		
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(this.headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glTranslatef(-0.29f,  0.48f, 0.0f);

		if (this.sideOptionAnimationFlag)
		{
			gl.glRotatef(this.sideOptionAngle * -1, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(1.0f, 1.0f, 0);
		
		TextureHelper.drawQuad(gl, this.texture_option_right, this.rightOption_vbo);
		
		gl.glPopMatrix();
	}
	
	@Override
	public void onFrontHairDraw(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0);
		
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(this.headAngle, 0.0f, 0.0f, 1.0f);
		}

		// Same head anchor and tilt as the head parts, with the hair placed 0.25 above the anchor.
		gl.glTranslatef(0.00f,  0.25f, 0.0f);
		gl.glScalef(1.0f, 1.0f, 0);
		
		TextureHelper.drawQuad(gl, this.texture_frontHair, this.frontHair_vbo);
		
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase database)
	{
		super.onInitialization(context, database);
		
		// Runs after the base initialization, so it writes whatever evolutionTiming holds once
		// that has finished.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", this.evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		// The base class loads its parts first. Each pair below binds one drawable to a texture id
		// and creates the buffer that drawQuad uses for that part.
		super.onLoadTexture(gl, resources);
		
		// 髪
		this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_front_hair);
		this.frontHair_vbo     = TextureHelper.createBuffers(gl);
		
		// 前髪の影
		this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_hair_shadow);
		this.hairShadow_vbo     = TextureHelper.createBuffers(gl);
		
		// 体
		this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_body);
		this.body_vbo     = TextureHelper.createBuffers(gl);
		
		// 左腕
		this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_arm_left);
		this.leftArm_vbo     = TextureHelper.createBuffers(gl);
		
		// 右腕
		this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_arm_right);
		this.rightArm_vbo     = TextureHelper.createBuffers(gl);
		
		// 左足
		this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_leg_left);
		this.leftLeg_vbo     = TextureHelper.createBuffers(gl);

		// 右足
		this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_leg_right);
		this.rightLeg_vbo     = TextureHelper.createBuffers(gl);
		
		// ヘッドパーツ
		this.texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_headparts);
		this.topOption_vbo      = TextureHelper.createBuffers(gl);
		
		// 左サイドパーツ
		this.texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_headparts_left);
		this.leftOption_vbo      = TextureHelper.createBuffers(gl);
		
		// 右サイドパーツ
		this.texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4040_headparts_right);
		this.rightOption_vbo      = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
		
		if (!this.topOptionAnimaionFlag)
		{
			// One chance in 100 per update, so the top part waits about 100 updates between sways
			// on average.
			if (RenderThread.random.nextInt(100) == 0)
			{
				this.topOptionAnimaionFlag = true;
			}
		}
		else
		{
			if (this.topOptionAnimationCount < 90)
			{
				this.addTopOptionAngle += 4;
				
				// After n steps the accumulator is 4n, so it runs 4, 8, … up to 360 by the 90th
				// step.
				this.topOptionAngle = (float)Math.sin(this.getRadian(this.addTopOptionAngle)) * 6;
				
				this.topOptionAnimationCount++;
			}
			else
			{
				// On the update after the 90th step everything is zeroed, so the next sway starts
				// from a level part and an empty count.
				this.topOptionAnimationCount = 0;
				this.topOptionAngle          = 0;
				this.addTopOptionAngle       = 0;
				this.topOptionAnimaionFlag   = false;
			}
		}
		
		if (!this.sideOptionAnimationFlag)
		{
			// One chance in 50 per update, so the side parts start about twice as often as the top
			// part.
			if (RenderThread.random.nextInt(50) == 0)
			{
				this.sideOptionAnimationFlag = true;
			}
		}
		else
		{
			if (this.sideOptionAnimationCount < 10)
			{
				this.addSideOptionAngle += 18;
				
				// Ten steps of 18 take the accumulator from 18 to 180 with an amplitude of 5: a
				// shorter, quicker sway than the top part's 90 steps.
				this.sideOptionAngle = (float)Math.sin(this.getRadian(this.addSideOptionAngle)) * 5;

				this.sideOptionAnimationCount++;
			}
			else
			{
				// Resetting the shared state here ends the sway for both side parts together.
				this.sideOptionAnimationCount = 0;
				this.sideOptionAngle          = 0;
				this.addSideOptionAngle       = 0;
				this.sideOptionAnimationFlag  = false;
			}
		}
	}
}
