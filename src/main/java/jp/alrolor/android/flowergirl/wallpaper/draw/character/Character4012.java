/*
 * Draws one wallpaper character as layered textured quads with OpenGL ES 1.1, on top of the shared
 * base drawing class. onLoadTexture fills the inherited part fields and this class's three head
 * accessories, each with a buffer from TextureHelper, and onDelete frees the same pairs. onUpdate
 * runs once per tick and drives two random swing animations whose angles onDraw reads: one for the
 * head flower and one shared by the two ribbons. onDraw paints parts back to front; the right
 * ribbon comes before the front hair and the left ribbon after it, so only the left one sits over
 * the hair.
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

public class Character4012 extends BaseCharacterDrawingAbstract {

	/** ヘア画像のスケール */
	private static final float HAIR_SCALE = 2.0f;

	/** オプションパーツのアニメーション変数 */
	private float optionPartsAngle = 0.0f;
	/**
	 * Ticks elapsed in the current head flower swing; it counts up to 40 and is set back to 0 when
	 * the swing ends.
	 */
	private int optionPartsAnimationCount = 0;
	/**
	 * True while the head flower swings; an idle tick sets it with a 1 in 200 chance.
	 */
	private boolean optionPartsAnimationFlag = false;
	/**
	 * Phase passed to the sine, raised by 72 each tick; it is reset to 0 with the angle so every
	 * swing starts from rest.
	 */
	private double addOptionPartsAngle = 0.0;

	/** 横オプションのアニメーション変数 */
	private float sideOptionAngle = 0.0f;
	/**
	 * Ticks elapsed in the current ribbon swing; the swing ends after 240.
	 */
	private int sideOptionAnimationCount = 0;
	/**
	 * True while the ribbons swing; an idle tick sets it with a 1 in 50 chance, and both ribbon
	 * draw methods read it.
	 */
	private boolean sideOptionAnimationFlag = false;
	/**
	 * Ribbon phase, raised by 6 each tick, so it reaches 1440 after 240 ticks, just before the
	 * reset.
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
	public Character4012() {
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

        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        // The accessory textures live in this class's own fields. Each one gets its own buffer,
        // and onDelete must release every pair created here.
        texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_headparts_right);
        vbo_optionParts_right = TextureHelper.createBuffers(gl);

        texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_headparts_left);
        vbo_optionParts_left = TextureHelper.createBuffers(gl);

        texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4012_headparts);
        vbo_optionParts_headParts = TextureHelper.createBuffers(gl);

    }

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onInitialization(android.content.Context, android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {

        super.onInitialization(context, db);
        // This runs after the base setup, so it saves whatever evolutionTiming holds at that point
        // under this preference key.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);

    }

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onDelete(javax.microedition.khronos.opengles.GL11)
     */
    @Override
    public void onDelete(GL11 gl) {
        // Base cleanup runs first. Then each texture and buffer pair made in onLoadTexture is
        // released, including the three accessory pairs that only this class owns.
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
        // The base tick runs first. The two accessory animations below advance on their own, one
        // step per call.
        super.onUpdate();


        //////////////////////
        // オプションパーツの座標の更新
        if (!optionPartsAnimationFlag) {
            // While idle, each tick has a 1 in 200 chance to start a swing; the angle first moves
            // on the following call.
            int rand = RenderThread.random.nextInt(200);
            if (rand == 0) {
                optionPartsAnimationFlag = true;
            }
        } else {
            // Example: the first active tick sets the phase to 72 and the angle to 30 ×
            // sin(getRadian(72)); the sine keeps the angle within ±30. After 40 ticks the phase is
            // 2880, and the next call takes the reset branch.
            if (optionPartsAnimationCount < 40) {
                addOptionPartsAngle += 72.0;
                optionPartsAngle = (float) Math.sin(getRadian(addOptionPartsAngle))*30.0f;
                optionPartsAnimationCount++;
            } else {
                // The angle goes back to 0, so onDrawHeadFlower, which rotates by it without
                // checking the flag, draws the flower upright between swings.
                optionPartsAnimationCount = 0;
                optionPartsAngle = 0.0f;
                addOptionPartsAngle = 0;
                optionPartsAnimationFlag = false;
            }
        }

        //////////////////////
        // サイドオプションパーツの座標の更新
        if (!sideOptionAnimationFlag) {
            // Ribbon swings start more often than flower swings: a 1 in 50 chance per idle tick.
            int rand = RenderThread.random.nextInt(50);
            if (rand == 0) {
                sideOptionAnimationFlag = true;
            }
        } else {
            // The swing lasts 240 ticks at 6 per tick, and the factor 6 keeps the ribbon angle
            // within ±6.
            if (sideOptionAnimationCount < 240) {
                addSideOptionAngle += 6.0;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle))*6.0f;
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
	 * 画像を描画
	 */
	@Override
    public void onDraw(GL11 gl) {

        // ヘアの背面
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

        // 髪の表側の描画
        onFrontHairDraw(gl);

        // 左リボンの描画
        onDrawLeftRibon(gl);

        // 頭に付ける花飾りの描画
        onDrawHeadFlower(gl);

        // 左脚の描画
        onLeftLegDraw(gl);

        // 右脚の描画
        onRightLegDraw(gl);
	}

    /**
     * 頭に付ける花飾りを描画する関数
     */
    public void onDrawHeadFlower(GL11 gl) {
        // The push and pop keep these transforms from reaching parts drawn later.
        gl.glPushMatrix();
        // Start at the head anchor plus the head offset and apply the head rotation first. The
        // local offset below is then measured in the turned head frame, so the flower follows the
        // head.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // This is the flower's offset from the head anchor. The swing rotation that follows pivots
        // around this point, and it needs no flag check because the angle is 0 whenever no swing
        // runs.
        gl.glTranslatef(-0.10f, 0.62f, 0);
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
        // The head anchor and head rotation come first, as in onDrawHeadFlower, so the ribbon
        // moves with the head.
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The left ribbon sits on the +x side. It turns by the negated ribbon angle, so it mirrors
        // the right ribbon's swing.
        gl.glTranslatef(0.30f, 0.08f, 0);
        // リボンの角度を適用
        if (sideOptionAnimationFlag) {
            gl.glRotatef(-1.0f*sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }
        // This halves the quad in x and y about the ribbon's pivot; a z scale of 1 leaves depth
        // unchanged.
        gl.glScalef(0.5f, 0.5f, 1.0f);
        TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
        gl.glPopMatrix();
    }

    /**
     * 右側オプションパーツの描画
     */
    public void onDrawRightRibon(GL11 gl) {
        // 右のリボンを描画
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0]+addHeadX, posHair[1]+addHeadY, 0);
        // 首振りアニメーションを適用
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }
        // The right ribbon is offset to −x and turns by the positive angle, the mirror of
        // onDrawLeftRibon.
        gl.glTranslatef(-0.25f, 0.08f, 0);
        // リボンの角度を適用
        if (sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(0.5f, 0.5f, 1.0f);
        TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        gl.glPopMatrix();
    }


}
