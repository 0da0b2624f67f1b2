/*
 * Draws another character variant: a doubled-size front and back hair, an extra head item drawn
 * with the front hair, and a head accessory that swings at random. onLoadTexture creates the
 * texture and buffer pairs that onDelete frees. onUpdate advances the swing state that onDraw
 * reads. onDraw runs the inherited drawing first and then adds the accessory on top, placing it
 * from the head position and tilt. Initialization also writes the evolution timing to preferences.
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

public class Character8002 extends BaseCharacterDrawingAbstract {

    /**
     * 髪の描写倍率
     */
    private static final float HAIR_SCALE = 2.0f;

    /**
     * 頭パーツ用テクスチャ
     */
    private int texture_option;

    /**
     * Vertex buffer for the head accessory texture held in texture_option.
     */
    private int[] option_vbo;

    private int texture_option_headItem;

    /**
     * ヘッドパーツのVBO
     */
    private int[] option_item_vbo;

    /**
     * 頭アクセサリー描画用アニメーション
     */
    private float optionAngle;
    /**
     * Swing state: the count is the steps taken, optionAnimaionFlag marks a swing in progress, and
     * addOptionAngle is the sine phase.
     */
    private int optionAnimationCount;
    private boolean optionAnimaionFlag;
    private double addOptionAngle;

    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        // The base parts load first, and then this variant's images are assigned to the inherited
        // part fields.
        super.onLoadTexture(gl, resources);

        texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_backhair);
        backHair_vbo = TextureHelper.createBuffers(gl);

        texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_body);
        body_vbo = TextureHelper.createBuffers(gl);

        texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        texture_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_headparts);
        option_vbo = TextureHelper.createBuffers(gl);

        // The extra head item is drawn inside onFrontHairDraw, not in onDraw.
        texture_option_headItem = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara8002_headparts_item);
        option_item_vbo = TextureHelper.createBuffers(gl);

    }

    @Override
    public void onDelete(GL11 gl) {
        // Frees each handle pair created in onLoadTexture; keep the two lists in step.
        super.onDelete(gl);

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

        TextureHelper.deleteTexture(gl, texture_option);
        TextureHelper.deleteBuffers(gl, option_vbo);

        TextureHelper.deleteTexture(gl, texture_option_headItem);
        TextureHelper.deleteBuffers(gl, option_item_vbo);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // オプションアニメーション
        if (!optionAnimaionFlag) {
            // While idle, each call has a 1 in 50 chance to start the accessory swing.
            int statsNumber = RenderThread.random.nextInt(50);

            if (statsNumber == 0) {
                optionAnimaionFlag = true;
            }
        } else {
            // A swing takes 10 steps of 18, so the phase goes 18 … 180. The angle is sin of the
            // phase times 15, within ±15; at step 5 the phase is 90.
            if (optionAnimationCount < 10) {
                addOptionAngle += 18;
                optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 15;
                optionAnimationCount++;
            } else {
                // The 11th call returns the angle to 0 and clears the flag, and the next trigger
                // roll happens on a later call.
                optionAnimationCount = 0;
                optionAngle = 0;
                addOptionAngle = 0;
                optionAnimaionFlag = false;
            }
        }
    }

    @Override
    public void onBackHairDraw(GL11 gl) {
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        // HAIR_SCALE doubles x and y and zeroes z. The 0.25 lift comes before it, so the lift is
        // in unscaled units.
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

        TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onDraw(GL11 gl) {
        // The inherited drawing runs first, so the accessory drawn below lands on top of every
        // base part.
        super.onDraw(gl);

        // 頭のパーツ
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        // The attach offset follows the head tilt, so the accessory stays fixed to the head as it
        // turns.
        gl.glTranslatef(-0.27f, 0.53f, 0.0f);

        // アクセサリーアニメーション
        if (optionAnimaionFlag) {
            // The accessory rotates about its attach point only while a swing runs.
            gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
        }

        // アクセサリー
        gl.glScalef(0.5f, 0.5f, 1.0f);
        // The accessory is drawn at half size; z is kept at 1 here, unlike the hair scaling.
        TextureHelper.drawQuad(gl, texture_option, option_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();

        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);

        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

        // The head item shares the front hair's transform, so it is also doubled and is drawn over
        // the hair.
        TextureHelper.drawQuad(gl, texture_option_headItem, option_item_vbo);

        gl.glPopMatrix();
    }

    @Override
    public int onTimeClock(int animationStatus, boolean sleepOccuredFlag) {
        return super.onTimeClock(animationStatus, sleepOccuredFlag);
    }

    @Override
    public void onTouchEvent(float x, float y, int id) {

        super.onTouchEvent(x, y, id);
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Stores the inherited evolutionTiming under the preference key after base setup.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

}
