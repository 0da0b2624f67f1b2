/*
 * Draws a layered character from textured quads with doubled hair, plus three head parts: a flower
 * that wobbles and two ribbons that swing in opposite directions. onLoadTexture fills the texture
 * and buffer handles that onDraw reads and onDelete frees. onUpdate runs two independent random
 * animations, each with its own set of angle fields. The draw methods read those angles while
 * following the head position and tilt from the base class. onDraw fixes the painting order,
 * placing the right ribbon under the front hair and the left ribbon, flower and legs over it.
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

public class Character4057 extends BaseCharacterDrawingAbstract {
	/*オプションパーツ用*/
	private int texture_optionParts_headParts;
	/**
	 * Texture handles for the ribbons, alongside the flower's above; each has a buffer below, and
	 * all are loaded in onLoadTexture and freed in onDelete.
	 */
	private int texture_optionParts_right;
	private int texture_optionParts_left;
	private int[] vbo_optionParts_headParts;
	private int[] vbo_optionParts_right;
	private int[] vbo_optionParts_left;
	/**
	 * Flower rotation in degrees for glRotatef; it is exactly 0 while the flower is idle.
	 */
	private float optionPartsAngle;
	/**
	 * Flower accumulator; it grows by 72 per active step and goes back to 0 on reset.
	 */
	private double addOptionPartsAngle;
	private int optionPartsAnimationCount;
	private boolean optionPartsAnimationFlag;
	/**
	 * Ribbon swing state, run separately from the flower with its own angle, accumulator, step
	 * count and flag.
	 */
	private float sideOptionAngle;
	private double addSideOptionAngle;
	private int sideOptionAnimationCount;
	private boolean sideOptionAnimationFlag;

	/**
	 * Used for both the back and the front hair, so the two layers stay the same size.
	 */
	private static final float HAIR_SCALE = 2.0f; // 髪のモデルの拡大率
	
	@Override
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		// Head position plus animated offset; every head-mounted part starts from this so they all
		// move together.
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		gl.glPopMatrix();
	}
	
	@Override
	public void onDelete(GL11 gl) {
		// Each part below matches one loaded in onLoadTexture, so a part added there needs its
		// delete added here.
		super.onDelete(gl);
		TextureHelper.deleteTexture(gl, this.texture_frontHair);
		TextureHelper.deleteBuffers(gl, this.frontHair_vbo);
		
		TextureHelper.deleteTexture(gl, this.texture_backHair);
		TextureHelper.deleteBuffers(gl, this.backHair_vbo);
		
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
		
		/*オプションパーツ*/
		TextureHelper.deleteTexture(gl, this.texture_optionParts_right);
		TextureHelper.deleteBuffers(gl, this.vbo_optionParts_right);
		
		TextureHelper.deleteTexture(gl, this.texture_optionParts_left);
		TextureHelper.deleteBuffers(gl, this.vbo_optionParts_left);
		
		TextureHelper.deleteTexture(gl, this.texture_optionParts_headParts);
		TextureHelper.deleteBuffers(gl, this.vbo_optionParts_headParts);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Painted in call order, with later parts on top: back hair first, the ribbons split
		// around the front hair, and the legs last so they cover the body and arms.
		this.onBackHairDraw(gl);
		this.onRightArmDraw(gl);
		this.onBodyDraw(gl);
		this.onLeftArmDraw(gl);
		this.onFaceDraw(gl);
		this.onDrawRightRibon(gl);
		this.onFrontHairDraw(gl);
		this.onDrawLeftRibon(gl);
		this.onDrawHeadFlower(gl);
		this.onLeftLegDraw(gl);
		this.onRightLegDraw(gl);
	}
	
	/**
	 * オプションパーツ（花）を描画します。
	 * 
	 * @param gl GL10拡張グラフィックライブラリインタフェース
	 */
	public void onDrawHeadFlower(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(-0.07f, 0.62f, 0.0f);
		// Rotated with no flag check: the reset leaves optionPartsAngle at 0, so an idle flower is
		// drawn upright.
		gl.glRotatef(this.optionPartsAngle, 0.0f, 0.0f, 1.0f);
		// Option parts are drawn at half size, and the zero z scale flattens the quad.
		gl.glScalef(0.5f, 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
		gl.glPopMatrix();
	}
	
	/**
	 * オプションパーツ（リボン）を描画します。
	 * 
	 * @param gl GL10拡張グラフィックライブラリインタフェース
	 */
	public void onDrawLeftRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.35f, 0.3f, 0.0f);
		// The left ribbon takes the negated angle and the right one the plain angle, so they swing
		// as mirror images; this is the reverse of the sign choice in Character4056.
		if (this.sideOptionAnimationFlag)
			gl.glRotatef(this.sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		gl.glScalef(0.5f, 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
		gl.glPopMatrix();
	}
	
	/**
	 * オプションパーツ（リボン）を描画します。
	 * 
	 * @param gl GL10拡張グラフィックライブラリインタフェース
	 */
	public void onDrawRightRibon(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		// Translating to the ribbon's anchor before the swing makes it pivot about that point.
		gl.glTranslatef(-0.35f, 0.29f, 0.0f);
		if (this.sideOptionAnimationFlag)
			gl.glRotatef(this.sideOptionAngle, 0.0f, 0.0f, 1.0f);
		gl.glScalef(0.5f, 0.5f, 0.0f);
		TextureHelper.drawQuad(gl, this.texture_optionParts_right, vbo_optionParts_right);
		gl.glPopMatrix();
	}
	
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
		TextureHelper.drawQuad(gl, this.texture_frontHair, this.frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Stores evolutionTiming as it stands after the base initialization.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		// Every part gets its own texture and buffer pair, which the matching draw method reads.
		this.texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_front_hair);
		this.frontHair_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_backhair);
		this.backHair_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_hair_shadow);
		this.hairShadow_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_body);
		this.body_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_arm_left);
		this.leftArm_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_arm_right);
		this.rightArm_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_leg_left);
		this.leftLeg_vbo = TextureHelper.createBuffers(gl);
		
		this.texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_leg_right);
		this.rightLeg_vbo = TextureHelper.createBuffers(gl);
		
		/* オプションパーツ */
		this.texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_headparts_right);
		this.vbo_optionParts_right = TextureHelper.createBuffers(gl);
		
		this.texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_headparts_left);
		this.vbo_optionParts_left = TextureHelper.createBuffers(gl);
		
		this.texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4057_headparts);
		this.vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		
		/* オプションパーツのアニメーション *********************************************************/
		if (!this.optionPartsAnimationFlag) {
			// An idle flower has a 1 in 200 chance per call to start wobbling.
			int rand = RenderThread.random.nextInt(200);
			if (rand == 0) {
				this.optionPartsAnimationFlag = true;
			}
		} else {
			// Forty steps of 72 take the accumulator from 72 to 2880, and the factor of 30 keeps
			// the angle within -30 to 30, a wider and longer motion than the ribbons make.
			if (this.optionPartsAnimationCount < 40) {
				addOptionPartsAngle += 72;
				optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle)) * 30;
				this.optionPartsAnimationCount++;
			} else {
				// The 41st active call resets the flower to 0 and returns it to idle.
				this.optionPartsAnimationCount = 0;
				this.optionPartsAngle = 0.0f;
				this.addOptionPartsAngle = 0.0;
				this.optionPartsAnimationFlag = false;
			}
		}
		
		// The ribbons have their own 1 in 50 start chance, so they may swing alongside the flower
		// or alone.
		if (!this.sideOptionAnimationFlag) {
			int rand = RenderThread.random.nextInt(50);
			if (rand == 0) {
				this.sideOptionAnimationFlag = true;
			}
		} else {
			// Sixty steps of 6 take the accumulator to 360, and the factor of 3 limits the swing
			// to -3 to 3.
			if (this.sideOptionAnimationCount < 60) {
				addSideOptionAngle += 6;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3;
				this.sideOptionAnimationCount++;
			} else {
				// On the 61st active call the reset returns the ribbons to zero rotation and the
				// idle state.
				this.sideOptionAnimationCount = 0;
				this.sideOptionAngle = 0.0f;
				this.addSideOptionAngle = 0.0;
				this.sideOptionAnimationFlag = false;
			}
		}
	}
}
