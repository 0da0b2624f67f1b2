/*
 * Draws one wallpaper character as a stack of textured quads. The per-part draw methods run in a
 * fixed order each frame, and three head ornaments are added to the parts inherited from the base
 * class. onLoadTexture must run before drawing, because it fills every texture id and buffer that
 * the draw methods and onDelete use; onDelete releases that same set. onUpdate advances the
 * animation state that the draw methods read: a steadily spinning top ornament and a pair of side
 * ornaments that sometimes swing together. Every head part starts from the same head anchor and
 * head tilt, so the ornaments follow the head.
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
 * 幼女タンのモデル.
 * 
 */
public class Character4018 extends BaseCharacterDrawingAbstract {

  /** 頭髪モデルサイズ. */
  private static final float HAIR_SCALE = 2.0f;

  /**
   * GL texture ids for the three head ornaments, set in onLoadTexture and released in onDelete.
   */
  private int texture_optionParts_headParts;
  private int texture_optionParts_right;
  private int texture_optionParts_left;
  

  /**
   * Buffer handles created alongside each ornament texture and passed with it to drawQuad.
   */
  private int[] vbo_optionParts_headParts;
  private int[] vbo_optionParts_right;
  private int[] vbo_optionParts_left;


  /**
   * True while a side-ornament swing runs; it is set at random in onUpdate and cleared when the
   * swing ends.
   */
  private boolean sideOptionAnimationFlag;
  /**
   * Updates elapsed in the current swing; the swing ends once this reaches 120.
   */
  private int sideOptionAnimationCount;
  /**
   * Sine input for the swing, raised by 3 per swing update, so it runs 3, 6, ..., 360 over 120
   * updates.
   */
  private double addSideOptionAngle;

  /**
   * Spin of the top ornament, lowered by 0.5 per update and kept between 0 and 359.5, so one full
   * turn takes 720 updates.
   */
  private float optionPartsAngle;
  /**
   * Swing tilt in degrees shared by both side ornaments; it stays within ±3 and is reset to 0 when
   * a swing ends.
   */
  private float sideOptionAngle;

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onBackHairDraw(javax.microedition.khronos.opengles.GL11)
   */
  @Override
  public void onBackHairDraw(GL11 gl) {
    // Push and pop keep this part's transforms from leaking into the next part, which then starts
    // again from the same matrix.
    gl.glPushMatrix();
    // Head anchor: each head part starts at posHair shifted by the head offsets, so it moves with
    // the head.
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

    // The head tilt is applied only while one of these two head animations is on; otherwise head
    // parts stay upright.
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0, 0, 1);
    }
    // The offset and scale come after the tilt, so the back hair is raised and doubled in x and y
    // within the tilted head frame; z is scaled to 0.
    gl.glTranslatef(0, 0.25f, 0);
    gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
    TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
    gl.glPopMatrix();
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onDelete(javax.microedition.khronos.opengles.GL11)
   */
  @Override
  public void onDelete(GL11 gl) {
    // Base-class cleanup runs first; then each texture and buffer created in onLoadTexture is
    // released pair by pair.
    super.onDelete(gl);

    // front hair
    TextureHelper.deleteTexture(gl, texture_frontHair);
    TextureHelper.deleteBuffers(gl, frontHair_vbo);

    // back hair
    TextureHelper.deleteTexture(gl, texture_backHair);
    TextureHelper.deleteBuffers(gl, backHair_vbo);

    // hair shadow
    TextureHelper.deleteTexture(gl, texture_hairShadow);
    TextureHelper.deleteBuffers(gl, hairShadow_vbo);

    // body
    TextureHelper.deleteTexture(gl, texture_body);
    TextureHelper.deleteBuffers(gl, body_vbo);
    
    // left arm
    TextureHelper.deleteTexture(gl, texture_leftArm);
    TextureHelper.deleteBuffers(gl, leftArm_vbo);

    // right arm
    TextureHelper.deleteTexture(gl, texture_rightArm);
    TextureHelper.deleteBuffers(gl, rightArm_vbo);
    
    // left_leg
    TextureHelper.deleteTexture(gl, texture_leftLeg);
    TextureHelper.deleteBuffers(gl, leftLeg_vbo);

    // right_leg
    TextureHelper.deleteTexture(gl, texture_rightLeg);
    TextureHelper.deleteBuffers(gl, rightLeg_vbo);
    
    // parts
    TextureHelper.deleteTexture(gl, texture_optionParts_right);
    TextureHelper.deleteBuffers(gl, vbo_optionParts_right);

    TextureHelper.deleteTexture(gl, texture_optionParts_left);
    TextureHelper.deleteBuffers(gl, vbo_optionParts_left);
    
    TextureHelper.deleteTexture(gl, texture_optionParts_headParts);
    TextureHelper.deleteBuffers(gl, vbo_optionParts_headParts);

  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onDraw(javax.microedition.khronos.opengles.GL11)
   */
  @Override
  public void onDraw(GL11 gl) {
    // The call sequence is the drawing sequence: back hair and right arm come before the body, and
    // the left ornament and legs come after the front hair.
    onBackHairDraw(gl);
    onRightArmDraw(gl);
    onBodyDraw(gl);
    onLeftArmDraw(gl);
    onFaceDraw(gl);
    onDrawRightRibon(gl);
    onDrawHeadFlower(gl);
    onFrontHairDraw(gl);
    onDrawLeftRibon(gl);
    onLeftLegDraw(gl);
    onRightLegDraw(gl);
  }

  /**
   * 頭の花描画.
   * 
   * @param gl {@link GL11}
   */
  public void onDrawHeadFlower(GL11 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0, 0, 1);
    }
    // The ornament is first moved to its spot and then spun, so it turns in place rather than
    // around the head; the half scale applies in its own frame.
    gl.glTranslatef(0.1f, 0.7f, 0);
    gl.glRotatef(optionPartsAngle, 0, 0, 1);
    gl.glScalef(0.5f, 0.5f, 0);
    TextureHelper.drawQuad(gl, texture_optionParts_headParts, vbo_optionParts_headParts);

    gl.glPopMatrix();
  }

  /**
   * 頭の右リボン描画.
   * 
   * @param gl {@link GL11}
   */
  public void onDrawLeftRibon(GL11 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0, 0, 1);
    }

    // Offset to the +x side of the head anchor; onDrawRightRibon mirrors it at -0.34 with y 0.48.
    gl.glTranslatef(0.34f, 0.50f, 0);

    // The swing tilt follows the offset, so the ornament pivots at its own spot. Both side
    // ornaments use the same angle with the same sign, so they tilt the same way.
    if(sideOptionAnimationFlag){
      gl.glRotatef(sideOptionAngle, 0, 0, 1);
    }
    TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);

    gl.glPopMatrix();
  }
  
  /**
   * 頭の左リボン描画.
   * 
   * @param gl {@link GL11}
   */
  public void onDrawRightRibon(GL11 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0, 0, 1);
    }
    gl.glTranslatef(-0.34f, 0.48f, 0);
    
    if(sideOptionAnimationFlag){
      gl.glRotatef(sideOptionAngle, 0, 0, 1);
    }
    TextureHelper.drawQuad(gl, texture_optionParts_right, vbo_optionParts_right);
    gl.glPopMatrix();
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onInitialization(android.content.Context, android.database.sqlite.SQLiteDatabase)
   */
  @Override
  public void onInitialization(Context context, SQLiteDatabase db) {
    // Base setup runs first; then evolutionTiming, as it stands afterwards, is stored in
    // preferences.
    super.onInitialization(context, db);
    // 進化タイミング
    PreferenceHelper.putInt(context, "preferences_evolution_timing",
        evolutionTiming);
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onLoadTexture(javax.microedition.khronos.opengles.GL11, android.content.res.Resources)
   */
  @Override
  public void onLoadTexture(GL11 gl, Resources res) {
    // Each part gets a texture and a fresh buffer. Every field set here needs a matching delete in
    // onDelete, and all of them must be set before onDraw runs.
    super.onLoadTexture(gl, res);

    // front hair
    texture_frontHair =
        TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_front_hair);
    frontHair_vbo = TextureHelper.createBuffers(gl);

    // back hair
    texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_backhair);
    backHair_vbo = TextureHelper.createBuffers(gl);

    // hair shadow
    texture_hairShadow =
        TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_hair_shadow);
    hairShadow_vbo = TextureHelper.createBuffers(gl);

    // body
    texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_body);
    body_vbo = TextureHelper.createBuffers(gl);
    
    // left arm
    texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_arm_left);
    leftArm_vbo = TextureHelper.createBuffers(gl);

    // right arm
    texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_arm_right);
    rightArm_vbo = TextureHelper.createBuffers(gl);
    
    // left_leg
    texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_leg_left);
    leftLeg_vbo = TextureHelper.createBuffers(gl);

    // right_leg
    texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_leg_right);
    rightLeg_vbo = TextureHelper.createBuffers(gl);

    //parts
    texture_optionParts_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_headparts_right);
    vbo_optionParts_right = TextureHelper.createBuffers(gl);

    texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_headparts_left);
    vbo_optionParts_left = TextureHelper.createBuffers(gl);
    
    texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4018_headparts);
    vbo_optionParts_headParts = TextureHelper.createBuffers(gl);
    
  }

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onUpdate()
   */
  @Override
  public void onUpdate() {
    super.onUpdate();
    // The wrap is checked before subtracting. From the default 0, the first update gives 359.5;
    // once the value falls back to 0, the next update again gives 359.5.
    if(optionPartsAngle <= 0){
      optionPartsAngle = 360.0f;
    }
    optionPartsAngle -= 0.5f;

    // Idle phase: each update has a 1-in-50 chance to start a swing, and the update that starts it
    // does not yet move the ornaments.
    if(!sideOptionAnimationFlag){
      if(RenderThread.random.nextInt(50) == 0){
        sideOptionAnimationFlag = true;
      }
    }else if(sideOptionAnimationCount < 120){
      // Swing phase: the sine of the growing input is scaled by 3, so the tilt never exceeds 3
      // degrees either way across the 120 swing updates.
      addSideOptionAngle += 3;
      sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 3;
      sideOptionAnimationCount++;
    }else{
      // On the update after the 120th swing step, the count, phase, tilt and flag all return to
      // zero, so the next swing starts from the same phase and the ornaments are upright while
      // idle.
      sideOptionAnimationCount = 0;
      sideOptionAngle = 0;
      addSideOptionAngle = 0;
      sideOptionAnimationFlag = false;
    }
    
  }

}
