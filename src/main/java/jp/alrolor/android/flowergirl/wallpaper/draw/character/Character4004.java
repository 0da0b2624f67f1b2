/*
 * Draws one wallpaper character with OpenGL ES 1.1 by layering textured quads for body, limbs,
 * hair and three hair ornaments, each with a texture and VBO created in onLoadTexture and freed in
 * onDelete. onUpdate advances two independent, randomly started sway animations, one for the top
 * ornament and one for the pair of side ornaments, and the draw methods read the angles it leaves
 * in the fields. Every head part is placed at posHair plus the addHead offsets and turns with
 * headAngle while a head animation flag is set, so the ornaments follow the head. onLoadTexture
 * must have run before any draw call uses the handles.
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
 * キャラクタ4004の描画
 */
public class Character4004 extends BaseCharacterDrawingAbstract {
	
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
		// The superclass load runs first, then each part gets its texture and a fresh buffer
		// handle in pairs that onDelete releases in the same pairs.
		super.onLoadTexture(gl, resources);
		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_option_top = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_headparts);
		topOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_headparts_left);
		leftOption_vbo = TextureHelper.createBuffers(gl);
		texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4004_headparts_right);
		rightOption_vbo = TextureHelper.createBuffers(gl);
	}
	
	/**
	 * キャラクタの全パートを描画する
	 * @param gl OpenGL ES 1.1
	 */
	@Override
	public void onDraw(GL11 gl) {
		// The call order sets the layering: the top ribbon goes first, behind everything else, the
		// side ornaments come before the face, and front hair is drawn last over the rest.
		onDrawHeadRibon(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onDrawSideHeadParts(gl);
		onFaceDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
		onFrontHairDraw(gl);
	}
	
	/**
	 * キャラクタのデータ更新を行う
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();
		// While idle, each update has a 1-in-100 chance to start the top sway; the update that
		// sets the flag does not move the angle yet.
		if (!topOptionAnimaionFlag) {
			if (RenderThread.random.nextInt(100) == 0) {
				topOptionAnimaionFlag = true;
			}
		} else if (topOptionAnimationCount < 360) {
			// The input grows by 1 per update and its sine is scaled to ±5, so glRotatef tilts the
			// ribbon by at most 5 degrees; 360 updates run (count 0 to 359) before the reset
			// branch.
			addTopOptionAngle += 1;
			topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 5;
			topOptionAnimationCount++;
		} else {
			// Zeroing everything returns the ribbon to rest and makes the next run start from the
			// same phase.
			topOptionAnimationCount = 0;
			topOptionAngle = 0;
			addTopOptionAngle = 0;
			topOptionAnimaionFlag = false;
		}
		if (!sideOptionAnimationFlag) {
			// Side ornaments use a 1-in-150 start chance, an input step of 2 and an amplitude of
			// 15, so over 360 updates the input reaches 720 and the tilt stays within 15 degrees.
			if (RenderThread.random.nextInt(150) == 0) {
				sideOptionAnimationFlag = true;
			}
		} else if (sideOptionAnimationCount < 360) {
			addSideOptionAngle += 2;
			sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 15;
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
		// Frees every texture and buffer pair created in onLoadTexture.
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
		// Push and pop keep this part's transforms from leaking into the next part's drawing.
		gl.glPushMatrix();
		
		// translate
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		// Fixed-function transforms reach the vertices in reverse order: the quad is scaled by 2,
		// moved 0.25 up in head space, turned by headAngle about the head position, then placed at
		// posHair plus the addHead offsets.
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		gl.glTranslatef(0f, 0.25f, 0f);
		gl.glScalef(2f, 2f, 0f);

		// draw
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		
		gl.glPopMatrix();
	}
	
	/**
	 * ヘッドリボンを描画する
	 * @param gl OpenGL ES 1.1
	 */
	public void onDrawHeadRibon(GL11 gl) {
		gl.glPushMatrix();
		
		// translate
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// The ribbon sits 0.625 above the head origin, and its sway is issued after the scale, so
		// it turns about the quad's own origin at that point.
		gl.glTranslatef(0f, 0.625f, 0f);
		gl.glScalef(2f, 2f, 0f);
		if (topOptionAnimaionFlag) {
			// topOptionAngle is negated, so a positive sine tilts the ribbon clockwise.
			gl.glRotatef(topOptionAngle * -1, 0, 0, 1);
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
		
		// left
		gl.glPushMatrix();
		
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Offset 0.3125 left of the head origin and slightly up; the texture drawn here is the one
		// loaded into texture_option_right.
		gl.glTranslatef(-0.3125f, 0.0625f, 0f);
		if (sideOptionAnimationFlag) {
			// Negated here but not for the other side, so the two ornaments swing in mirror image.
			gl.glRotatef(sideOptionAngle * -1, 0, 0, 1);
		}
				
		// Shrinks the ornament to 0.75 of the quad size; the sway issued before it still pivots at
		// the offset point.
		gl.glScalef(0.75f, 0.75f, 0f);
		
		TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
		
		gl.glPopMatrix();
		
		// right	
		gl.glPushMatrix();

		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0, 0, 1);
		}
		// Mirror of the first ornament at +0.3125.
		gl.glTranslatef(0.3125f, 0.0625f, 0f);
		if (sideOptionAnimationFlag) {
			gl.glRotatef(sideOptionAngle, 0, 0, 1);
		}
				
		gl.glScalef(0.75f, 0.75f, 0f);
		
		// draw
		TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
		
		gl.glPopMatrix();
	}
}
