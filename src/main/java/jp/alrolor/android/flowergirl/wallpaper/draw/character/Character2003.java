/*
 * Supplies one character's textures to the shared character drawing base class, and adds a head
 * ornament that sways by a few degrees now and then. onLoadTexture and onDelete create and release
 * matching texture and buffer pairs. onUpdate advances the sway kept in this instance's fields,
 * and onDraw applies it. The ornament is drawn before the base drawing, so the base layers are
 * painted over it. Hair quads follow the inherited head offset and angle and are drawn at twice
 * their size.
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

public class Character2003 extends BaseCharacterDrawingAbstract {

  /**
   * Hair quads are drawn at twice their vertex size in x and y. Scaling z to 0 keeps the flat
   * quads in one plane.
   */
  private static final float HAIR_SCALE = 2.0f;

  private int texture_option;
  private int[] option_vbo;
  /**
   * Current sway in degrees, between -4 and 4 because it is a sine scaled by 4. It is 0 while
   * idle.
   */
  private float optionAngle;
  /**
   * Phase accumulator for the sway. It advances by 18 on each active update and returns to 0 when
   * the sway ends.
   */
  private double addOptionAngle;
  private boolean optionAnimaionFlag;
  /**
   * Number of updates elapsed in the current sway. The sway lasts 160 updates.
   */
  private int optionAnimationCount;

  @Override
  public void onBackHairDraw(GL11 gl) {
    gl.glPushMatrix();
    // The translation comes before the rotation, so the head angle pivots the hair about the head
    // position. The 0.25 offset and the scale then move with the tilt.
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    gl.glTranslatef(0.0f, 0.25f, 0.0f);
    gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
    TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
    gl.glPopMatrix();
  }

  @Override
  public void onDelete(GL11 gl) {
    // Base resources are released first. Then each texture and buffer pair that onLoadTexture
    // created here is deleted.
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
  }

  @Override
  public void onDraw(GL11 gl) {
    // The ornament is drawn before super.onDraw, so anything the base class draws afterward covers
    // it where they overlap.
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    // The ornament sits 0.20 right of and 0.70 above the hair anchor, in the head's rotated frame.
    // The sway rotation pivots about that point, and the quad keeps its vertex size because no
    // scale is applied.
    gl.glTranslatef(0.20f, 0.70f, 0.00f);
    if (optionAnimaionFlag) {
      gl.glRotatef(optionAngle, 0f, 0f, 1.0f);
    }

    TextureHelper.drawQuad(gl, texture_option, option_vbo);
    gl.glPopMatrix();
    super.onDraw(gl);
  }

  @Override
  public void onFrontHairDraw(GL11 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    gl.glTranslatef(0.0f, 0.25f, 0.0f);
    gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
    TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
    gl.glPopMatrix();
  }

  @Override
  public void onInitialization(Context context, SQLiteDatabase database) {
    super.onInitialization(context, database);
    // Runs after the base initialization, so it stores whatever evolutionTiming holds once
    // super.onInitialization has returned.
    PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
  }

  @Override
  public void onLoadTexture(GL11 gl, Resources resources) {
    super.onLoadTexture(gl, resources);
    this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_front_hair);
    this.frontHair_vbo = TextureHelper.createBuffers(gl);
    this.texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_backhair);
    this.backHair_vbo = TextureHelper.createBuffers(gl);
    this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_hair_shadow);
    this.hairShadow_vbo = TextureHelper.createBuffers(gl);
    this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_body);
    this.body_vbo = TextureHelper.createBuffers(gl);
    this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_arm_left);
    this.leftArm_vbo = TextureHelper.createBuffers(gl);
    this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_arm_right);
    this.rightArm_vbo = TextureHelper.createBuffers(gl);
    this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_leg_left);
    this.leftLeg_vbo = TextureHelper.createBuffers(gl);
    this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_leg_right);
    this.rightLeg_vbo = TextureHelper.createBuffers(gl);
    // Each field pair set here must match a delete call in onDelete, or that texture or buffer
    // stays allocated.
    this.texture_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2003_headparts);
    this.option_vbo = TextureHelper.createBuffers(gl);
  }

  @Override
  public int onTimeClock(int clock, boolean isNight) {
    return super.onTimeClock(clock, isNight);
  }

  @Override
  public void onTouchEvent(float x, float y, int action) {
    super.onTouchEvent(x, y, action);
  }

  @Override
  public void onUpdate() {
    super.onUpdate();
    if (!optionAnimaionFlag) {
      // While idle, each update has a 1 in 200 chance to start a sway, so the wait averages 200
      // updates.
      if (RenderThread.random.nextInt(200) == 0) {
        optionAnimaionFlag = true;
      }
    } else {
      // Worked example: the first active update moves the phase to 18 and the angle to
      // sin(getRadian(18)) * 4. After 160 updates the phase has reached 2880, and the next update
      // resets all four fields.
      if (optionAnimationCount < 160) {
        addOptionAngle += 18.0;
        optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 4.0f;
        optionAnimationCount++;
      } else {
        // Clearing the phase and the count makes every sway start from the same state, and the
        // ornament returns to rest at 0.
        optionAnimationCount = 0;
        optionAngle = 0.0f;
        addOptionAngle = 0.0f;
        optionAnimaionFlag = false;
      }
    }
  }

}
