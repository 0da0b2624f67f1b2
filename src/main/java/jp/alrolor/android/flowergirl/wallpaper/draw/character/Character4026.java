/*
 * Draws one wallpaper character as a stack of textured quads and randomly swings its two side hair
 * parts. onLoadTexture fills a texture handle and buffer handle for every part, onDraw paints the
 * parts through the per-part draw methods, and onDelete releases the same handles, so loading must
 * come before drawing and deleting. onUpdate runs the base update and then advances two random
 * animation cycles, and the side-hair draw methods read the resulting angle. Each head-attached
 * part is placed relative to posHair plus the head offsets and tilted by headAngle only while a
 * base head animation flag is set.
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
 * キャラクタのクラス
 *
 */
public class Character4026 extends BaseCharacterDrawingAbstract {

    /**
     * Texture and buffer handles for the right and left side hair parts, set by onLoadTexture and
     * freed by onDelete.
     */
    private int texture_optionParts_right;
    private int[] vbo_optionParts_right;

    private int texture_optionParts_left;
    private int[] vbo_optionParts_left;

    /**
     * Uniform x/y scale for the front and back hair quads; z stays 1.
     */
    private static final float HAIR_SCALE = 2.0f;

    /**
     * Current swing values from onUpdate: optionAngle stays within -30..30 and sideOptionAngle
     * within -3..3, and both are reset to 0 when their cycle ends.
     */
    private float optionAngle;
    private float sideOptionAngle;

    /**
     * First cycle state: the active flag, an accumulator that grows by 72 per step, and a step
     * count that ends the cycle after 20 steps.
     */
    private boolean optionAnimaionFlag;
    private double addOptionAngle;
    private int optionAnimationCount;

    /**
     * Side cycle state: the accumulator grows by 6 per step and the cycle ends after 60 steps.
     */
    private boolean sideOptionAnimationFlag;
    private double addSideOptionAngle;
    private int sideOptionAnimationCount;



    /**
     * Translating to the head anchor before rotating makes the head tilt pivot at posHair plus the
     * head offset; the 0.25 lift and the scale then act in the tilted frame. Push and pop keep
     * these transforms out of the next part.
     */
    @Override
    public void onBackHairDraw(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1);
        }
        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1);

        TextureHelper.drawQuad(gl, this.texture_backHair, this.backHair_vbo);
        gl.glPopMatrix();
    }

    /**
     * Runs the base cleanup, then frees every texture and buffer pair made in onLoadTexture. A
     * part added there needs a matching pair here, or its GL objects stay allocated.
     */
    @Override
    public void onDelete(GL11 gl) {
        super.onDelete(gl);
        // 前髪
        TextureHelper.deleteTexture(gl, this.texture_frontHair);
        TextureHelper.deleteBuffers(gl, this.frontHair_vbo);

        // ヘアシャドウ
        TextureHelper.deleteTexture(gl, this.texture_hairShadow);
        TextureHelper.deleteBuffers(gl, this.hairShadow_vbo);

        // 体
        TextureHelper.deleteTexture(gl, this.texture_body);
        TextureHelper.deleteBuffers(gl, this.body_vbo);

        // 左腕
        TextureHelper.deleteTexture(gl, this.texture_leftArm);
        TextureHelper.deleteBuffers(gl, this.leftArm_vbo);

        // 右腕
        TextureHelper.deleteTexture(gl, this.texture_rightArm);
        TextureHelper.deleteBuffers(gl, this.rightArm_vbo);

        // 左脚
        TextureHelper.deleteTexture(gl, this.texture_leftLeg);
        TextureHelper.deleteBuffers(gl, this.leftLeg_vbo);

        // 右脚
        TextureHelper.deleteTexture(gl, this.texture_rightLeg);
        TextureHelper.deleteBuffers(gl, this.rightLeg_vbo);

        //オプションパーツ
        TextureHelper.deleteTexture(gl, this.texture_optionParts_right);
        TextureHelper.deleteBuffers(gl, this.vbo_optionParts_right);

        TextureHelper.deleteTexture(gl, this.texture_optionParts_left);
        TextureHelper.deleteBuffers(gl, this.vbo_optionParts_left);

        //後ろ髪
        TextureHelper.deleteTexture(gl, this.texture_backHair);
        TextureHelper.deleteBuffers(gl, this.backHair_vbo);



    }

    /**
     * The call order sets which part is painted after which: back hair first, then the right arm,
     * body, left arm, face, right side part, front hair and left side part, with the legs last.
     */
    @Override
    public void onDraw(GL11 gl) {

        //後ろ髪
        onBackHairDraw(gl);

        //右腕
        onRightArmDraw(gl);

        //Body
        onBodyDraw(gl);

        // 腕
        onLeftArmDraw(gl);

        // 顔
        onFaceDraw(gl);

        //ヒラヒラおさげ右横
        onDrawRightHair(gl);
        //前髪
        onFrontHairDraw(gl);

        //ヒラヒラおさげ左後ろ
        onDrawLeftHair(gl);
        //左脚
        onLeftLegDraw(gl);

        //右脚
        onRightLegDraw(gl);

    }
    /**
     * ヒラヒラおさげ右横
     */
    public void onDrawRightHair(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1);
        }

        // Offset from the head anchor to the right side part. It is applied after the head tilt so
        // the part follows the head, and the swing below pivots at this point.
        gl.glTranslatef(-0.33f, 0.25f, 0.0f);

        if(sideOptionAnimationFlag) {
            gl.glRotatef(sideOptionAngle, 0.0f, 0.0f, 1);
        }
        gl.glScalef(1, 1, 1);

        TextureHelper.drawQuad(gl, this.texture_optionParts_right, this.vbo_optionParts_right);
        gl.glPopMatrix();
    }


    /**
     * ヒラヒラおさげ左後ろ
     */
    public void onDrawLeftHair(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1);
        }
        gl.glTranslatef(0.35f, 0.27f, 0.0f);

        if(sideOptionAnimationFlag) {
            // The negated angle makes the left part swing opposite to the right one, so the pair
            // moves as a mirror image.
            gl.glRotatef(sideOptionAngle*-1, 0.0f, 0.0f, 1);
        }

        gl.glScalef(1, 1, 1);
        TextureHelper.drawQuad(gl, this.texture_optionParts_left, this.vbo_optionParts_left);
        gl.glPopMatrix();
    }

    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
            gl.glRotatef(headAngle, 0.0f, 0.0f, 1);
        }
        // Uses the same lift and scale as onBackHairDraw so the front and back hair quads line up.
        gl.glTranslatef(0.0f, 0.25f, 0.0f);
        gl.glScalef(HAIR_SCALE, HAIR_SCALE, 1);

        TextureHelper.drawQuad(gl, this.texture_frontHair, this.frontHair_vbo);
        gl.glPopMatrix();
    }


    /**
     * The preference is written after the base initialization, so it stores whatever
     * evolutionTiming holds at that point.
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {

        super.onInitialization(context, db);

        //progress of evolution
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /**
     * Each part gets a texture from its drawable and a fresh buffer handle; onDraw needs these
     * fields to be set.
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {

        super.onLoadTexture(gl, resources);

        // 前髪
        this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);

        // ヘアシャドウ
        this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);

        // 体
        this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_body);
        this.body_vbo = TextureHelper.createBuffers(gl);

        // 左腕
        this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);

        // 右腕
        this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);

        // 左脚
        this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);

        // 右脚
        this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);
        //オプションパーツ
        this.texture_optionParts_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_headparts_right);
        this.vbo_optionParts_right = TextureHelper.createBuffers(gl);

        this.texture_optionParts_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_headparts_left);
        this.vbo_optionParts_left = TextureHelper.createBuffers(gl);

        //後ろ髪
        this.texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara4026_backhair);
        this.backHair_vbo = TextureHelper.createBuffers(gl);

    }

    @Override
    public void onUpdate() {

        super.onUpdate();

        // While idle, each update has a 1 in 100 chance to start, because nextInt(100) returns
        // 0..99.
        if(!this.optionAnimaionFlag) {
            if(RenderThread.random.nextInt(100) == 0) {
                this.optionAnimaionFlag = true;
            }
        } else {
            // While active, 20 steps of 72 take the accumulator from 72 to 1440, and its sine
            // scaled by 30 gives the angle. The 21st active call resets all three values and
            // clears the flag, so a new start needs another random hit.
            if(this.optionAnimationCount < 20) {
                this.addOptionAngle += 72.0d;
                this.optionAngle = (float) Math.sin(this.getRadian(this.addOptionAngle)) * 30.0f;
                this.optionAnimationCount++;
            } else {
                this.optionAnimationCount = 0;
                this.optionAngle = 0.0f;
                this.addOptionAngle = 0.0d;
                this.optionAnimaionFlag = false;
            }
        }
        // The side cycle starts on a 1 in 50 chance. Its 60 steps of 6 take the accumulator to
        // 360, and the sine scaled by 3 keeps the tilt within 3 degrees. The 61st call leaves
        // sideOptionAngle at 0.
        if(!this.sideOptionAnimationFlag) {
            if(RenderThread.random.nextInt(50) == 0) {
                this.sideOptionAnimationFlag = true;
            }
        } else {
            if(this.sideOptionAnimationCount < 60) {
                this.addSideOptionAngle += 6.0d;
                this.sideOptionAngle = (float) Math.sin(this.getRadian(this.addSideOptionAngle)) * 3.0f;
                this.sideOptionAnimationCount++;
            } else {
                this.sideOptionAnimationCount = 0;
                this.sideOptionAngle = 0.0f;
                this.addSideOptionAngle = 0.0d;
                this.sideOptionAnimationFlag = false;
            }
        }
    }

}
