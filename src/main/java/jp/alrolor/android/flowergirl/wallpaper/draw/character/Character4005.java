/*
 * Draws another wallpaper character as layered textured quads with OpenGL ES 1.1, creating a
 * texture and VBO per part in onLoadTexture, back hair included, and freeing the same set in
 * onDelete. onUpdate drives two randomly started sway animations: a short fast wobble for the top
 * head part and a slower, small-amplitude swing shared by both side parts. The three head parts
 * are drawn after the front hair at one shared anchor above the head and follow headAngle while a
 * head animation flag is set. The side parts are drawn with a different blend function, which is
 * switched back before the top part is drawn.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * キャラクタ4005の描画
 */
public class Character4005 extends BaseCharacterDrawingAbstract {
	
	/** テクスチャ変数：上部の髪留め */
	private int texture_option_top;
	
	/** VBO変数：上部の髪留め */
	private int[] topOption_vbo;
	
	/** テクスチャ変数：左側の髪留め */
	private int texture_option_left;
	
	/** VBO変数：左側の髪留め */
	private int[] leftOption_vbo;
	
	/** テクスチャ変数：右側の髪留め */
	private int texture_option_right;
	
	/** VBO変数：右側の髪留め */
	private int[] rightOption_vbo;
	
	/** 上部の髪留めアニメーションフラグ */
	private boolean topOptionAnimaionFlag;
	
	/** 上部の髪留め動き */
	private float topOptionAngle;
	
	/** 上部角度加算 */
	private double addTopOptionAngle;
	
	/** 上部アニメーションカウンタ */
	private int topOptionAnimationCount;
	
	/** 横側髪留めアニメーションフラグ */
	private boolean sideOptionAnimationFlag;
	
	/** 横側髪留め動き */
	private float sideOptionAngle;
	
	/** 角度加算 */
	private double addSideOptionAngle;
	
	/** アニメーションカウンタ */
	private int sideOptionAnimationCount;
	
	/**
	 * リソースの読み込みとVBOの作成を行う
	 * @param gl OpenGL ES 1.1
	 * @param resources リソース
	 */
	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		// Each part's texture and buffer are created together; onDelete frees exactly these pairs,
		// so a part added here needs a matching delete.
		super.onLoadTexture(gl, resources);
		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_backhair);
		backHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4005_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}
	
	/**
	 * キャラクタの全パートを描画する
	 * @param gl OpenGL ES 1.1
	 */
	@Override
	public void onDraw(GL11 gl) {
		// Back hair is drawn first and the head parts last, so the ornaments show over the front
		// hair.
		onBackHairDraw(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);
		onDrawSideHeadParts(gl);
		onDrawHeadParts(gl);
	}
	
	/**
	 * キャラクタのデータ更新を行う
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		// Start chance is 1 in 100 per update while idle; the starting update leaves the angle at
		// zero.
		if (!topOptionAnimaionFlag) {
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else if (topOptionAnimationCount < 30) {
			// A short burst: 30 updates with an input step of 48 take the input to 1440, and the
			// sine scaled by 5 keeps the tilt within 5 degrees.
			addTopOptionAngle += 48;
			topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 5;
			topOptionAnimationCount++;
		} else {
			// Zeroing returns the part to rest and makes the next burst start at the same phase.
			topOptionAnimationCount = 0;
			topOptionAngle = 0;
			addTopOptionAngle = 0;
			topOptionAnimaionFlag = false;
		}
		if (!sideOptionAnimationFlag) {
			// Side parts start with a 1-in-50 chance and, over 90 updates with step 2, the input
			// climbs from 2 to 180.
			if (RenderThread.random.nextInt(50) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else if (sideOptionAnimationCount < 90) {
			addSideOptionAngle += 2;
			// Left unscaled here, in the range −1 to 1; the draw method multiplies it by 10.
			sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle));
			sideOptionAnimationCount++;
		} else {
			sideOptionAnimationCount = 0;
			sideOptionAngle = 0;
			addSideOptionAngle = 0;
			sideOptionAnimationFlag = false;
		}
	}
	
	/**
	 * 利用した各種リソースの破棄を行う
	 * @param gl OpenGL ES 1.1
	 */
	@Override
	public void onDelete(GL11 gl) {
		super.onDelete(gl);
		// Frees the same set loaded in onLoadTexture.
		TextureHelper.deleteTexture(gl, texture_frontHair);
		TextureHelper.deleteBuffers(gl, frontHair_vbo);
		TextureHelper.deleteTexture(gl, texture_backHair);
		TextureHelper.deleteBuffers(gl, backHair_vbo);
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
	
	/**
	 * キャラクタの初期化処理を行う
	 * @param context コンテキスト
	 * @param db データベース
	 */
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
		// Runs after super, so whatever evolutionTiming holds at that point is what gets stored
		// under this preference key.
		PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}
	
	/**
	 * 前髪を描画する
	 * @param gl OpenGL ES 1.1
	 */
	@Override
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		
		// translate
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Same chain as for the head parts: scale 2, shift 0.25 up in head space, rotate with the
		// head, then place at the head position.
		gl.glTranslatef(0f, 0.25f, 0f);
		gl.glScalef(2f, 2f, 0f);
		

		// draw
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		
		gl.glPopMatrix();
	}
	
	/**
	 * ヘッドパーツを描画する
	 * @param gl OpenGL ES 1.1
	 */
	public void onDrawHeadParts(GL11 gl) {
		gl.glPushMatrix();
		
		// translate
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Anchor slightly right of and above the head origin; unlike the front hair and side
		// parts, this quad is not scaled.
		gl.glTranslatef(0.125f, 0.6875f, 0f);
		if (topOptionAnimaionFlag) {
			// Issued after the anchor translate, so the top part wobbles about that anchor point.
			gl.glRotatef(topOptionAngle, 0, 0, 1);
		}
				
		// draw
		TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);
		
		gl.glPopMatrix();
	}
	
	/**
	 * 顔横の髪留めを描画する
	 * @param gl OpenGL ES 1.1
	 */
	public void onDrawSideHeadParts(GL11 gl) {
		// With GL_DST_ALPHA as source factor, the side parts' colour is weighted by the alpha
		// already in the framebuffer, so they appear only over areas already drawn and fade where
		// that alpha is low.
		gl.glBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// right option
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Both side parts use the top part's anchor and the same rotation sign, so they swing
		// together rather than in mirror image.
		gl.glTranslatef(0.125f, 0.6875f, 0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle * 10, 0, 0, 1);
		}
				
		// Scaled by 2 after the rotation is issued, so the sway still pivots at the anchor.
		gl.glScalef(2f, 2f, 0f);
		
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		
		gl.glPopMatrix();
		
		// left option
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0.125f, 0.6875f, 0f);

		if (sideOptionAnimationFlag) {
			// Times 10 gives a tilt of up to 10 degrees in the screen plane, as for the right part.
			gl.glRotatef(sideOptionAngle * 10, 0, 0, 1);
		}
				
		gl.glScalef(2f, 2f, 0f);
		
		// draw
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		
		gl.glPopMatrix();
		
		// Switches back to source-alpha blending before onDrawHeadParts draws.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	
}
