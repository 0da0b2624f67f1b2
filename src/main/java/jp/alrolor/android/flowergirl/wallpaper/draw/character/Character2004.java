/*
 * Draws one character as textured quads with OpenGL ES 1.1, plus a head ornament that swings now
 * and then. onLoadTexture fills the base-class texture and buffer handles and the ornament's own
 * pair, and onDelete frees the same handles. onUpdate advances a random swing. onDraw reads that
 * swing to place the ornament, then draws the body parts in a fixed order. onUpdate and onDraw
 * share the four swing fields, so the ornament's tilt on screen is whatever the last update left.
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

public class Character2004 extends BaseCharacterDrawingAbstract {
    /**
     * Scale for the front-hair quad; 1.0 leaves the quad at its own size.
     */
    private static final float HAIR_SCALE = 1.0f;

    /**
     * Running phase of the swing. It is raised by 18 per update, turned into optionAngle through
     * getRadian and a sine, and reset to 0 when a swing ends.
     */
    private double addOptionAngle;
    /**
     * Current ornament tilt in degrees for glRotatef. It stays within plus or minus 4 because it
     * is a sine scaled by 4.
     */
    private float optionAngle;
    /**
     * True while a swing is running; onDraw rotates the ornament only when it is set.
     */
    private boolean optionAnimaionFlag;
    /**
     * Updates spent in the current swing, from 0 to 160.
     */
    private int optionAnimationCount;

    /**
     * GL handles for the head ornament, created in onLoadTexture and freed in onDelete.
     */
    private int texture_option;
    private int[] option_vbo;

    /**
     * Frees the handles in the same texture and buffer pairs that onLoadTexture created, including
     * the ornament, after super.onDelete has run.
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
        TextureHelper.deleteTexture(gl, texture_option);
        TextureHelper.deleteBuffers(gl, option_vbo);
    }

	@Override
	public void onDraw(GL11 gl) {
        // Push and pop keep the ornament's head-follow, swing and scale transforms from carrying
        // into the body parts drawn after it.
        gl.glPushMatrix();
        {
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                // The ornament first follows the head's position and, while a head animation runs,
                // its headAngle tilt, so it moves with the head.
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            // Offset from the head origin to the ornament's spot. Because the swing rotation comes
            // after this offset, the ornament pivots about this point and not about the head
            // origin.
            gl.glTranslatef(-0.22f, 0.55f, 0.0f);
            if (optionAnimaionFlag) {
                gl.glRotatef(optionAngle, 0.0f, 0.0f, 1.0f);
            }
            // Doubles the quad in x and y; a z scale of 0 flattens it.
            gl.glScalef(2.0f, 2.0f, 0.0f);
            TextureHelper.drawQuad(gl, texture_option, option_vbo);
        }
        gl.glPopMatrix();
        // After the ornament, the parts are drawn in this fixed order. This override draws no back
        // hair and does not call super.onDraw.
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onFrontHairDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
	}

	@Override
	public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();
        {
            // Uses the same head transform as the ornament, then shifts by 0.25 in y.
            gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
            if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
                gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
            }
            gl.glTranslatef(0.0f, 0.25f, 0.0f);
            gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0.0f);
            TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
        }
        gl.glPopMatrix();
	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		super.onInitialization(context, db);
        // Runs after super.onInitialization, so it saves whatever evolutionTiming holds once the
        // base initialization is done.
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources) {
		super.onLoadTexture(gl, resources);
		// Each texture gets a new buffer set. onDelete frees the same eight pairs, so a part added
		// here needs a matching delete there.
		texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_front_hair);
		frontHair_vbo = TextureHelper.createBuffers(gl);
		texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_hair_shadow);
		hairShadow_vbo = TextureHelper.createBuffers(gl);
		texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_body);
		body_vbo = TextureHelper.createBuffers(gl);
		texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_arm_left);
		leftArm_vbo = TextureHelper.createBuffers(gl);
		texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_arm_right);
		rightArm_vbo = TextureHelper.createBuffers(gl);
		texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_leg_left);
		leftLeg_vbo = TextureHelper.createBuffers(gl);
		texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_leg_right);
		rightLeg_vbo = TextureHelper.createBuffers(gl);
		texture_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2004_headparts);
        option_vbo = TextureHelper.createBuffers(gl);
	}

	@Override
	public int onTimeClock(int success, boolean osUpgradeFlag) {
        return super.onTimeClock(success, osUpgradeFlag);
	}

    @Override
    public void onTouchEvent(float x, float y, int action) {
        super.onTouchEvent(x, y, action);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        /* Head parts swing animation */
        if (!optionAnimaionFlag) {
            // While idle, each update has a 1 in 200 chance of starting a swing, since
            // nextInt(200) returns 0 to 199.
            if (RenderThread.random.nextInt(200) == 0) {
                optionAnimaionFlag = true;
            }
        } else {
            // A swing lasts 160 updates. The update that finds the count at 160 ends the swing
            // without moving the ornament.
            if (optionAnimationCount < 160) {
                addOptionAngle += 18d;
                // addOptionAngle runs 18, 36, and so on up to 2880 over the swing. The sine of
                // getRadian of it, times 4, keeps the tilt within 4 degrees either way.
                optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 4.0f;
                optionAnimationCount++;
            } else {
                // Zeroing all three lets the next swing start from phase 0 with an untilted
                // ornament.
                optionAnimationCount = 0;
                optionAngle = 0f;
                addOptionAngle = 0d;
                optionAnimaionFlag = false;
            }
        }
    }
}
