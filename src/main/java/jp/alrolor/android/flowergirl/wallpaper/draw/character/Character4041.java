/*
 * Draws a character as a stack of textured quads through OpenGL ES 1.1, adding a back-hair layer
 * and three head parts with a random sway animation. onLoadTexture creates a texture and buffer
 * pair for each part, including the back hair. onDraw paints the parts back to front on each
 * frame. onUpdate advances the sway angles that the draw methods read, and onDelete releases the
 * pairs that onLoadTexture created. Each head part is placed from the shared head position and
 * head angle, so it follows the head. Compared with Character4040, the hair here is drawn at
 * double size and the side parts at half size, lower on the head.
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

public class Character4041 extends BaseCharacterDrawingAbstract
{
	/**
	 * Scale used only for the top head part.
	 */
	private static final float HAIR_SCALE                = 0.5f;

	// 中央ヘッドパーツ
    private float  topOptionAngle;
    /**
     * Running value passed to getRadian; it grows by 4 on each animated update and is cleared when
     * the sway ends.
     */
    private double addTopOptionAngle;
    /**
     * Counts the animated steps of the top part; the sway ends at 90.
     */
    private int    topOptionAnimationCount;
    /**
     * Gates the top part's rotation in drawing, and decides whether onUpdate rolls to start a sway
     * or advances one.
     */
    private boolean topOptionAnimaionFlag;
    private int texture_option_top;
    private int[]  topOption_vbo;

    // サイドヘッドパーツ（アニメーションは左右共通）・左サイド
    private float  sideOptionAngle;
    /**
     * Shared by the left and right parts, which is why they always sway together.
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
	 * Uses the same head anchor, tilt, offset and double scale as onFrontHairDraw, so the back and
	 * front hair layers share one transform. onDraw calls it first so every other part covers it.
	 */
	@Override
	public void onBackHairDraw(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0);
		
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(this.headAngle, 0.0f, 0.0f, 1.0f);
		}

		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(2.0f, 2.0f, 1);
		
		TextureHelper.drawQuad(gl, this.texture_backHair, this.backHair_vbo);
		
		gl.glPopMatrix();
	}

	@Override
	public void onDelete(GL11 gl)
	{
		// The back hair pair is released last here, matching its load at the end of onLoadTexture.
		// Each part loaded there needs its own delete pair here.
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
        
        TextureHelper.deleteTexture(gl, this.texture_backHair);
        TextureHelper.deleteBuffers(gl, this.backHair_vbo);
	}
	
	/**
	 * Later quads cover earlier ones. The back hair is the rearmost layer, then the right side
	 * part, then the arm and body. The top and left parts come after the front hair so they sit
	 * over it.
	 */
	@Override
	public void onDraw(GL11 gl)
	{
	    // 後髪描画
        this.onBackHairDraw(gl);
        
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
		// Saving the matrix keeps this part's transform from leaking into the parts drawn after
		// it.
		gl.glPushMatrix();
		
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0);
		
		// The part tilts with the head only while one of the head animations runs, as every head
		// part here does.
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(this.headAngle, 0.0f, 0.0f, 1.0f);
		}

		// Because this offset follows the head rotation, it turns with the head. The next line
		// halves the quad, and a z scale of 0 flattens it.
		gl.glTranslatef(-0.29f,  0.52f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
		
		if (this.topOptionAnimaionFlag)
		{
			// The stored angle is a sine times 6, so it lies within -6 to 6; negating it reverses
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
		
		// The side parts sit low on the head, at 0.11, and are drawn at half size. Left and right
		// are placed at 0.38 and -0.32.
		gl.glTranslatef(0.38f,  0.11f, 0.0f);
		
		if (this.sideOptionAnimationFlag)
		{
			// Positive here and negated for the right part, so the two swing as mirror images.
			gl.glRotatef(this.sideOptionAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(0.5f, 0.5f, 0);
		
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
		
		gl.glTranslatef(-0.32f,  0.11f, 0.0f);

		if (this.sideOptionAnimationFlag)
		{
			gl.glRotatef(this.sideOptionAngle * -1, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(0.5f, 0.5f, 0);
		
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

		gl.glTranslatef(0.00f,  0.25f, 0.0f);
		// Double size, the same as the back hair, so the two hair layers stay aligned.
		gl.glScalef(2.0f, 2.0f, 0);
		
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
		// The base class loads first. Each pair below binds one drawable to a texture id and
		// creates the buffer that drawQuad uses for that part.
		super.onLoadTexture(gl, resources);
		
		// 髪
		this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_front_hair);
		this.frontHair_vbo     = TextureHelper.createBuffers(gl);
		
		// 前髪の影
		this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_hair_shadow);
		this.hairShadow_vbo     = TextureHelper.createBuffers(gl);
		
		// 体
		this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_body);
		this.body_vbo     = TextureHelper.createBuffers(gl);
		
		// 左腕
		this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_arm_left);
		this.leftArm_vbo     = TextureHelper.createBuffers(gl);
		
		// 右腕
		this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_arm_right);
		this.rightArm_vbo     = TextureHelper.createBuffers(gl);
		
		// 左足
		this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_leg_left);
		this.leftLeg_vbo     = TextureHelper.createBuffers(gl);

		// 右足
		this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_leg_right);
		this.rightLeg_vbo     = TextureHelper.createBuffers(gl);
		
		// ヘッドパーツ
		this.texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_headparts);
		this.topOption_vbo      = TextureHelper.createBuffers(gl);
		
		// 左サイドパーツ
		this.texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_headparts_left);
		this.leftOption_vbo      = TextureHelper.createBuffers(gl);
		
		// 右サイドパーツ
		this.texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_headparts_right);
		this.rightOption_vbo      = TextureHelper.createBuffers(gl);
		
		// 後ろ髪
		this.texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4041_backhair);
		this.backHair_vbo     = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
		
		if (!this.topOptionAnimaionFlag)
		{
			// One chance in 100 per update, so the top part rests for about 100 updates between
			// sways on average.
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
				
				// After n steps the accumulator is 4n, reaching 360 on the 90th step; a sine times
				// 6 keeps the angle within -6 to 6.
				this.topOptionAngle = (float)Math.sin(this.getRadian(this.addTopOptionAngle)) * 6;
				
				this.topOptionAnimationCount++;
			}
			else
			{
				// Zeroed on the update after the 90th step, so the next sway starts level and the
				// rotation drops out of drawing.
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
				// Ten steps of 18 bring the accumulator from 18 to 180 with an amplitude of 5, a
				// brief, quick sway.
				this.addSideOptionAngle += 18;
				
				this.sideOptionAngle = (float)Math.sin(this.getRadian(this.addSideOptionAngle)) * 5;

				this.sideOptionAnimationCount++;
			}
			else
			{
				// Resets the shared side state, stopping the left and right sway together.
				this.sideOptionAnimationCount = 0;
				this.sideOptionAngle          = 0;
				this.addSideOptionAngle       = 0;
				this.sideOptionAnimationFlag  = false;
			}
		}
	}
}
