/*
 * Supplies one character's textures to the shared character drawing base class, and adds a
 * mirrored pair of head ornaments that swing in opposite directions. onLoadTexture and onDelete
 * create and release the same texture and buffer pairs. onUpdate advances one shared swing angle,
 * which onDraw reads for both ornaments. onDraw does not call the base drawing; it draws both
 * ornaments first and then calls the inherited part draws one by one, so layering is decided here.
 * Head parts follow the inherited head offset and angle through a translate-then-rotate pattern.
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

public class Character2002 extends BaseCharacterDrawingAbstract {

  private static final float HAIR_SCALE = 2.0f;
  /**
   * Both ornament quads are scaled by the inherited aspect-ratio constant in x and y.
   */
  private static final float OPTION_SCALE = CHARACTER_ASPECT_RATIO;

  /**
   * The left and right ornaments each have their own texture and buffer set, and both sets are
   * released in onDelete.
   */
  private int texture_option_left;
  private int[] leftOption_vbo;
  private int texture_option_right;
  private int[] rightOption_vbo;

  /**
   * Shared swing angle in degrees, between -20 and 20. The right ornament uses it as is and the
   * left ornament uses its negation.
   */
  private float optionAngle;
  /**
   * Phase accumulator for the swing. It advances by 2 on each active update and returns to 0 when
   * the swing ends.
   */
  private double addOptionAngle;
  private boolean optionAnimaionFlag;
  private int optionAnimationCount;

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
    TextureHelper.deleteTexture(gl, texture_option_left);
    TextureHelper.deleteBuffers(gl, leftOption_vbo);
    TextureHelper.deleteTexture(gl, texture_option_right);
    TextureHelper.deleteBuffers(gl, rightOption_vbo);
  }

  @Override
  public void onDraw(GL11 gl) {
    // Because super.onDraw is not called, this method fixes the full draw order. The ornaments go
    // first, so later parts cover them where they overlap.
    gl.glPushMatrix();
    // The ornaments anchor to the face position rather than the hair position, plus the inherited
    // head offset.
    gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    // The right-ornament texture sits 0.25 to the left of the face anchor, and the left-ornament
    // texture sits 0.25 to the right. Both are 0.0625 up.
    gl.glTranslatef(-0.25f, 0.0625f, 0.0f);
    if (optionAnimaionFlag) {
      gl.glRotatef(optionAngle, 0f, 0f, 1.0f);
    }
    // The scale comes after the swing rotation, so it resizes the quad without moving its pivot.
    gl.glScalef(OPTION_SCALE, OPTION_SCALE, 0f);
    TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);
    gl.glPopMatrix();
    gl.glPushMatrix();
    gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    gl.glTranslatef(0.25f, 0.0625f, 0.0f);
    if (optionAnimaionFlag) {
      // Negating the angle makes the two ornaments mirror each other. At angle 10, the right one
      // turns counter-clockwise by 10 and the left one clockwise by 10.
      gl.glRotatef(optionAngle * -1.0f, 0f, 0f, 1.0f);
    }
    gl.glScalef(OPTION_SCALE, OPTION_SCALE, 0f);
    TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);
    gl.glPopMatrix();
    // The remaining parts are drawn in this order: right arm, body, left arm, face, front hair,
    // then legs. Each later call covers earlier ones where they overlap.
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
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    // The 0.25 offset above the hair anchor is applied before HAIR_SCALE, so the scale does not
    // double it.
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
    this.texture_frontHair = TextureHelper.loadTexture(gl, resources,
        R.drawable.wallpaper_chara2002_front_hair);
    this.frontHair_vbo = TextureHelper.createBuffers(gl);
    this.texture_hairShadow = TextureHelper.loadTexture(gl, resources,
        R.drawable.wallpaper_chara2002_hair_shadow);
    this.hairShadow_vbo = TextureHelper.createBuffers(gl);
    this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_body);
    this.body_vbo = TextureHelper.createBuffers(gl);
    this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_arm_left);
    this.leftArm_vbo = TextureHelper.createBuffers(gl);
    this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_arm_right);
    this.rightArm_vbo = TextureHelper.createBuffers(gl);
    this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_leg_left);
    this.leftLeg_vbo = TextureHelper.createBuffers(gl);
    this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_leg_right);
    this.rightLeg_vbo = TextureHelper.createBuffers(gl);
    this.texture_option_left = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_headparts_left);
    this.leftOption_vbo = TextureHelper.createBuffers(gl);
    this.texture_option_right = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2002_headparts_right);
    // Each field pair set here must match a delete call in onDelete, or that texture or buffer
    // stays allocated.
    this.rightOption_vbo = TextureHelper.createBuffers(gl);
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
      // While idle, each update has a 1 in 100 chance to start a swing, so the wait averages 100
      // updates.
      if (RenderThread.random.nextInt(100) == 0) {
        optionAnimaionFlag = true;
      }
    } else {
      // Worked example: the phase rises 2, 4, 6 and so on, reaching 180 on the 90th active update,
      // and the angle is sin(getRadian(phase)) * 20. The following update resets the count, phase,
      // angle and flag.
      if (optionAnimationCount < 90) {
        addOptionAngle += 2.0;
        optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 20.0f;
        optionAnimationCount++;
      } else {
        optionAnimationCount = 0;
        optionAngle = 0.0f;
        addOptionAngle = 0.0f;
        optionAnimaionFlag = false;
      }
    }
  }

}
