/*
 * Draws a character whose two head ornaments sit behind the body and sway gently. onLoadTexture
 * fills the inherited texture and buffer fields with this character's images and adds one quad per
 * ornament, and onDelete frees the same handles, so the two lists must stay in step. onDraw paints
 * both ornaments first, placed from the face position and head angle kept by the base class, then
 * calls the base part methods in a fixed order instead of the base onDraw. onUpdate advances the
 * base state, then steps a slow random sway whose angle onDraw reads on the next frame.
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

public class Character1002 extends BaseCharacterDrawingAbstract {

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
     * Sway state: addOptionAngle is the phase fed to the sine, optionAngle the rotation in degrees
     * read by onDraw, the flag marks a running sway and the count holds the steps taken so far.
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
        // The base cleanup runs first; the handles below match what this class's onLoadTexture
        // assigns, which has no back hair.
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
        // Each ornament gets its own pushed matrix so its transforms do not reach the body parts
        // drawn after it; the frame starts at the face position plus the head offset.
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);

        // The head angle is applied only while either head animation flag is set.
        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0, 0, 1);
        }

        // The right ornament's pivot is straight above the face centre; the sway rotation comes
        // after this translate, so the ornament turns about that point.
        gl.glTranslatef(-0.0f, 0.45f, 0.0f);
        if (optionAnimaionFlag) {
            gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
        }

        gl.glScalef(OPTION_SCALE, OPTION_SCALE, 1.0f);
        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
        gl.glPopMatrix();

        // 左側のパーツ
        gl.glPushMatrix();
        gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0);

        if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0, 0, 1);
        }

        // The left ornament's pivot is slightly right of and lower than the right one's, so the
        // two are not placed symmetrically.
        gl.glTranslatef(0.1f, 0.3f, 0.0f);
        if (optionAnimaionFlag) {
            // The negated angle makes the pair turn in opposite directions: at optionAngle 4 the
            // right turns +4 degrees and the left -4.
            gl.glRotatef(optionAngle * -1.0f, 0, 0, 1);
        }

        gl.glScalef(OPTION_SCALE, OPTION_SCALE, 1.0f);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
        gl.glPopMatrix();

        // Both ornaments are already drawn, so each body part below is painted over them; among
        // the parts the right arm comes before the body and the left arm after it, and the legs
        // come last.
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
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
        this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);
        this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);
        this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_body);
        this.body_vbo = TextureHelper.createBuffers(gl);
        this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);
        this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);
        this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);
        this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);
        this.texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_headparts_left);
        this.leftOption_vbo = TextureHelper.createBuffers(gl);
        this.texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara1002_headparts_right);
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
            // A sway lasts 180 steps of 3, so the phase climbs 3, 6, and so on up to 540, and the
            // angle is the sine of that phase times 5, which keeps it between -5 and 5 degrees: a
            // longer, smaller motion than a 20-step sway.
            if (this.optionAnimationCount < 180) {
                this.addOptionAngle += 3;
                this.optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 5;
                this.optionAnimationCount++;
            } else {
                // The update after the 180th step resets phase, angle and count and clears the
                // flag, so the ornaments return to rest and the next sway starts from zero.
                this.optionAnimationCount = 0;
                this.optionAngle = 0;
                this.addOptionAngle = 0;
                this.optionAnimaionFlag = false;
            }
        }
    }
}
