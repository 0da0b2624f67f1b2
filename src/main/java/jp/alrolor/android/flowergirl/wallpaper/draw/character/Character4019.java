/*
 * Draws a variant of the character as textured quads layered in a fixed order, adding two head
 * ornaments to the base-class parts. onLoadTexture fills the texture ids and buffers that the draw
 * methods use and onDelete releases, so it must run before drawing. onUpdate drives three
 * animations read at draw time: a constant spin of the top ornament, an occasional swing of the
 * one side ornament, and a continuous sway of the back hair. Every head part starts from the head
 * anchor and head tilt, so it follows the head.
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
public class Character4019 extends BaseCharacterDrawingAbstract {

  /** 頭髪モデルサイズ. */
  private static final float HAIR_SCALE = 2.0f;

  /**
   * Texture ids for the ornaments; only the top and left ones are loaded, drawn and released in
   * this class.
   */
  private int texture_optionParts_headParts;
  private int texture_optionParts_right;
  private int texture_optionParts_left;
  

  /**
   * Buffer handles paired with those textures for drawQuad.
   */
  private int[] vbo_optionParts_headParts;
  private int[] vbo_optionParts_right;
  private int[] vbo_optionParts_left;


  /**
   * True while a side-ornament swing runs; it is set at random in onUpdate and cleared after 180
   * swing updates.
   */
  private boolean sideOptionAnimationFlag;
  private int sideOptionAnimationCount;
  /**
   * Position in the current back-hair sway cycle; it counts up to 60 and then restarts at 0.
   */
  private int backOptionAnimationCount;
  /**
   * Sine input for the side swing, raised by 2 per update to 360 over 180 updates.
   */
  private double addSideOptionAngle;
  /**
   * Sine input for the back-hair sway, lowered by 6 per update to -360 over 60 updates.
   */
  private double addBackOptionAngle;

  /**
   * Spin of the top ornament, lowered by 0.5 per update and kept between 0 and 359.5, so one full
   * turn takes 720 updates.
   */
  private float optionPartsAngle;
  private float sideOptionAngle;
  /**
   * Back-hair tilt in degrees within ±2; onBackHairDraw applies it negated.
   */
  private float backOptionAngle;

  /*
   * (非 Javadoc)
   * 
   * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#
   * onBackHairDraw(javax.microedition.khronos.opengles.GL11)
   */
  @Override
  public void onBackHairDraw(GL11 gl) {
    // Push and pop isolate this part's transforms, so the next part starts from the same matrix.
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

    // The head tilt is applied only while one of these head animations is on.
    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0, 0, 1);
    }
    gl.glTranslatef(0, 0, 0);
    // The sway comes after the head tilt, so the back hair swings about the head anchor. Unlike
    // the front hair, it keeps its unscaled size.
    gl.glRotatef(backOptionAngle * -1, 0, 0, 1);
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
    // Base-class cleanup runs first; then the textures and buffers created in onLoadTexture are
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
    // This is the drawing sequence. Only one side ornament is drawn in this variant, and it comes
    // after the front hair.
    onBackHairDraw(gl);
    onRightArmDraw(gl);
    onBodyDraw(gl);
    onLeftArmDraw(gl);
    onFaceDraw(gl);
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
    // The ornament is moved to its spot and then spun, so it turns in place; the half scale
    // applies in its own frame.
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

    // Side ornament spot, above and to the +x side of the head anchor.
    gl.glTranslatef(0.23f, 0.63f, 0);

    if(sideOptionAnimationFlag){
      // The tilt is negated, so this ornament turns opposite to the sign of sideOptionAngle, and
      // it is applied only during a swing.
      gl.glRotatef(sideOptionAngle * -1, 0, 0, 1);
    }
    TextureHelper.drawQuad(gl, texture_optionParts_left, vbo_optionParts_left);

    gl.glPopMatrix();
  }

  /**
   * 前髪描画.
   * 
   * @param gl {@link GL11}
   */
  @Override
  public void onFrontHairDraw(GL11 gl) {
    gl.glPushMatrix();
    gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);

    if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
      gl.glRotatef(headAngle, 0, 0, 1);
    }
    // Front hair is raised by 0.25 and doubled in x and y after the head tilt; z is scaled to 0.
    gl.glTranslatef(0, 0.25f, 0);
    gl.glScalef(HAIR_SCALE, HAIR_SCALE, 0);
    TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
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
    // Each part gets a texture and a fresh buffer. Fields set here need matching deletes in
    // onDelete and must be set before onDraw runs.
    super.onLoadTexture(gl, res);

    // front hair
    texture_frontHair =
        TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_front_hair);
    frontHair_vbo = TextureHelper.createBuffers(gl);

    // back hair
    texture_backHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_backhair);
    backHair_vbo = TextureHelper.createBuffers(gl);

    // hair shadow
    texture_hairShadow =
        TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_hair_shadow);
    hairShadow_vbo = TextureHelper.createBuffers(gl);

    // body
    texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_body);
    body_vbo = TextureHelper.createBuffers(gl);
    
    // left arm
    texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_arm_left);
    leftArm_vbo = TextureHelper.createBuffers(gl);

    // right arm
    texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_arm_right);
    rightArm_vbo = TextureHelper.createBuffers(gl);
    
    // left_leg
    texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_leg_left);
    leftLeg_vbo = TextureHelper.createBuffers(gl);

    // right_leg
    texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_leg_right);
    rightLeg_vbo = TextureHelper.createBuffers(gl);

    //parts
    texture_optionParts_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_headparts_left);
    vbo_optionParts_left = TextureHelper.createBuffers(gl);
    
    texture_optionParts_headParts = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4019_headparts);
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
    // The wrap is checked before subtracting: from the default 0, the first update gives 359.5,
    // and after reaching 0 the next update gives 359.5 again.
    if(optionPartsAngle <= 0){
      optionPartsAngle = 360.0f;
    }
    optionPartsAngle -= 0.5f;

    // Idle phase: each update has a 1-in-50 chance to start a swing; the starting update does not
    // move the ornament yet.
    if(!sideOptionAnimationFlag){
      if(RenderThread.random.nextInt(50) == 0){
        sideOptionAnimationFlag = true;
      }
    }else if(sideOptionAnimationCount < 180){
      // Swing phase: the sine is scaled by 3, so the tilt stays within 3 degrees either way over
      // the 180 swing updates.
      addSideOptionAngle += 2;
      sideOptionAngle = (float)Math.sin(getRadian(addSideOptionAngle)) * 3;
      sideOptionAnimationCount++;
    }else{
      // On the update after the 180th step, the state returns to zero, so the ornament is upright
      // while idle and the next swing starts from the same phase.
      sideOptionAnimationCount = 0;
      sideOptionAngle = 0;
      addSideOptionAngle = 0;
      sideOptionAnimationFlag = false;
    }
    
    // This sway runs on every update with no random start: 60 steps of -6 carry the sine input to
    // -360, and the tilt stays within ±2 degrees.
    if(backOptionAnimationCount < 60){
      addBackOptionAngle -= 6;
      backOptionAngle = (float)Math.sin(getRadian(addBackOptionAngle)) * 2;
      backOptionAnimationCount++;
    }else{
      // The reset update holds the tilt at 0, so one full sway cycle lasts 61 updates.
      backOptionAnimationCount = 0;
      backOptionAngle = 0;
      addBackOptionAngle = 0;
    }
  }

}
