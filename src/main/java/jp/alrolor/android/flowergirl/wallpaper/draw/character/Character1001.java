/*
 * Draws a character with two swaying head ornaments layered around the base character drawing.
 * onLoadTexture fills the inherited texture and buffer fields with this character's images and
 * adds one quad per ornament, and onDelete frees the same handles, so the two lists must stay in
 * step. onDraw paints the right ornament, then the base character, then the left ornament, placing
 * both from the face position and head angle kept by the base class. onUpdate advances the base
 * state, then steps a short random sway whose angle onDraw reads on the next frame.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

public class Character1001 extends BaseCharacterDrawingAbstract {

    /**
     * Ornament quads are scaled in x and y to half of the character aspect ratio.
     */
    private static final float OPTION_SCALE = CHARACTER_ASPECT_RATIO / 2;

    // 頭部オプションパーツ
    private int texture_option_left;
    /**
     * GL texture handles and buffer ids for the two ornaments, assigned in onLoadTexture and
     * released in onDelete.
     */
    private int texture_option_right;
    private int[] leftOption_vbo;
    private int[] rightOption_vbo;
    /**
     * Sway state: addOptionAngle is the phase fed to the sine, optionAngle the resulting rotation
     * in degrees read by onDraw, the flag marks a running sway and the count holds the steps taken
     * so far.
     */
    private double addOptionAngle;
    private float optionAngle;
    private boolean optionAnimaionFlag;
    private int optionAnimationCount;


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDelete(GL11 gl) {
        // The base cleanup runs first; the handles below are the ones this class's onLoadTexture
        // assigned, including the back hair, which the other two characters here do not load.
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
        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);
        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDraw(GL11 gl) {
        // 右側のパーツ
        gl.glPushMatrix();
        // Each ornament gets its own pushed matrix so its transforms do not leak into the base
        // drawing; the frame starts at the face position plus the head offset, so the ornament
        // moves with the head.
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);

        // The head angle is applied only while either head animation flag is set.
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0, 0, 1);
        }

        // Offset from the face to the right ornament's pivot; the sway rotation comes after this
        // translate, so the ornament turns about this point rather than about the face.
        gl.glTranslatef(-0.3f, 0.55f, 0.0f);
        if (optionAnimaionFlag) {
            gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
        }
        gl.glScalef(OPTION_SCALE, OPTION_SCALE, 0.0f);

        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
        gl.glPopMatrix();

        // The base drawing sits between the two ornaments, so when later draws paint over earlier
        // ones the right ornament lies under the character and the left one over it.
        super.onDraw(gl);

        // 左側のパーツ
        gl.glPushMatrix();
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0, 0, 1);
        }

        gl.glTranslatef(0.3f, 0.55f, 0.0f);
        if (optionAnimaionFlag) {
            // The left ornament turns by the negated angle so the pair sways as mirror images: at
            // optionAngle 12 the right turns +12 degrees and the left -12.
            gl.glRotatef(optionAngle * -1.0f, 0, 0, 1);
        }
        gl.glScalef(OPTION_SCALE, OPTION_SCALE, 0.0f);

        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);
        // Stores evolutionTiming, as it stands after the base initialization, in preferences under
        // preferences_evolution_timing.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        // The base loading runs first, then these fields are set to this character's images, each
        // texture paired with its own buffer from createBuffers.
        super.onLoadTexture(gl, resources);
        this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);
        this.texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_backhair);
        this.backHair_vbo = TextureHelper.createBuffers(gl);
        this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);
        this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_body);
        this.body_vbo = TextureHelper.createBuffers(gl);
        this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);
        this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);
        this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);
        this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);
        this.texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_headparts_left);
        this.leftOption_vbo = TextureHelper.createBuffers(gl);
        this.texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1001_headparts_right);
        this.rightOption_vbo = TextureHelper.createBuffers(gl);
    }


    /**
     * Delegates unchanged to the base class, as onTouchEvent below also does.
     */
    @Override
    public int onTimeClock(int hour, boolean animate) {
        return super.onTimeClock(hour, animate);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onTouchEvent(float normalizedX, float height, int timeSequence) {
        super.onTouchEvent(normalizedX, height, timeSequence);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdate() {
        // The base update runs before the sway step on every frame.
        super.onUpdate();

        // オプションパーツのアニメーション
        if (!this.optionAnimaionFlag) {
            // While idle, each update has a 1 in 100 chance to start a sway, since nextInt(100)
            // yields 0 to 99.
            if (RenderThread.random.nextInt(100) == 0) {
                this.optionAnimaionFlag = true;
            }
        } else {
            // A sway lasts 20 steps of 36, so the phase climbs 36, 72, and so on up to 720, and
            // the angle is the sine of that phase times 20, which keeps it between -20 and 20
            // degrees.
            if (this.optionAnimationCount < 20) {
                this.addOptionAngle += 36;
                this.optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 20;
                this.optionAnimationCount++;
            } else {
                // The update after the 20th step resets phase, angle and count and clears the
                // flag, so the ornaments return to rest and the next sway starts from zero.
                this.optionAnimationCount = 0;
                this.optionAngle = 0;
                this.addOptionAngle = 0;
                this.optionAnimaionFlag = false;
            }
        }
    }
}
