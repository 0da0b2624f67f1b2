/*
 * Draws a wallpaper character with the same load, draw and delete pairing as its sibling
 * characters, and the same head transform for every head-mounted part. Its top ornament does not
 * spin. Instead it sways on its own random timer, separate from the side ribbons. Each ribbon
 * animation is chosen at random as either a short sway or, rarely, one full turn. Both ribbons are
 * drawn after the front hair, so they overlap it.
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
 * ID:4017
 */
public class Character4017 extends BaseCharacterDrawingAbstract {

    /**
     * Ribbon angle in degrees. It stays within 3 either way during a sway, and climbs from 0 to
     * 360 in steps of 10 during a full turn.
     */
    private float sideOptionAngle;

    /**
     * Sway phase, grown by 6 per update.
     */
    private double addSideOptionAngle;

    private boolean sideOptionAnimationFlag;

    /**
     * True while the top ornament is swaying. It gates the rotation in onDrawHeadFlower.
     */
    private boolean topOptionAnimaionFlag;

    /**
     * Sway updates counted toward the limit of 60. A full turn does not advance it.
     */
    private int sideOptionAnimationCount;

    // 0で一回転、それ以外は揺れる
    private int rotationFlag;

    /**
     * Top ornament tilt, sin of its phase times 3.
     */
    private float topOptionAngle;

    /**
     * Top ornament phase, grown by 2 per update.
     */
    private double addTopOptionAngle;

    /**
     * Updates spent in the top sway, from 0 up to 270.
     */
    private int topOptionAnimationCount;

    private int texture_optionParts_headParts;

    private int texture_optionParts_left;

    private int texture_optionParts_right;

    private int[] vbo_optionParts_headParts;

    private int[] vbo_optionParts_left;

    private int[] vbo_optionParts_right;

    private static final float HAIR_SCALE = 2.0f;

    /**
     * Releases every texture and buffer pair created in onLoadTexture, after the base cleanup.
     */
    @Override
    public void onDelete(GL11 gl) {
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

        TextureHelper.deleteTexture(gl, texture_optionParts_right);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

        TextureHelper.deleteTexture(gl, texture_optionParts_left);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_left);

        TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
        TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);
    }

    @Override
    public void onDraw(GL11 gl) {
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        // The top ornament goes under the front hair, while both ribbons go over it.
        onDrawHeadFlower(gl);
        onFrontHairDraw(gl);
        onDrawRightRibon(gl);
        onDrawLeftRibon(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
    }

    /**
     * ヘッドオプションパーツの飾りを描画します。
     * 
     * @param gl
     */
    public void onDrawHeadFlower(GL11 gl) {
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
            // 通常または居眠り状態のみ首を振る
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0f, 0f, 1f);
            }
            // The ornament sits just above the head anchor, after the head tilt. Its sway angle is
            // negated, so it tilts opposite to the right ribbon.
            gl.glTranslatef(-0.01f, 0.72f, 0f);
            if (topOptionAnimaionFlag) {
                gl.glRotatef(topOptionAngle * -1.0f, 0f, 0f, 1f);
            }
            TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);
        }
        gl.glPopMatrix();
    }

    /**
     * 左側のリボンを描画します。
     * 
     * @param gl
     */
    public void onDrawLeftRibon(GL11 gl) {
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
            // 通常または居眠り状態のみ首を振る
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0f, 0f, 1f);
            }
            // The left ribbon's offset is mirrored on x, but its y is 0.14 where the right
            // ribbon's is 0.12.
            gl.glTranslatef(0.26f, 0.14f, 0f);
            if (sideOptionAnimationFlag) {
                gl.glRotatef(sideOptionAngle * -1.0f, 0f, 0f, 1f);
            }
            TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);
        }
        gl.glPopMatrix();
    }

    /**
     * 右側のリボンを描画します。
     * 
     * @param gl
     */
    public void onDrawRightRibon(GL11 gl) {
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
            // 通常または居眠り状態のみ首を振る
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0f, 0f, 1f);
            }
            gl.glTranslatef(-0.26f, 0.12f, 0f);
            if (sideOptionAnimationFlag) {
                gl.glRotatef(sideOptionAngle, 0f, 0f, 1f);
            }
            TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
        }
        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
            // 通常または居眠り状態のみ首を振る
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0f, 0f, 1f);
            }
            gl.glTranslatef(0f, 0.25f, 0f);
            gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
            TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        }
        gl.glPopMatrix();
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        // Writes the inherited evolutionTiming into preferences after the base initialization.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base textures first, then each part's own texture with a fresh buffer set.
        super.onLoadTexture(gl, res);

        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_headparts_right);
        vbo_optionParts_right = TextureHelper.createBuffers(gl);

        texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_headparts_left);
        vbo_optionParts_left = TextureHelper.createBuffers(gl);

        texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4017_headparts);
        vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // 両側のリボンの動き
        if (!sideOptionAnimationFlag) {
            // Each idle update has a 1 in 50 chance of starting a ribbon animation.
            if (RenderThread.random.nextInt(50) == 0) {
                sideOptionAnimationFlag = true;
                // nextInt(100) gives 0 to 99. Only 0 chooses a full turn, so about 1 animation in
                // 100 is a turn and the rest are sways.
                rotationFlag = RenderThread.random.nextInt(100);
            }
        } else {
            if (sideOptionAnimationCount < 60) {
                if (rotationFlag == 0) {
                    // The turn adds 10 per update and leaves the counter untouched, so the
                    // 60-update limit never cuts it short. Starting from 0, the 36th update
                    // reaches 360 and resets at once, so the drawn angles run 10 to 350.
                    sideOptionAngle += 10f;
                    if (sideOptionAngle >= 360f) {
                        sideOptionAnimationCount = 0;
                        sideOptionAngle = 0.0f;
                        sideOptionAnimationFlag = false;
                        // -1 marks no active choice. The next start overwrites it anyway.
                        rotationFlag = -1;
                    }
                } else {
                    // Sway as in the flower character. If getRadian takes degrees, 60 steps of 6
                    // make one sine cycle that peaks at 3 either way.
                    addSideOptionAngle += 6f;
                    sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
                    sideOptionAnimationCount++;
                }
            } else {
                // The sway ends once 60 steps are done. Everything is reset, so the next animation
                // starts from rest.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0f;
                sideOptionAnimationFlag = false;
                rotationFlag = -1;
            }
        }

        // 上のリボン飾りの動き
        if (!topOptionAnimaionFlag) {
            // Each idle update has a 1 in 20 chance of starting a top sway.
            if (RenderThread.random.nextInt(20) == 0) {
                topOptionAnimaionFlag = true;
            }
        } else {
            // Example, if getRadian takes degrees: 270 steps of 2 make a phase of 540, which is
            // one and a half sine cycles. The tilt ends near 0 (sin 540 = 0), so the reset below
            // causes no visible jump.
            if (topOptionAnimationCount < 270) {
                addTopOptionAngle += 2f;
                topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 3.0f;
                topOptionAnimationCount++;
            } else {
                // Clearing the flag and phase makes the ornament rest until the random start fires
                // again.
                topOptionAnimationCount = 0;
                topOptionAngle = 0.0f;
                addTopOptionAngle = 0.0f;
                topOptionAnimaionFlag = false;
            }
        }
    }
}
