/*
 * Draws one wallpaper character from per-part textures and animates its head ornaments frame by
 * frame. onLoadTexture pairs each part's texture with a buffer, onDraw layers the parts in a fixed
 * order, and onDelete frees the same pairs, so a part added in one place needs matching entries in
 * the other. Every head-mounted part repeats the same head transform (hair anchor plus head
 * offset, tilted by headAngle during the default or sleep animation), so it moves with the head.
 * onUpdate spins the head flower without pause and now and then starts a short mirrored sway of
 * the two side ribbons.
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
 * ID:4016
 */
public class Character4016 extends BaseCharacterDrawingAbstract {

    /**
     * Spin of the head flower in degrees. onUpdate lowers it by 0.5 and wraps it to 360 once it
     * reaches 0 or less, so it stays in [0, 359.5]. A full turn takes 720 updates.
     */
    private float optionPartsAngle;

    /**
     * True while a ribbon sway is running. onUpdate sets and clears it, and the ribbon draw
     * methods apply sideOptionAngle only while it is set.
     */
    private boolean sideOptionAnimationFlag;

    /**
     * Updates spent in the current sway, from 0 up to 60. Reaching 60 ends the sway.
     */
    private int sideOptionAnimationCount;

    /**
     * Phase of the sway. It grows by 6 per update, so 60 updates take it from 0 to 360.
     */
    private double addSideOptionAngle;

    /**
     * Ribbon tilt derived from the phase as sin times 3, so it never exceeds 3 either way.
     */
    private float sideOptionAngle;

    private int texture_optionParts_headParts;

    private int texture_optionParts_left;

    private int texture_optionParts_right;

    private int[] vbo_optionParts_headParts;

    private int[] vbo_optionParts_left;

    private int[] vbo_optionParts_right;

    private static final float HAIR_SCALE = 2.0f;

    /**
     * Frees every texture and buffer pair that onLoadTexture created for this character, after the
     * base class cleanup.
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
        // Later calls overlap earlier ones. The right ribbon goes before the flower and front hair
        // so it sits behind them, and the left ribbon goes after them so it sits in front.
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onDrawRightRibon(gl);
        // ヘッドオプションパーツの花
        onDrawHeadFlower(gl);
        onFrontHairDraw(gl);
        onDrawLeftRibon(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
    }

    /**
     * ヘッドオプションパーツの花を描画します。
     * 
     * @param gl
     */
    public void onDrawHeadFlower(GL11 gl) {
        // The push/pop pair keeps this part's transforms from leaking into the next part's
        // drawing.
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0f);
            // 通常または居眠り状態のみ首を振る
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0f, 0f, 1f);
            }
            // Offset and spin are applied after the head tilt, so the flower keeps its place on a
            // tilted head and turns about its own centre.
            gl.glTranslatef(0.12f, 0.7f, 0f);
            gl.glRotatef(optionPartsAngle, 0f, 0f, 1f);
            // Draws the flower quad at half size.
            gl.glScalef(0.5f, 0.5f, 0f);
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
            gl.glTranslatef(0.34f, 0.5f, 0f);
            // The angle is negated here and not in the right ribbon, so the two ribbons swing in
            // mirror image.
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
            // Mirror of the left ribbon's offset across the head's centre line.
            gl.glTranslatef(-0.34f, 0.5f, 0f);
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
            // Front hair is raised 0.25 from the head anchor and drawn at twice the quad size.
            gl.glTranslatef(0f, 0.25f, 0f);
            gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
            TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        }
        gl.glPopMatrix();
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        // Stores the inherited evolutionTiming value under this preference key once the base
        // initialization has run.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base textures load first. Each part below then gets its own texture and a fresh buffer
        // set, which onDelete must release.
        super.onLoadTexture(gl, res);

        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_headparts_right);
        vbo_optionParts_right = TextureHelper.createBuffers(gl);

        texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_headparts_left);
        vbo_optionParts_left = TextureHelper.createBuffers(gl);

        texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4016_headparts);
        vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // 頭の花の回転
        if (optionPartsAngle <= 0) {
            optionPartsAngle = 360f;
        }
        optionPartsAngle -= 0.5f;

        // 両側のリボンの動き
        if (!sideOptionAnimationFlag) {
            // Each idle update has a 1 in 50 chance of starting a sway.
            if (RenderThread.random.nextInt(50) == 0) {
                sideOptionAnimationFlag = true;
            }
        } else {
            // Example, if getRadian takes degrees: after update 15 the phase is 90 and the tilt is
            // 3. After update 30 it is 180 and the tilt is 0. After update 45 the tilt is -3, and
            // after update 60 it is back at 0.
            if (sideOptionAnimationCount < 60) {
                addSideOptionAngle += 6f;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 3.0f;
                sideOptionAnimationCount++;
            } else {
                // The sway ends on the update after the 60th step. Resetting the phase and tilt
                // makes the next sway start from rest.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0f;
                sideOptionAnimationFlag = false;
            }
        }

    }

}
