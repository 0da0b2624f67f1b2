/*
 * Draws one wallpaper character from per-part textures and adds three head ornaments that swing on
 * their own random timers. onLoadTexture creates a texture and a vertex buffer for each part,
 * onDelete releases the same set after the base class releases its own, and onDraw paints the
 * parts back to front each frame. onUpdate runs the base update first and then advances two swing
 * cycles, one for the top ribbon and one shared by the two side clips; the draw methods read the
 * angles it leaves behind. Each ornament is placed relative to the hair anchor plus the head
 * offset, so it follows the head's movement and tilt.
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

public class Character4052 extends BaseCharacterDrawingAbstract {

	/**
	 * GL texture names for the top, left and right ornaments, each paired with the buffer array of
	 * the same side below and freed again in onDelete.
	 */
	private int texture_option_top;

	private int texture_option_left;

	private int texture_option_right;

	private int[] topOption_vbo;

	private int[] leftOption_vbo;

	private int[] rightOption_vbo;

	/**
	 * True while the top ribbon's swing cycle runs; onUpdate sets it at random and clears it once
	 * the count reaches 240.
	 */
	private boolean topOptionAnimaionFlag;

	private int topOptionAnimationCount;

	/**
	 * Current top-ribbon tilt, sin(getRadian(phase)) times 3, so it stays within -3 to 3.
	 */
	private float topOptionAngle;

	/**
	 * Accumulated phase of the top swing, raised by 6 on each active update and reset to zero with
	 * the count.
	 */
	private double addTopOptionAngle;

	/**
	 * One flag, count, angle and phase serve both side clips, so they always swing together,
	 * mirrored by the opposite signs used in onDraw.
	 */
	private boolean sideOptionAnimationFlag;

	private int sideOptionAnimationCount;

	private float sideOptionAngle;

	private double addSideOptionAngle;

	@Override
	public void onDelete(final GL11 gl) {
		// Base resources go first; every texture and buffer created in onLoadTexture has its
		// matching delete below, so adding a part means adding both calls here.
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
	public void onDraw(final GL11 gl) {

		//右髪留め
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Offset from the hair anchor, applied after the head tilt so the clip rides with the head
		// and swings around this point.
		gl.glTranslatef(-0.23f, 0.52f, 0.0f);
		if (sideOptionAnimationFlag) {
			// The negative angle mirrors the left clip, which turns by +sideOptionAngle.
			gl.glRotatef(-1.0f*sideOptionAngle, 0, 0, 1);
		}
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		gl.glPopMatrix();

		//頭のリボン
		onDrawHeadRibon(gl);

		//右腕
		onRightArmDraw(gl);

		//体
		onBodyDraw(gl);

		//左腕
		onLeftArmDraw(gl);

		//顔
		onFaceDraw(gl);

		//左足
		onLeftLegDraw(gl);

		//右足
		onRightLegDraw(gl);

		//前髪
		onFrontHairDraw(gl);

		//左髪留め
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.32f, 0.56f, 0.0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
		gl.glScalef(1.0f, 1.0f, 0.0f);
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		gl.glPopMatrix();

	}

	/**
	 * Draws the top ribbon at twice size, 0.15 above the hair anchor; the offset comes before the
	 * scale, so it is in unscaled units, and because the scale is uniform, placing the swing
	 * rotation after it does not change the angle.
	 */
	public void onDrawHeadRibon(final GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(-0.02f, 0.15f, 0.0f);
		gl.glScalef(2.0f, 2.0f, 1.0f);
		if (topOptionAnimaionFlag) {
			gl.glRotatef(-1.0f*topOptionAngle, 0, 0, 1);
		}
		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onFrontHairDraw(final GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		// Front hair is drawn at twice the size of its quad, 0.25 above the anchor.
		gl.glScalef(2.0f, 2.0f, 1.0f);
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}

	@Override
	public void onInitialization(final Context context, final SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after the base initialization and stores whatever evolutionTiming holds at that
		// point under the preference key.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(final GL11 gl, final Resources resources) {
		super.onLoadTexture(gl, resources);

		texture_frontHair = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);

		texture_hairShadow = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);

		texture_body = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_body);
		body_vbo = TextureHelper.createBuffers(gl);

		texture_leftArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);

		texture_rightArm = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);

		texture_rightLeg = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_leg_right);

		rightLeg_vbo = TextureHelper.createBuffers(gl);

		texture_option_top = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_left = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_right = TextureHelper.loadTexture(gl, resources,
				R.drawable.wallpaper_chara4052_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public void onUpdate() {

		//ヘッドパーツのアニメーション
		super.onUpdate();

		//頭
		if (!topOptionAnimaionFlag) {
			// Chance of 1 in 100 per idle update to start; the update that sets the flag does not
			// move the ribbon, motion begins on the next one.
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else {
			// 240 active updates step the phase 6, 12, ... 1440, then one more update resets
			// everything, so a full run takes 241 updates after the start.
			if (topOptionAnimationCount < 240) {
				addTopOptionAngle = addTopOptionAngle + 6;
				topOptionAngle = (float)Math.sin(getRadian(addTopOptionAngle)) * 3.0f;
				topOptionAnimationCount = topOptionAnimationCount + 1;
			} else {
				topOptionAnimationCount = 0;
				topOptionAngle = 0.0f;
				addTopOptionAngle = 0.0d;
				topOptionAnimaionFlag = false;
			}
		}

		if (!sideOptionAnimationFlag) {
			// Chance of 1 in 30 per idle update to start the side swing, so the clips move more
			// often than the top ribbon.
			if (RenderThread.random.nextInt(30) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else {
			// 120 steps of 3 take the phase from 3 to 360, with the angle bounded by -10 and 10.
			if (sideOptionAnimationCount < 120) {
				addSideOptionAngle = addSideOptionAngle + 3;
				sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 10.0f;
				sideOptionAnimationCount = sideOptionAnimationCount + 1;
			} else {
				// The angle is cleared along with the flag so the clips come back to rest and the
				// next start begins from phase zero.
				sideOptionAnimationCount = 0;
				sideOptionAngle = 0.0f;
				addSideOptionAngle = 0.0d;
				sideOptionAnimationFlag = false;
			}
		}
	}
}
