/*
 * Draws a layered character from textured quads, with two ribbons on the head that now and then
 * swing together. onLoadTexture fills the texture and buffer handles that onDraw reads and
 * onDelete frees, so it has to run before any draw. onUpdate advances the ribbon swing state on
 * each call. Both ribbon draw methods read that state and follow the head position and tilt taken
 * from the base class. onDraw fixes the back-to-front order in which the parts are painted.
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

public class Character4056 extends BaseCharacterDrawingAbstract {
	/**
	 * Texture handles for the two ribbons; set in onLoadTexture and released in onDelete.
	 */
	private int texture_option_left;
	private int texture_option_right;
	
	private int[] leftOption_vbo;
	private int[] rightOption_vbo;
	
	/*オプションパーツ用*/
	private float sideOptionAngle;
	/**
	 * Swing accumulator passed to the sine; it grows by 18 per active step and returns to 0 on
	 * reset.
	 */
	private double addSideOptionAngle;
	/**
	 * Steps taken in the current swing; the swing ends once this reaches 10.
	 */
	private int sideOptionAnimationCount;
	/**
	 * True while a swing runs; while it is false, the ribbon draws skip their extra rotation.
	 */
	private boolean sideOptionAnimationFlag;
	
	@Override
	public void onDelete(GL11 gl) {
		// Each texture and buffer below matches one loaded in onLoadTexture, so a part added there
		// needs its delete added here.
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
		
		/*オプションパーツ*/
		TextureHelper.deleteTexture(gl, this.texture_option_left);
		TextureHelper.deleteBuffers(gl, this.leftOption_vbo);
		
		TextureHelper.deleteTexture(gl, this.texture_option_right);
		TextureHelper.deleteBuffers(gl, this.rightOption_vbo);
	}

	@Override
	public void onDraw(GL11 gl) {
		// Parts are painted in call order, so later ones cover earlier ones: the right ribbon goes
		// behind everything and the left ribbon goes over the front hair.
		this.onDrawRightRibon(gl);
		this.onRightArmDraw(gl);
		this.onBodyDraw(gl);
		this.onRightLegDraw(gl);
		this.onLeftArmDraw(gl);
		this.onFaceDraw(gl);
		this.onLeftLegDraw(gl);
		this.onFrontHairDraw(gl);
		this.onDrawLeftRibon(gl);
	}
	
	/**
	 * オプションパーツ（リボン）を描画します。
	 * 
	 * @param gl GL10拡張グラフィックライブラリインタフェース
	 */
	public void onDrawLeftRibon(GL11 gl) {
		gl.glPushMatrix();
		// Starts at the head position plus its animated offset, so the ribbon moves with the head.
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		// The head tilt is applied only while one of the base head animations is active; otherwise
		// the ribbon keeps its base orientation.
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		// Moving to the attachment point before the swing rotation makes the ribbon pivot about
		// that point rather than about the head origin.
		gl.glTranslatef(0.29f, 0.455f, 0.0f);
		if (this.sideOptionAnimationFlag)
			gl.glRotatef(this.sideOptionAngle, 0.0f, 0.0f, 1.0f);
		// A zero z scale flattens the quad onto the z = 0 plane.
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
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
		gl.glTranslatef(-0.25f, 0.45f, 0.0f);
		// The negated angle makes this ribbon swing opposite to the left one, so the two move as
		// mirror images.
		if (this.sideOptionAnimationFlag)
			gl.glRotatef(this.sideOptionAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		gl.glPopMatrix();
	}
	
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0.0f);
		if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after the base initialization and stores whatever evolutionTiming holds at that
		// point.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		super.onLoadTexture(gl, res);
		texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		
		texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		
		texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_body);
		body_vbo = TextureHelper.createBuffers(gl);
		
		texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		
		texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		
		texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		
		texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		
		/*オプションパーツ*/
		texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		
		texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4056_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		
		/* オプションパーツのアニメーション *********************************************************/
		if (!this.sideOptionAnimationFlag) {
			// While idle, each call has a 1 in 50 chance to start a swing.
			int rand = RenderThread.random.nextInt(50);
			if (rand == 0) {
				this.sideOptionAnimationFlag = true;
			}
		} else {
			// Ten steps of 18 take the accumulator from 18 to 180, and the factor of 5 keeps the
			// angle within -5 to 5.
			if (this.sideOptionAnimationCount < 10) {
				addSideOptionAngle += 18;
				sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5;
				this.sideOptionAnimationCount++;
			} else {
				// The eleventh active call resets everything, so the ribbons end at zero rotation
				// and the next swing starts from scratch.
				this.sideOptionAnimationCount = 0;
				this.sideOptionAngle = 0.0f;
				this.addSideOptionAngle = 0.0;
				this.sideOptionAnimationFlag = false;
			}
		}
	}
}
