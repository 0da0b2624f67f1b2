/*
 * Draws another wallpaper character as textured OpenGL ES 1.1 quads and swings two pairs of head
 * ornaments on separate random timers. onLoadTexture assigns the inherited part fields plus four
 * ornament images, each with a buffer from TextureHelper.createBuffers, and onDelete frees exactly
 * that set. onUpdate advances both timers every frame. onDrawBelt reads the side timer, and the
 * two leaf helpers read the other timer. Each helper stacks its swing on the inherited head
 * position and head rotation.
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

public class Character4047 extends BaseCharacterDrawingAbstract
{
	/**
	 * At 1.0 the belt pieces and front hair keep their quad size, and the leaves, scaled by
	 * HAIR_SCALE * 0.5, come out at half size.
	 */
	private static final float HAIR_SCALE = 1.0f;
	
	private int texture_leftParts_01;
	private int texture_leftParts_02;
	private int texture_rightParts_01;
	private int texture_rightParts_02;
	
	private int[] vbo_leftParts_01;
	private int[] vbo_leftParts_02;
	private int[] vbo_rightParts_01;
	private int[] vbo_rightParts_02;
	
	// アニメーションのパラメータ
	private boolean optionPartsAnimationFlag;
	/**
	 * Short, frequent timer for the two small parts drawn by onDrawLeftLeaf and onDrawRightLeaf.
	 */
	private int optionPartsAnimationCount;
	private float optionPartAngle;
	private double addOptionPartsAngle;
	
	private boolean sideOptionAnimationFlag;
	/**
	 * Long, rarer timer for the two pieces drawn by onDrawBelt.
	 */
	private int sideOptionAnimationCount;
	private float sideOptionAngle;
	private double addSideOptionAngle;
	
	@Override
	public void onLoadTexture(GL11 gl, Resources r)
	{
		super.onLoadTexture(gl, r);
		
		texture_frontHair		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_front_hair);
		frontHair_vbo			= TextureHelper.createBuffers(gl);

		texture_hairShadow		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_hair_shadow);
		hairShadow_vbo			= TextureHelper.createBuffers(gl);

		texture_body			= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_body);
		body_vbo				= TextureHelper.createBuffers(gl);

		texture_leftArm			= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_arm_left);
		leftArm_vbo				= TextureHelper.createBuffers(gl);
		
		texture_rightArm		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_arm_right);
		rightArm_vbo			= TextureHelper.createBuffers(gl);

		texture_leftLeg			= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_leg_left);
		leftLeg_vbo				= TextureHelper.createBuffers(gl);
		
		texture_rightLeg		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_leg_right);
		rightLeg_vbo			= TextureHelper.createBuffers(gl);
		
		// 左オプション画像
		texture_leftParts_01	= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_headparts_left_01);
		vbo_leftParts_01		= TextureHelper.createBuffers(gl);
		
		texture_leftParts_02	= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_headparts_left_02);
		vbo_leftParts_02		= TextureHelper.createBuffers(gl);
		
		// 右オプション画像
		texture_rightParts_01	= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_headparts_right_01);
		vbo_rightParts_01		= TextureHelper.createBuffers(gl);
		
		texture_rightParts_02	= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4047_headparts_right_02);
		vbo_rightParts_02		= TextureHelper.createBuffers(gl);
	}
	
	@Override
	public void onUpdate()
	{
		super.onUpdate();
		
		if(!optionPartsAnimationFlag)
		{
			// A 1 in 20 chance per idle update; the triggering update only sets the flag, so the
			// tilt first moves on the next call.
			int checkMotion = RenderThread.random.nextInt(20);
			
			if(checkMotion == 0)
			{
				optionPartsAnimationFlag = true;
			}
		}
		else
		{
			// Five steps of 36 take the accumulator to 180 with the tilt bounded by ±10; the sixth
			// update clears the timer back to idle.
			if(optionPartsAnimationCount < 5)
			{
				addOptionPartsAngle += 36.;
				optionPartAngle = (float)Math.sin(getRadian(addOptionPartsAngle)) * 10.0f;
				optionPartsAnimationCount++;
			}
			else
			{
				// パラメータの初期化
				optionPartsAnimationCount	= 0;
				optionPartAngle = 0;
				addOptionPartsAngle = 0.;
				optionPartsAnimationFlag = false;
			}
		}
		
		if(!sideOptionAnimationFlag)
		{
			// A 1 in 80 chance per idle update to start the longer swing.
			int checkMotion = RenderThread.random.nextInt(80);
			
			if(checkMotion == 0)
			{
				sideOptionAnimationFlag = true;
			}
		}
		else
		{
			// 240 steps of 9 take the accumulator to 2160, six times 360, with the tilt bounded by
			// ±3; the 241st update resets it.
			if(sideOptionAnimationCount < 240)
			{
				addSideOptionAngle += 9.;
				sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
				sideOptionAnimationCount++;
			}
			else
			{
				// パラメータの初期化
				sideOptionAnimationCount	= 0;
				sideOptionAngle = 0;
				addSideOptionAngle = 0.;
				sideOptionAnimationFlag = false;
			}
		}
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db)
	{
		// The base initialization runs first, so evolutionTiming is stored as that step leaves it.
		super.onInitialization(context, db);
		
		// 進化タイミングを初期化
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
	
	@Override
	public void onDelete(GL11 gl)
	{
		// Each texture and buffer loaded in onLoadTexture is released here; keep the two lists
		// matched when adding parts.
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
		
		TextureHelper.deleteTexture(gl, texture_leftParts_01);
		TextureHelper.deleteBuffers(gl, vbo_leftParts_01);
		
		TextureHelper.deleteTexture(gl, texture_leftParts_02);
		TextureHelper.deleteBuffers(gl, vbo_leftParts_02);
		
		TextureHelper.deleteTexture(gl, texture_rightParts_01);
		TextureHelper.deleteBuffers(gl, vbo_rightParts_01);
		
		TextureHelper.deleteTexture(gl, texture_rightParts_02);
		TextureHelper.deleteBuffers(gl, vbo_rightParts_02);
	}
	
	/**
	 * The call order is the drawing order: the belt goes first, and the leaves follow the front
	 * hair. Legs are drawn last, so moving a call changes which quads paint over which.
	 */
	@Override
	public void onDraw(GL11 gl)
	{
		// オプションパーツの描画
		onDrawBelt(gl);
		
		// ボディパーツの描画
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		
		// 顔パーツを描画
		onFaceDraw(gl);
		
		// 前髪パーツを描画
		onFrontHairDraw(gl);
		
		onDrawLeftLeaf(gl);
		onDrawRightLeaf(gl);
		
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}
	
	public void onDrawBelt(GL11 gl)
	{
		// 右側
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		// This first block draws the leftParts_02 image at +0.3 on x, and the second block draws
		// rightParts_02 at -0.3.
		gl.glTranslatef(0.3f, 0.0f, 0.0f);
		
		// オプションアニメーション
		if(sideOptionAnimationFlag)
		{
			// The second block negates this angle, so the two belt pieces swing mirror-wise.
			gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		
		// 描画
		TextureHelper.drawQuad(gl, texture_leftParts_02, vbo_leftParts_02);
		
		gl.glPopMatrix();
		
		// 左側
		gl.glPushMatrix();
		
		// The pop above discarded the first side's matrix, so the anchor and head rotation are
		// rebuilt here from the restored matrix.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glTranslatef(-0.3f, 0.0f, 0.0f);
		
		// オプションアニメーション
		if(sideOptionAnimationFlag)
		{
			gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		
		// 描画
		TextureHelper.drawQuad(gl, texture_rightParts_02, vbo_rightParts_02);
		
		gl.glPopMatrix();
	}
	
	public void onDrawLeftLeaf(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		// The left leaf pivots 0.2 right and 0.5 up from the anchor in the head's rotated frame;
		// the right leaf uses (-0.25, 0.55).
		gl.glTranslatef(0.2f, 0.5f, 0.0f);
		
		// オプションアニメーション
		if(optionPartsAnimationFlag)
		{
			gl.glRotatef(optionPartAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		// HAIR_SCALE * 0.5 gives 0.5, half the size used for the belt pieces and front hair.
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		
		// 描画
		TextureHelper.drawQuad(gl, texture_leftParts_01, vbo_leftParts_01);
		
		gl.glPopMatrix();
	}
	
	public void onDrawRightLeaf(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glTranslatef(-0.25f, 0.55f, 0.0f);
		
		// オプションアニメーション
		if(optionPartsAnimationFlag)
		{
			// Unnegated here and negated in onDrawLeftLeaf, so the two leaves tilt opposite ways.
			gl.glRotatef(optionPartAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		
		// 描画
		TextureHelper.drawQuad(gl, texture_rightParts_01, vbo_rightParts_01);
		
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		// Front hair sits 0.25 above the anchor and scales by HAIR_SCALE, leaving it at quad size.
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		
		gl.glPopMatrix();
	}
}
