/*
 * Draws one wallpaper character as textured quads with OpenGL ES 1.1 and swings two sets of head
 * ornaments on random timers. onLoadTexture fills the inherited part fields and this class's
 * ornament images, pairing each with a buffer from TextureHelper.createBuffers. onDelete frees the
 * same set, so the two methods must stay in step. onUpdate advances the swing timers each frame.
 * The onDraw helpers read the resulting angles and stack each ornament's rotation on the inherited
 * head position and head rotation, so the ornaments follow the head.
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

public class Character4046 extends BaseCharacterDrawingAbstract
{
	/**
	 * Used only by onDrawHeadRibon; the other parts here scale by a literal 2.0.
	 */
	private static final float HAIR_SCALE = 0.5f;
	
	private int texture_option_top;
	private int texture_option_right;
	private int texture_option_left;
	private int texture_backhair_right;
	private int texture_backhair_left;
	
	private int[] topOption_vbo;
	private int[] rightOption_vbo;
	private int[] leftOption_vbo;
	private int[] backhair_right_vbo;
	private int[] backhair_left_vbo;
	
	// アニメーションのパラメータ
	private boolean topOptionAnimaionFlag;
	/**
	 * Top ornament timer: the count runs 0 to 90, the accumulator grows by 4 per step, and
	 * topOptionAngle is the tilt in degrees that onDrawHeadRibon reads.
	 */
	private int topOptionAnimationCount;
	private float topOptionAngle;
	private double addTopOptionAngle;
	
	/**
	 * Side ornament timer, driven the same way and read by onDrawLeftRibon and onDrawRightRibon.
	 */
	private boolean sideOptionAnimationFlag;
	private int sideOptionAnimationCount;
	private float sideOptionAngle;
	private double addSideOptionAngle;
	
	@Override
	public void onLoadTexture(GL11 gl, Resources r)
	{
		// Base textures load first, then the lines below assign this character's images to the
		// inherited part fields.
		super.onLoadTexture(gl, r);
		
		texture_frontHair		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_front_hair);
		frontHair_vbo			= TextureHelper.createBuffers(gl);

		texture_hairShadow		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_hair_shadow);
		hairShadow_vbo			= TextureHelper.createBuffers(gl);

		texture_body			= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_body);
		body_vbo				= TextureHelper.createBuffers(gl);

		texture_leftArm			= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_arm_left);
		leftArm_vbo				= TextureHelper.createBuffers(gl);
		
		texture_rightArm		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_arm_right);
		rightArm_vbo			= TextureHelper.createBuffers(gl);

		texture_leftLeg			= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_leg_left);
		leftLeg_vbo				= TextureHelper.createBuffers(gl);
		
		texture_rightLeg		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_leg_right);
		rightLeg_vbo			= TextureHelper.createBuffers(gl);
		
		texture_option_top		= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_headparts);
		topOption_vbo			= TextureHelper.createBuffers(gl);
		
		texture_backhair_right	= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_backhair_right);
		backhair_right_vbo		= TextureHelper.createBuffers(gl);
		
		texture_backhair_left	= TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_chara4046_backhair_left);
		backhair_left_vbo		= TextureHelper.createBuffers(gl);
	}
	
	@Override
	public void onUpdate()
	{
		super.onUpdate();
		
		if(!topOptionAnimaionFlag)
		{
			// While idle there is a 1 in 100 chance per update to start; the triggering update
			// only sets the flag, so the tilt first changes on the next call.
			int checkMotion = RenderThread.random.nextInt(100);
			
			if(checkMotion == 0)
			{
				topOptionAnimaionFlag = true;
			}
		}
		else
		{
			// Over 90 updates the accumulator passes 4, 8, ..., 360, and the tilt is its sine
			// times 6, so it stays within ±6; the 91st update clears everything back to idle.
			if(topOptionAnimationCount < 90)
			{
				addTopOptionAngle += 4.;
				topOptionAngle = (float)Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
				topOptionAnimationCount++;
			}
			else
			{
				// パラメータの初期化
				topOptionAnimationCount	= 0;
				topOptionAngle = 0;
				addTopOptionAngle = 0.;
				topOptionAnimaionFlag = false;
			}
		}
		
		if(!sideOptionAnimationFlag)
		{
			int checkMotion = RenderThread.random.nextInt(50);
			
			if(checkMotion == 0)
			{
				sideOptionAnimationFlag = true;
			}
		}
		else
		{
			// Started with a 1 in 50 chance; ten steps of 18 take the accumulator to 180 with the
			// tilt bounded by ±5, and the eleventh update resets it.
			if(sideOptionAnimationCount < 10)
			{
				addSideOptionAngle += 18.;
				sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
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
		// The base initialization runs first, so the value stored below is whatever
		// evolutionTiming holds after it.
		super.onInitialization(context, db);
		
		// 進化タイミングを初期化
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
	
	@Override
	public void onDelete(GL11 gl)
	{
		// Frees each texture and buffer pair created in onLoadTexture; a part added there needs
		// its delete here too.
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
		
		TextureHelper.deleteTexture(gl, texture_backhair_right);
		TextureHelper.deleteBuffers(gl, backhair_right_vbo);
		
		TextureHelper.deleteTexture(gl, texture_backhair_left);
		TextureHelper.deleteBuffers(gl, backhair_left_vbo);
	}
	
	/**
	 * The call order is the drawing order: ornaments come first, the face follows the body and
	 * arms, and front hair is drawn last, so moving a call changes which quads paint over which.
	 */
	@Override
	public void onDraw(GL11 gl)
	{
		// オプションパーツの描画
		onDrawLeftRibon(gl);
		onDrawRightRibon(gl);
		onDrawHeadRibon(gl);
		
		// ボディパーツの描画
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		
		// 顔パーツを描画
		onFaceDraw(gl);
		
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		
		// 前髪パーツを描画
		onFrontHairDraw(gl);
	}
	
	public void onDrawHeadRibon(GL11 gl)
	{
		gl.glPushMatrix();
		
		// Each part starts at the inherited hair anchor plus the head offsets and takes the head
		// rotation only while a head animation flag is set.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		// Applied after the head rotation, so this offset turns with the head, and the swing
		// rotation below pivots at this point.
		gl.glTranslatef(-0.22f, 0.52f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		
		// オプションアニメーション
		if(topOptionAnimaionFlag)
		{
			// Negated so the tilt runs opposite to topOptionAngle's sign; x and y scale equally,
			// so its order against the scale does not matter.
			gl.glRotatef(topOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		// 描画
		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
		
		// Restores the matrix pushed above so this part's transforms do not carry into the next
		// draw.
		gl.glPopMatrix();
	}
	
	public void onDrawLeftRibon(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glTranslatef(0.2f, 0.1f, 0.0f);
		
		// オプションアニメーション
		if(sideOptionAnimationFlag)
		{
			// Positive here and negated in onDrawRightRibon, so the two side pieces swing
			// mirror-wise.
			gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(2.0f, 2.0f, 0.0f);
		
		// 描画
		TextureHelper.drawQuad(gl, texture_backhair_left, backhair_left_vbo);
		
		gl.glPopMatrix();
	}
	
	public void onDrawRightRibon(GL11 gl)
	{
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		
		// ヘッドモーションのアニメーション
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
		{
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glTranslatef(-0.1f, 0.1f, 0.0f);
		
		// オプションアニメーション
		if(sideOptionAnimationFlag)
		{
			gl.glRotatef(sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		gl.glScalef(2.0f, 2.0f, 0.0f);
		
		// 描画
		TextureHelper.drawQuad(gl, texture_backhair_right, backhair_right_vbo);
		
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
		
		// Front hair sits 0.25 above the anchor in the head's rotated frame and scales by 2.0
		// rather than HAIR_SCALE.
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(2.0f, 2.0f, 0.0f);
		
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		
		gl.glPopMatrix();
	}
}
