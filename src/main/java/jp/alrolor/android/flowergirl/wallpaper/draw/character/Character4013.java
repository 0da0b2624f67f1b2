/*
 * Draws a wallpaper character as layered textured quads with OpenGL ES 1.1, on top of the shared
 * base drawing class. onLoadTexture fills the inherited part fields and three head accessories,
 * and onDelete releases the same texture and buffer pairs. onUpdate runs once per tick and drives
 * random swings: a small one for the head flower and a short, wider one shared by both ribbons.
 * This class also replaces the base hair and body drawing: both hair layers get the same offset
 * and HAIR_SCALE enlargement, and the body uses destination-alpha blending.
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

public class Character4013 extends BaseCharacterDrawingAbstract {

	/** ヘア画像のスケール */
	private static final float HAIR_SCALE = 2.0f;

	/** オプションパーツのアニメーション変数 */
	private float optionPartsAngle = 0.0f;
	/**
	 * Ticks elapsed in the current head flower swing; it counts to 40 and is set back to 0 when
	 * the swing ends.
	 */
	private int optionPartsAnimationCount = 0;
	/**
	 * True while the head flower swings; an idle tick sets it with a 1 in 200 chance.
	 */
	private boolean optionPartsAnimationFlag = false;
	/**
	 * Sine phase raised by 72 each tick, reset to 0 so every swing starts from rest.
	 */
	private double addOptionPartsAngle = 0.0;

	/** 横オプションのアニメーション変数 */
	private float sideOptionAngle = 0.0f;
	/**
	 * Ticks elapsed in the current ribbon swing; the swing ends after 60.
	 */
	private int sideOptionAnimationCount = 0;
	/**
	 * True while the ribbons swing; an idle tick sets it with a 1 in 50 chance, and both ribbon
	 * draw methods read it.
	 */
	private boolean sideOptionAnimationFlag = false;
	/**
	 * Ribbon phase raised by 6 each tick; after 60 ticks it ends at 360 before the reset.
	 */
	private double addSideOptionAngle = 0.0;

	/** 右のリボンのテクスチャハンドル */
	private int texture_optionParts_right;
	/** 右のリボンのVBO */
	private int[] vbo_optionParts_right;

	/** 左のリボンのテクスチャハンドル */
	private int texture_optionParts_left;
	/** 左のリボンのVBO */
	private int[] vbo_optionParts_left;

	/** 頭のパーツのテクスチャハンドル */
	private int texture_optionParts_headParts;
	/** 頭のパーツのVBO */
	private int[] vbo_optionParts_headParts;

	/**
	 * コンストラクタ
	 */
	public Character4013() {
	    super();
	}

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onLoadTexture(javax.microedition.khronos.opengles.GL11, android.content.res.Resources)
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // The base load runs first; the lines below then set the inherited part fields to this
        // character's images, so these are the values in effect afterward.
        super.onLoadTexture(gl, res);

        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        // The accessory textures are held only by this class, each with its own buffer, and
        // onDelete must release each pair created here.
        texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_headparts_right);
        vbo_optionParts_right = TextureHelper.createBuffers(gl);

        texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_headparts_left);
        vbo_optionParts_left = TextureHelper.createBuffers(gl);

        texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4013_headparts);
        vbo_optionParts_headParts = TextureHelper.createBuffers(gl);

    }

    /**
     * 初期化処理。進化タイミングを設定に保存する
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {

        super.onInitialization(context, db);
        // This runs after the base setup, so it saves whatever evolutionTiming holds then under
        // this preference key.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);

    }

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onDelete(javax.microedition.khronos.opengles.GL11)
     */
    @Override
    public void onDelete(GL11 gl) {
        // Base cleanup runs first. Then every pair made in onLoadTexture is freed; a part added
        // there needs a matching deletion here.
        super.onDelete(gl);
        // 解放
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_frontHair);
        TextureHelper.deleteBuffers(gl, frontHair_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_backHair);
        TextureHelper.deleteBuffers(gl, backHair_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_hairShadow);
        TextureHelper.deleteBuffers(gl, hairShadow_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_body);
        TextureHelper.deleteBuffers(gl, body_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_leftArm);
        TextureHelper.deleteBuffers(gl, leftArm_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_rightArm);
        TextureHelper.deleteBuffers(gl, rightArm_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_leftLeg);
        TextureHelper.deleteBuffers(gl, leftLeg_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_rightLeg);
        TextureHelper.deleteBuffers(gl, rightLeg_vbo);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_optionParts_right);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_right);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_optionParts_left);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
        //////////////////////////////////
        TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
        //////////////////////////////////
    }

	/* (非 Javadoc)
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onUpdate()
	 */
	@Override
    public void onUpdate() {
        // The base tick runs first. Then the flower and ribbon animations each advance one step,
        // independently.
        super.onUpdate();


        //////////////////////
        // オプションパーツの座標の更新
        if (!optionPartsAnimationFlag) {
            // While idle, each tick has a 1 in 200 chance to start a swing; the angle first moves
            // on the next call.
            int rand = RenderThread.random.nextInt(200);
            if (rand == 0) {
                optionPartsAnimationFlag = true;
            }
        } else {
            // The factor is only 2, so the flower angle stays within ±2. Example: the first tick
            // gives 2 × sin(getRadian(72)); after 40 ticks the phase is 2880 and the next call
            // resets everything.
            if (optionPartsAnimationCount < 40) {
                addOptionPartsAngle += 72.0;
                optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle))*2.0f;
                optionPartsAnimationCount++;
            } else {
                // The angle goes back to 0, so onDrawHeadFlower, which rotates by it
                // unconditionally, draws the flower upright between swings.
                optionPartsAnimationCount = 0;
                optionPartsAngle = 0.0f;
                addOptionPartsAngle = 0;
                optionPartsAnimationFlag = false;
            }
        }

        //////////////////////
        // サイドオプションパーツの座標の更新
        if (!sideOptionAnimationFlag) {
            // Ribbon swings start with a 1 in 50 chance per idle tick.
            int rand = RenderThread.random.nextInt(50);
            if (rand == 0) {
                sideOptionAnimationFlag = true;
            }
        } else {
            // The swing lasts 60 ticks at 6 per tick, so the phase ends at 360, and the factor 10
            // keeps the ribbon angle within ±10.
            if (sideOptionAnimationCount < 60) {
                addSideOptionAngle += 6.0;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle))*10.0f;
                sideOptionAnimationCount++;
            } else {
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0;
                sideOptionAnimationFlag = false;
            }
        }
    }
    /**
     * 髪の裏側の描画
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
        // 後ろ髪を描画
        gl.glPushMatrix();
        // The hair starts at the head anchor plus the head offset. The head rotation is applied
        // before the local shift, so the hair turns with the head.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The shift of 0.25 is applied before scaling, so it is in unscaled units.
        gl.glTranslatef(0.00f, 0.25f, 0);
        // Scales the quad by HAIR_SCALE (2) in x and y around the shifted point.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
        TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
        gl.glPopMatrix();
    }


    /**
     * 髪の表側の描画
     */
    @Override
    public void onFrontHairDraw(GL11 gl) {
        // 前髪を描画
        gl.glPushMatrix();
        // This uses the same anchor and head rotation as onBackHairDraw.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The offset and scale match onBackHairDraw, which keeps the front and back hair layers
        // aligned; changing only one shifts them apart.
        gl.glTranslatef(0.00f, 0.25f, 0);
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        gl.glPopMatrix();
    }


	/**
	 * 体の描画
	 */
	@Override
    public void onBodyDraw(GL11 gl) {
	    // 体
	    gl.glPushMatrix();
	    // The body follows the character position x, y alone, so it does not turn with the head.
	    gl.glTranslatef(x, y + 0.0f, 0.0f);
	    // With GL_DST_ALPHA as the source factor, the result is body color × framebuffer alpha +
	    // existing color × (1 − body alpha). The body therefore shows in proportion to the alpha
	    // already left by earlier layers such as the back hair and right arm.
	    gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	    TextureHelper.drawQuad(gl, texture_body, body_vbo);
	    // Source-alpha blending is set back so the parts drawn after the body, from the left arm
	    // onward, blend by their own alpha.
	    gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	    gl.glPopMatrix();
	    gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

    /**
     * 頭に付ける花飾りを描画する関数
     */
    public void onDrawHeadFlower(GL11 gl) {
        gl.glPushMatrix();
        // The flower is placed in the head's frame, with the head rotation applied before its
        // local offset.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // This is the flower's offset from the head anchor. The swing rotation after it pivots
        // here and needs no flag check, because the angle is 0 whenever no swing runs.
        gl.glTranslatef(-0.05f, 0.62f, 0);
        // ヘッドパーツの角度を適用
        gl.glRotatef(optionPartsAngle, 0.0f, 0.0f, 1.0f);
        TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
        gl.glPopMatrix();
    }

    /**
     * 左側オプションパーツの描画
     */
    public void onDrawLeftRibon(GL11 gl) {
        // 左のリボンを描画
        gl.glPushMatrix();
        // The anchor and head rotation come first, so the left ribbon follows the head.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The left ribbon sits on the +x side and turns by the negated angle, mirroring the right
        // ribbon.
        gl.glTranslatef(0.35f, 0.1f, 0);
        // リボンの角度を適用
        if (sideOptionAnimationFlag) {
            gl.glRotatef(-1.0f*sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }
        // This halves the ribbon quad in x and y about its pivot.
        gl.glScalef(0.5f, 0.5f, 0.0f);
        TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
        gl.glPopMatrix();
    }
    /**
     * 右側オプションパーツの描画
     */
    public void onDrawRightRibon(GL11 gl) {
        // 右のリボンを描画
        gl.glPushMatrix();
        // The same head frame as the left ribbon keeps both ribbons moving with the head.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The right ribbon sits on the −x side and turns by the positive angle, the mirror of
        // onDrawLeftRibon.
        gl.glTranslatef(-0.30f, 0.1f, 0);
        // リボンの角度を適用
        if (sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(0.5f, 0.5f, 0.0f);
        TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        gl.glPopMatrix();
    }


	/**
	 * 画像を描画する
	 */
	@Override
	public void onDraw(GL11 gl) {

        // Parts are painted back to front, each drawn over the earlier ones: back hair, right arm,
        // body, left arm, face, both ribbons, front hair, head flower, then the legs. Both ribbons
        // come before the front hair, so the hair overlaps them. The back hair and right arm must
        // come before the body, because its blending reads their alpha.
        onBackHairDraw(gl);


        // 右腕の描画
        onRightArmDraw(gl);


        // 体の描画
        onBodyDraw(gl);

        // 左腕の描画
        onLeftArmDraw(gl);

        // 頭の描画
        onFaceDraw(gl);


        // 右リボンの描画
        onDrawRightRibon(gl);

        // 左リボンの描画
        onDrawLeftRibon(gl);

        // 髪の表側の描画
        onFrontHairDraw(gl);

        // 頭に付ける花飾りの描画
        onDrawHeadFlower(gl);

        // 左脚の描画
        onLeftLegDraw(gl);

        // 右脚の描画
        onRightLegDraw(gl);

    }

}
