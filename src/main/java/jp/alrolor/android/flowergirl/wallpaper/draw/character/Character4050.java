/*
 * Draws one wallpaper character using the shared base drawing class, and adds four extra head-part
 * textures placed around the head that swing on a random timer. onLoadTexture fills the texture
 * ids and buffer handles that the draw methods read and onDelete releases, so it has to run in the
 * same GL context before anything is drawn. onUpdate advances one shared swing angle that all the
 * head-part draws read. onDraw issues the back and top head parts first, then the arms, body,
 * face, front hair and legs.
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
 * Reuses the base class's part fields (front hair, hair shadow, body, arms, legs) and its head
 * motion state: posHair, addHeadX/addHeadY, headAngle and the two head animation flags.
 */
public class Character4050 extends BaseCharacterDrawingAbstract {

	/**
	 * 頭パーツのテクスチャ
	 */
	private int texture_leftParts_01;
	private int texture_leftParts_02;
	private int texture_rightParts_01;
	private int texture_rightParts_02;
	
	/**
	 * VBO
	 */
	private int[] vbo_leftParts_01;
	/**
	 * Buffer handles from TextureHelper.createBuffers, one per head-part texture, always passed
	 * together with the matching texture id to drawQuad and deleteBuffers.
	 */
	private int[] vbo_leftParts_02;
	private int[] vbo_rightParts_01;
	private int[] vbo_rightParts_02;
	
	/**
	 * 基本の大きさ
	 */
	private static final float HAIR_SCALE = 1;

	
	/**
	 * 髪パーツアニメーション
	 */
	private boolean optionPartsAnimationFlag;
	/**
	 * Number of updates spent in the current swing; the swing ends once this reaches 180.
	 */
	private int optionPartsAnimationCount;
	/**
	 * Sine phase that grows by 4 per update while swinging and resets to 0 afterwards;
	 * optionPartAngle is derived from it.
	 */
	private double addOptionPartsAngle;
	
	/**
	 * アニメーション変数
	 */
	private float optionPartAngle;

	@Override
	public void onDelete(GL11 gl) {
		// Base cleanup runs first, then each texture and buffer pair created in onLoadTexture is
		// released; any part added there needs its pair deleted here too.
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
	 * Parts are issued in call order: the back and top head parts come before the body, face and
	 * front hair, and the legs come last.
	 */
	@Override
	public void onDraw(GL11 gl) {
		// 後ろのパーツ
		onDrawBackParts(gl);
		// 上のパーツ
		onDrawTopParts(gl);
		// 右腕
		onRightArmDraw(gl);
		// 体
		onBodyDraw(gl);
		// 左腕
		onLeftArmDraw(gl);
		// 顔
		onFaceDraw(gl);
		// 前髪
		onFrontHairDraw(gl);
		// 左脚
		onLeftLegDraw(gl);
		// 右脚
		onRightLegDraw(gl);
	}
	
	/**
	 * 後ろのパーツ
	 * @param gl
	 */
	public void onDrawBackParts(GL11 gl){
		// 左葉っぱ
		gl.glPushMatrix();
		// Each piece starts at the hair anchor plus the head offset and turns with headAngle only
		// while a head animation runs, so it follows the head; the push/pop pair keeps this
		// transform out of the next part.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		// Offset from the head pivot; the right piece sits at the mirrored x = -0.3 and swings by
		// the opposite sign, so the two move as a mirrored pair.
		gl.glTranslatef(0.3f, 0.4375f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		// Doubles the size; scaling z by 0 flattens the quad onto the drawing plane.
		gl.glScalef(HAIR_SCALE * 2.0f, HAIR_SCALE * 2.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_leftParts_02, vbo_leftParts_02);
		gl.glPopMatrix();
		
		// 右葉っぱ
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(-0.3f, 0.4375f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 2.0f, HAIR_SCALE * 2.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_rightParts_02, vbo_rightParts_02);
		gl.glPopMatrix();
	}
	
	/**
	 * 左の葉っぱ
	 * @param gl
	 */
	public void onDrawLeftLeaf(GL11 gl) {
		// 左後ろの葉っぱ
		gl.glPushMatrix();
		// Draws two quads at the same point on the left of the head, the back one turned by
		// -optionPartAngle and the front one by +optionPartAngle, so they fan apart and close
		// again as the angle oscillates.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.34375f, 0.4375f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_leftParts_01, vbo_leftParts_01);
		gl.glPopMatrix();
		
		// 左前の葉っぱ
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.34375f, 0.4375f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_leftParts_02, vbo_leftParts_02);
		gl.glPopMatrix();
	}
	
	/**
	 * 右の葉っぱ
	 * @param gl
	 */
	public void onDrawRightLeaf(GL11 gl) {
		// 右後ろの葉っぱ
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		// Right-side counterpart placed at x = -0.40625, not at the mirror of 0.34375, with the
		// same opposite back/front swing.
		gl.glTranslatef(-0.40625f, 0.4375f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_rightParts_01, vbo_rightParts_01);
		gl.glPopMatrix();

		// 右前の葉っぱ
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(-0.40625f, 0.4375f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_rightParts_02, vbo_rightParts_02);
		gl.glPopMatrix();
	}
	
	/**
	 * 上のパーツ
	 * @param gl
	 */
	public void onDrawTopParts(GL11 gl){
		// 左上の葉っぱ
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(0.25f, 0.6f, 0.0f);
		if(optionPartsAnimationFlag){
			// Multiplied by 8: with optionPartAngle within -2..2 degrees, the top leaves swing
			// within -16..16 degrees, the left one opposite to the right.
			gl.glRotatef(optionPartAngle * -8.0f, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_leftParts_01, vbo_leftParts_01);
		gl.glPopMatrix();
		
		// 右上の葉っぱ
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		gl.glTranslatef(-0.23f, 0.58f, 0.0f);
		if(optionPartsAnimationFlag){
			gl.glRotatef(optionPartAngle * 8.0f, 0.0f, 0.0f, 1.0f);
		}
		gl.glScalef(HAIR_SCALE * 0.5f, HAIR_SCALE * 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_rightParts_01, vbo_rightParts_01);
		gl.glPopMatrix();
	}
	
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);

		// Front hair has no swing of its own; it only follows the head, raised 0.25 above the
		// anchor.
		gl.glTranslatef(0.0f, 0.25F, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// Runs after base initialization, then writes evolutionTiming to the preference key as it
		// stands at that point.
		super.onInitialization(context, db);
		// 進化タイミングを保存
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Base textures load first; each part then gets a texture id from its drawable plus its
		// own buffer, matching the pairs that onDelete releases.
		super.onLoadTexture(gl, res);
		// 前髪
		this.texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_front_hair);
		this.frontHair_vbo = TextureHelper.createBuffers(gl);
		// 髪の影
		this.texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_hair_shadow);
		this.hairShadow_vbo = TextureHelper.createBuffers(gl);
		// 体
		this.texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_body);
		this.body_vbo = TextureHelper.createBuffers(gl);
		// 左腕
		this.texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_arm_left);
		this.leftArm_vbo = TextureHelper.createBuffers(gl);
		// 右腕
		this.texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_arm_right);
		this.rightArm_vbo = TextureHelper.createBuffers(gl);
		// 左脚
		this.texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_leg_left);
		this.leftLeg_vbo = TextureHelper.createBuffers(gl);
		// 右脚
		this.texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_leg_right);
		this.rightLeg_vbo = TextureHelper.createBuffers(gl);
		/**
		 * 頭パーツ
		 */
		// 左上
		texture_leftParts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_headparts_left_01);
		vbo_leftParts_01 = TextureHelper.createBuffers(gl);
		// 左真ん中
		texture_leftParts_02 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_headparts_left_02);
		vbo_leftParts_02 = TextureHelper.createBuffers(gl);
		// 右上
		texture_rightParts_01 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_headparts_right_01);
		vbo_rightParts_01 = TextureHelper.createBuffers(gl);
		// 右真ん中
		texture_rightParts_02 = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4050_headparts_right_02);
		vbo_rightParts_02 = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		
		// 髪飾りアニメーション
		if(!optionPartsAnimationFlag){
			// While idle, each update has a 1 in 50 chance (nextInt(50) returns 0..49) to start a
			// swing; the starting update only sets the flag, so motion begins on the next update.
			if (RenderThread.random.nextInt(50) == 0)
				optionPartsAnimationFlag = true;
		} else if(optionPartsAnimationCount < 180) {
			// Phase grows by 4 per update and reaches 720 after the 180 animated updates; the
			// angle is twice the sine of the converted phase, so it stays within -2..2 and is
			// passed to glRotatef as degrees.
			addOptionPartsAngle += 4.0;
			optionPartAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 2;

			optionPartsAnimationCount++;
		} else {
			// Reached on the update after the 180th step: all swing state returns to 0 and the
			// flag clears, so the head parts rest at angle 0 until the next random start.
			optionPartsAnimationCount = 0;
			optionPartAngle = 0;
			addOptionPartsAngle = 0;
			optionPartsAnimationFlag = false;
		}
	}
}
