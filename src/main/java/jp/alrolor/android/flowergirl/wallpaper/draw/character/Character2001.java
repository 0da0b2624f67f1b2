/*
 * Supplies one character's body-part textures to the shared character drawing base class, and adds
 * a head ornament that swings now and then. onLoadTexture loads a texture and a vertex buffer for
 * each part, and onDelete releases that same set. The hair and ornament draw calls place each quad
 * relative to the inherited head position and head angle, so these parts follow head motion.
 * onUpdate runs once per tick to start and advance the ornament swing, and stores the angle that
 * onDraw then applies.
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

public class Character2001 extends BaseCharacterDrawingAbstract {

  /**
   * Hair quads are drawn at twice their vertex size in x and y. Scaling z to 0 keeps the flat
   * quads in one plane.
   */
  private static final float HAIR_SCALE = 2.0f;

  private int texture_option;
  /**
   * Vertex buffer for the ornament. It is created in onLoadTexture and released in onDelete
   * together with texture_option.
   */
  private int[] option_vbo;
  /**
   * Current ornament rotation in degrees, passed to glRotatef. It is a sine scaled by 30, so it
   * stays between -30 and 30, and it is 0 while no swing runs.
   */
  private float optionAngle;
  /**
   * Phase accumulator for the swing. It advances by 72 on each active update and goes back to 0
   * when a swing ends.
   */
  private double addOptionAngle;
  private boolean optionAnimaionFlag;
  /**
   * Number of updates elapsed in the current swing. The swing ends on the update after this
   * reaches 40.
   */
  private int optionAnimationCount;

  @Override
  public void onBackHairDraw(GL11 gl) {
    gl.glPushMatrix();
    // The translation comes before the rotation, so the head angle pivots the hair about the head
    // position rather than the quad centre. The later 0.25 offset and the scale then move with the
    // tilt.
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    // The offset is applied before scaling, so HAIR_SCALE does not double it.
    gl.glTranslatef(0.0f, 0.25f, 0.0f);
    gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0f);
    TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
    gl.glPopMatrix();
  }

  @Override
  public void onDelete(GL11 gl) {
    // Base resources are released first. Then each texture and buffer pair that onLoadTexture
    // created here is deleted, one pair per loaded drawable.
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
    // The base drawing runs first, so the ornament drawn afterward lands on top of everything the
    // base class draws.
    super.onDraw(gl);
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0f, 0f, 1.0f);
    }
    // The ornament sits 0.625 above the hair anchor in the head's rotated frame. The swing
    // rotation is applied after this offset, so it pivots about the ornament's own position.
    gl.glTranslatef(0.00f, 0.625f, 0.00f);
    if (optionAnimaionFlag) {
      gl.glRotatef(optionAngle, 0f, 0f, 1.0f);
    }
    TextureHelper.drawQuad(gl, texture_option, option_vbo);
    gl.glPopMatrix();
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
    this.texture_frontHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_front_hair);
    this.frontHair_vbo = TextureHelper.createBuffers(gl);
    this.texture_backHair = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_backhair);
    this.backHair_vbo = TextureHelper.createBuffers(gl);
    this.texture_hairShadow = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_hair_shadow);
    this.hairShadow_vbo = TextureHelper.createBuffers(gl);
    this.texture_body = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_body);
    this.body_vbo = TextureHelper.createBuffers(gl);
    this.texture_leftArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_arm_left);
    this.leftArm_vbo = TextureHelper.createBuffers(gl);
    this.texture_rightArm = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_arm_right);
    this.rightArm_vbo = TextureHelper.createBuffers(gl);
    this.texture_leftLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_leg_left);
    this.leftLeg_vbo = TextureHelper.createBuffers(gl);
    this.texture_rightLeg = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_leg_right);
    this.rightLeg_vbo = TextureHelper.createBuffers(gl);
    // Each field pair set here must match a delete call in onDelete, or that texture or buffer
    // stays allocated.
    this.texture_option = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_chara2001_headparts);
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
    // While idle, each update has a 1 in 200 chance to start a swing, so the wait averages 200
    // updates.
    if (!optionAnimaionFlag) {
      if (RenderThread.random.nextInt(200) == 0) {
        optionAnimaionFlag = true;
      }
    } else {
      // Worked example: the first active update moves the phase to 72 and the angle to
      // sin(getRadian(72)) * 30. After 40 updates the phase has reached 2880, and the next update
      // takes the reset branch.
      if (optionAnimationCount < 40) {
        addOptionAngle += 72.0;
        optionAngle = (float) Math.sin(getRadian(addOptionAngle)) * 30.0f;
        optionAnimationCount++;
      } else {
        // Resetting the phase and the count here makes every swing start from the same state, and
        // the ornament rests at angle 0.
        optionAnimationCount = 0;
        optionAngle = 0.0f;
        addOptionAngle = 0.0f;
        optionAnimaionFlag = false;
      }
    }
  }

}
