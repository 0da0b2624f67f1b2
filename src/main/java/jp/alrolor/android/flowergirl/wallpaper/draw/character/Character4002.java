/*
 * Draws one character as a stack of textured quads with OpenGL ES 1.1, adding a head ornament and
 * two body-side ornaments to the parts and head pose kept in the base class. onLoadTexture fills
 * every texture and buffer field, and onDelete frees the same set, so it must only run after
 * loading. onUpdate moves two swing animations, each started at random and run for a fixed number
 * of calls. onDraw then paints the parts in a fixed order using those angles and the head offset
 * and angle from the base class.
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

public class Character4002 extends BaseCharacterDrawingAbstract {

    /**
     * A texture handle and a buffer array for each of the three ornaments; they are set by
     * onLoadTexture and released by onDelete.
     */
    private int texture_option_top;
    private int[] topOption_vbo;
    private int texture_option_left;
    private int[] leftOption_vbo;
    private int texture_option_right;
    private int[] rightOption_vbo;
    /**
     * Rotation angles in degrees handed to glRotatef; they stay 0 whenever their animation is
     * idle.
     */
    private float topOptionAngle;
    private float sideOptionAngle;
    /**
     * While a flag is set, its count holds how many steps of that swing have run; the count goes
     * back to 0 when the swing ends.
     */
    private boolean topOptionAnimaionFlag;
    private int topOptionAnimationCount;
    private boolean sideOptionAnimationFlag;
    private int sideOptionAnimationCount;
    /**
     * Growing inputs to the sine in onUpdate; a swing's angle is the sine of this value times its
     * amplitude.
     */
    private double addTopOptionAngle;
    private double addSideOptionAngle;

    @Override
    public void onDraw(GL11 gl) {
        onBackHairDraw(gl);
        onDrawSideBodyParts(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
        onFrontHairDraw(gl);
        onDrawHeadParts(gl);
    }

    @Override
    public void onLoadTexture(GL11 gl, Resources resources) {
        // The base class loads first, and this class then replaces the part textures and buffers
        // with this character's drawables.
        super.onLoadTexture(gl, resources);

        this.texture_frontHair = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_front_hair);
        this.frontHair_vbo = TextureHelper.createBuffers(gl);

        this.texture_backHair = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_backhair);
        this.backHair_vbo = TextureHelper.createBuffers(gl);

        this.texture_hairShadow = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_hair_shadow);
        this.hairShadow_vbo = TextureHelper.createBuffers(gl);

        this.texture_body = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_body);
        this.body_vbo = TextureHelper.createBuffers(gl);

        this.texture_leftArm = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_arm_left);
        this.leftArm_vbo = TextureHelper.createBuffers(gl);

        this.texture_rightArm = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_arm_right);
        this.rightArm_vbo = TextureHelper.createBuffers(gl);

        this.texture_leftLeg = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_leg_left);
        this.leftLeg_vbo = TextureHelper.createBuffers(gl);

        this.texture_rightLeg = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_leg_right);
        this.rightLeg_vbo = TextureHelper.createBuffers(gl);

        this.texture_option_top = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_headparts);
        this.topOption_vbo = TextureHelper.createBuffers(gl);

        this.texture_option_left = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_bodyparts_left);
        this.leftOption_vbo = TextureHelper.createBuffers(gl);

        this.texture_option_right = TextureHelper.loadTexture(gl, resources,
                R.drawable.wallpaper_chara4002_bodyparts_right);
        this.rightOption_vbo = TextureHelper.createBuffers(gl);
    }

    @Override
    public void onDelete(GL11 gl) {
        // Frees every handle that onLoadTexture created, including the three ornament pairs that
        // the base class does not know about.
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

        TextureHelper.deleteTexture(gl, texture_option_top);
        TextureHelper.deleteBuffers(gl, topOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // When idle, a swing starts with a chance of 1 in 100 on each call. A running swing takes
        // 30 steps of 48, so the input reaches 1440 and the angle stays within ±5. The call after
        // the last step resets every value, so the next swing starts again from 0.
        if (!this.topOptionAnimaionFlag) {
            if (RenderThread.random.nextInt(100) == 0) {
                this.topOptionAnimaionFlag = true;
            }
        } else {
            if (this.topOptionAnimationCount < 30) {
                this.addTopOptionAngle += 48;
                this.topOptionAngle = (float) Math.sin(getRadian(this.addTopOptionAngle))
                        * 5f;

                this.topOptionAnimationCount++;
            } else {
                this.topOptionAnimationCount = 0;
                this.topOptionAngle = 0f;
                this.addTopOptionAngle = 0;
                this.topOptionAnimaionFlag = false;
            }
        }

        // The side swing starts with a chance of 1 in 150 on each call. It runs 180 steps of 2, so
        // the input reaches 360 and the angle stays within ±10. Its reset works the same way as
        // the top swing's.
        if (!this.sideOptionAnimationFlag) {
            if (RenderThread.random.nextInt(150) == 0) {
                this.sideOptionAnimationFlag = true;
            }
        } else {
            if (this.sideOptionAnimationCount < 180) {
                this.addSideOptionAngle += 2;
                this.sideOptionAngle = (float) Math.sin(getRadian(this.addSideOptionAngle))
                        * 10f;

                this.sideOptionAnimationCount++;
            } else {
                this.sideOptionAnimationCount = 0;
                this.sideOptionAngle = 0f;
                this.addSideOptionAngle = 0;
                this.sideOptionAnimationFlag = false;
            }
        }
    }

    @Override
    public void onBackHairDraw(GL11 gl) {
        // The push and pop keep these transforms from leaking into the part drawn next.
        gl.glPushMatrix();

        gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0f);
        // The head angle is only applied while one of the two head animations is active, so the
        // back hair tilts together with the face.
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) gl
                .glRotatef(this.headAngle, 0f, 0f, 1f);

        // This offset and the doubled scale come after the rotation, so they are measured in the
        // tilted head frame.
        gl.glTranslatef(0f, 0.25f, 0f);
        gl.glScalef(2f, 2f, 0);
        TextureHelper.drawQuad(gl, this.texture_backHair, this.backHair_vbo);

        gl.glPopMatrix();
    }

    public void onDrawSideBodyParts(GL11 gl) {
        gl.glPushMatrix();

        // Both ornaments are placed relative to the character position, 0.0625 to either side, yet
        // they still turn with the head angle.
        gl.glTranslatef(this.x - 0.0625f, this.y + 0.15625f, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) {
            gl.glRotatef(this.headAngle, 0f, 0f, 1f);
        }

        // The right ornament turns by the side angle and the left one by its negative, so they
        // swing as a mirror pair; at an angle of 10, the right turns +10 and the left turns -10.
        if (this.sideOptionAnimationFlag) gl.glRotatef(this.sideOptionAngle, 0f, 0f, 1f);
        TextureHelper.drawQuad(gl, this.texture_option_right, this.rightOption_vbo);

        gl.glPopMatrix();

        gl.glPushMatrix();

        gl.glTranslatef(this.x + 0.0625f, this.y + 0.15625f, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag)
            gl.glRotatef(this.headAngle, 0f, 0f, 1f);

        if (this.sideOptionAnimationFlag) gl
                .glRotatef(this.sideOptionAngle * -1f, 0f, 0f, 1f);
        TextureHelper.drawQuad(gl, this.texture_option_left, this.leftOption_vbo);

        gl.glPopMatrix();
    }

    public void onDrawHeadParts(GL11 gl) {
        gl.glPushMatrix();

        // Follows the head position and tilt, then moves to the ornament's attachment point above
        // the head.
        gl.glTranslatef(this.posHair[0] + this.addHeadX, this.posHair[1] + this.addHeadY, 0f);
        if (this.defaultHeadAnimationFlag || this.sleepHeadRotationAnimationFlag) gl
                .glRotatef(this.headAngle, 0f, 0f, 1f);

        gl.glTranslatef(-0.0625f, 0.6875f, 0f);

        // Rotating before scaling makes the ornament swing about its attachment point at full
        // size, and only after that is it drawn at half size.
        if (this.topOptionAnimaionFlag) gl
                .glRotatef(this.topOptionAngle, 0f, 0f, 1f);
        gl.glScalef(0.5f, 0.5f, 0f);

        TextureHelper.drawQuad(gl, this.texture_option_top, this.topOption_vbo);

        gl.glPopMatrix();
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // After the base initialization, this character's evolutionTiming is written under the
        // preferences_evolution_timing key.
        super.onInitialization(context, db);
        PreferenceHelper.putInt(context, "preferences_evolution_timing",
                this.evolutionTiming);
    }
}
