/*
 * Base for a layered, animated character sprite drawn with OpenGL ES 1.1, whose mood values (happy
 * and love) persist in preferences. onInitialization stores the Context, creates the face
 * expression object, places every body part relative to the sprite's x and y, and reads mood,
 * character and schedule settings. onLoadTexture must run after it, because it loads textures
 * through that object and Context. Each onUpdate call advances one step of the active animation;
 * onTouchEvent, onTimeClock and the animations themselves communicate only through the shared
 * flag, counter and angle fields. onDraw then reads those angles and offsets to place each part.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.draw.BalloonWords;
import jp.alrolor.android.flowergirl.wallpaper.draw.Sprite;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public abstract class BaseCharacterDrawingAbstract extends Sprite {
	
	protected static final String TAG = BaseCharacterDrawingAbstract.class.getSimpleName();
	Context context;
	/**
	 * Used as the sprite's width and height and as both scale arguments for the expression
	 * overlay. It is static and not final, so one value is shared by every instance.
	 */
	protected static float CHARACTER_ASPECT_RATIO = 1.000f;
	/**
	 * Created in onInitialization; every expression, texture and blink call below dereferences it,
	 * so none of them may run before initialization.
	 */
	protected CharacterFaceExpression mCharacterFaceExpression;
	protected int texture_face;
	protected int texture_hairShadow;
	protected int texture_body;
	protected int texture_backHair;
	protected int texture_frontHair;
	protected int texture_leftArm;
	protected int texture_rightArm;
	protected int texture_leftLeg;
	protected int texture_rightLeg;
	/**
	 * Each VBO array is passed, with the texture id of the same part, to TextureHelper.drawQuad by
	 * that part's draw method.
	 */
	protected int[] rightArm_vbo;
	protected int[] leftArm_vbo;
	protected int[] hairShadow_vbo;
	protected int[] body_vbo;
	protected int[] backHair_vbo;
	protected int[] frontHair_vbo;
	protected int[] rightLeg_vbo;
	protected int[] leftLeg_vbo;
	protected int[] face_vbo;
	
	/**
	 * Cached mood values, read from preferences in onInitialization (defaults 50 and 0) and kept
	 * within 0 to 100 by addHappy and addLove.
	 */
	protected int statusHappy;
	protected int statusLove;
	protected int statusCharacter;
	protected int elapsedTime;
	protected int blinkCount;
	/**
	 * Two-element anchors {x, y}, one per part, each computed in onInitialization as an offset
	 * from the sprite's x and y.
	 */
	protected float[] posFace = new float[2];
	protected float[] posHair = new float[2];
	protected float[] posRightArm = new float[2];
	protected float[] posLeftArm = new float[2];
	protected float[] posRightLeg = new float[2];
	protected float[] posLeftLeg = new float[2];
	
	/**
	 * Offsets added to a part's anchor translation; addHeadY moves the face and both hair layers,
	 * and addArmY moves both arms.
	 */
	protected float addHeadX;
	protected float addHeadY;
	protected float addArmY;
	/**
	 * Angles in the units glRotatef takes; the add* doubles are phase accumulators that go through
	 * getRadian and then Math.sin.
	 */
	protected float headAngle;
	protected float armAngle;
	protected float rightArmAngle;
	protected float legAngle;
	protected double addHeadAngle;
	protected double addLegAngle;
	protected double addArmAngle;
	protected double addRightArmAngle;

	/**
	 * Step counters, one per animation, each counting the calls made since its flag was set; every
	 * animation resets its own counter to 0 when it ends.
	 */
	protected int defaultHeadAnimationCounter;
	protected int defaultLegAnimationCounter;
	protected int defaultArmAnimationCounter;
	protected int strokeAnimationCount;
	protected int happayArmAnimationCount;
	protected int angerAnimationCounter;
	protected int startRunSurpriseCount;
	protected int surpriseAnimationCounter;
	protected int sleepHeadRotationAnimationCounter;
	protected int sleepHeadMoveAnimationCounter;
	protected int sleepArmAnimationCounter;
	
	protected boolean blinkAnimationFlag;
	protected boolean defaultHeadAnimationFlag;	
	protected boolean defaultLegAnimationFlag;
	protected boolean defaultArmAnimationFlag;
	protected boolean startStrokeAnimationFlag;
	protected boolean endStrokeAnimationFlag;
	protected boolean happyArmAnimationFlag;
	protected boolean angerAnimationFlag;
	protected boolean surpriseAnimationFlag;
	protected boolean sleepHeadRotationAnimationFlag;
	protected boolean sleepHeadMoveAnimationFlag;
	protected boolean sleepArmAnimationFlag;
	
	/**
	 * sleepingFlag is set by checkSleepTime and cleared by anger or surprise.
	 * stopDefaultAnimationFlag pauses the head, arm and blink idle motions in
	 * startDefaultAnimation.
	 */
	protected boolean sleepingFlag;
	protected boolean stopDefaultAnimationFlag;
	/**
	 * Milliseconds recorded at an ACTION_DOWN on the face, used to detect a tap shorter than 100
	 * ms.
	 */
	protected long onTouchTime;
	/**
	 * Hours read in onInitialization: morningTime defaults to 9, bedTime to 21 and evolutionTiming
	 * to 60.
	 */
	protected int morningTime;
	protected int bedTime;
	protected int evolutionTiming;
	
	public void addHappy(int addValue){
		// Re-reads the stored value instead of trusting the cached field, so the write below
		// builds on the persisted number. Example: stored 97 plus 10 gives 107, clamped to 100.
		statusHappy = PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", 50);
		statusHappy = statusHappy + addValue;

		if(statusHappy > 100){
			statusHappy = 100;
		}
		if(statusHappy <0){
			statusHappy = 0;
		}

		PreferenceHelper.putInt(context, "preferences_character_happy", statusHappy);
	}
	
	public void addLove(int addValue){
		// Same read, add, clamp and store as addHappy, with default 0. Example: stored 5 with an
		// addValue of -15 gives -10, which is clamped to 0.
		statusLove = PreferenceHelper.getIntWithDefault(context, "preferences_character_love", 0);
		statusLove = statusLove + addValue;

		if(statusLove > 100){
			statusLove = 100;
		}
		if(statusLove <0){
			statusLove = 0;
		}

		PreferenceHelper.putInt(context, "preferences_character_love", statusLove);
	}
	
	/**
	 * まばたき
	 * @param probability まばたきを始める確率の分母
	 */
	public void blinkAnimation(int probability){
		// While anger runs, blinking is frozen: neither the flag nor blinkCount changes, so the
		// anger expression stays on screen.
		if(angerAnimationFlag==false){
			if(blinkAnimationFlag == false){
				//ランダムな瞬間に目を閉じる
				int rand = RenderThread.random.nextInt(probability); 
				//閉じるアニメーションの実行
				if(rand == 0){
					blinkAnimationFlag = true;
				}
			}else {
				// Once started, expression 6 is selected for five calls (blinkCount 0 to 4). The
				// sixth call selects expression 0, which replaces whatever expression was showing
				// before the blink.
				if(blinkCount < 5){
					mCharacterFaceExpression.selectExpression(6);
					blinkCount++;
				}else{
					mCharacterFaceExpression.selectExpression(0);
					blinkCount = 0;
					//まばたきアニメーションの終了
					blinkAnimationFlag = false;
				}
			}
		}
	}
	
	public int checkEvolution(int time){
		// Example with the default of 60: a time of 59 returns -1 and a time of 60 returns 1.
		if(time >= evolutionTiming){
			return 1;
		} else {
			return -1;
		}
	}
	
	public void checkSleepTime(int time){ 
		// The awake window is [morningTime, bedTime) when morning comes first; with 9 and 21, hour
		// 8 sleeps, 9 wakes and 21 sleeps.
		if (morningTime < bedTime){
			if (morningTime <= time && time < bedTime){
				//セットした時間内なら起きる
				sleepingFlag = false;
				stopDefaultAnimationFlag = false;
				mCharacterFaceExpression.selectExpression(0);
			} else {
				//セットした時間外なら寝る
				sleepingFlag = true;
				stopDefaultAnimationFlag = true;
			}
		} else{
			if (morningTime > time){
				if (bedTime > time){
					sleepingFlag = false;
					stopDefaultAnimationFlag = false;
					mCharacterFaceExpression.selectExpression(0);
				}else{
					sleepingFlag = true;
					stopDefaultAnimationFlag = true;
				}
			}else{
				sleepingFlag = false;
				stopDefaultAnimationFlag = false;
				mCharacterFaceExpression.selectExpression(0);
			}
		}
	}
	
	/**
	 * 両腕を揺らす
	 * @param swingPercent 動くか動かないかの確率の分母
	 * @param swingCount 前後に動く回数
	 * @param swingAngle 動く幅(角度)
	 */
	public void defaultArmAnimation(int swingPercent, int swingCount, double swingAngle){
		if (defaultArmAnimationFlag == false) {
			// Starts on average once in swingPercent calls; a value of 1 starts at once.
			int rand = RenderThread.random.nextInt(swingPercent);
			if (rand == 0) {
				defaultArmAnimationFlag = true;
			}
		}else{
			// Each step adds swingAngle to the phase and sets armAngle to 3 times its sine. With
			// startDefaultAnimation's arguments (40 steps of 18) the phase reaches 720 before the
			// angle is snapped back to 0.
			if (defaultArmAnimationCounter < swingCount) {
				addArmAngle += swingAngle;
				armAngle = (float) Math.sin(getRadian(addArmAngle)) * 3.0f;
				defaultArmAnimationCounter++;
			}else{
				armAngle = 0.0f;
				addArmAngle = 0.0;
				defaultArmAnimationCounter = 0;
				defaultArmAnimationFlag = false;
			}
		}
	}
	
	/**
	 * 頭を揺らす
	 */
	public void defaultHeadAnimation(int percent){
		if(defaultHeadAnimationFlag == false){
			int rand = RenderThread.random.nextInt(percent);
			//回転アニメーションの実行
			if(rand == 0){
				defaultHeadAnimationFlag = true;
			}
		}else{
			// Sixty steps of 6 bring the phase to 360, and the sine's amplitude is 2.
			if(defaultHeadAnimationCounter <60){
				addHeadAngle +=6.0;
				headAngle = (float) Math.sin(getRadian(addHeadAngle)) * 2.0f;
				defaultHeadAnimationCounter++;
			}else{
				headAngle = 0.0f;
				addHeadAngle = 0.0;
				defaultHeadAnimationCounter = 0;
				defaultHeadAnimationFlag = false;
			}
		}
	}
	
	/**
	 * 両足を揺らす
	 * @param percent 動き出す確率の分母
	 */
	public void defaultLegAnimation(int percent){
		if(defaultLegAnimationFlag == false){
			int rand = RenderThread.random.nextInt(percent);
			if(rand == 0){
				defaultLegAnimationFlag = true;
			}
		}else{
			// Same 60 steps of 6 as the head animation, but with amplitude 4.
			if(defaultLegAnimationCounter <60){
				addLegAngle +=6.0;
				legAngle = (float) Math.sin(getRadian(addLegAngle)) * 4.0f;
				defaultLegAnimationCounter++;
			}else{
				legAngle = 0.0f;
				addLegAngle = 0.0;
				defaultLegAnimationCounter = 0;
				defaultLegAnimationFlag = false;
			}
		}
	}
	
	public boolean isFaceHit(float x2, float y2){
		float offsetX = 0.0f;
		// Delegates to the Sprite hit test with no horizontal offset.
		return isCircleHit(x2, y2, offsetX, 0.5f, 0.6f);
	}
		
	public void onBackHairDraw(GL11 gl) {
		gl.glPushMatrix();
		// Pushing and popping the matrix keeps this part's translate and rotate from leaking into
		// the next layer.
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		// Translating after the rotation puts the quad 0.25 above the pivot, so the head layers
		// swing about the anchor point instead of their own centre. The face and front hair repeat
		// this exact transform so all three layers move together.
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		// 後ろ髪
		TextureHelper.drawQuad(gl, texture_backHair, backHair_vbo);
		gl.glPopMatrix();
	}
	
	public void onBodyDraw(GL11 gl){
		gl.glPushMatrix();
		// The body ignores every animation angle and offset and sits at the sprite position
		// itself.
		gl.glTranslatef(x, y + 0.0f, 0.0f);
		// 胴
		TextureHelper.drawQuad(gl, texture_body, body_vbo);
		gl.glPopMatrix();
	}
	
	@Override
	public void onDelete(GL11 gl){
		// テクスチャの削除
		TextureHelper.deleteTexture(gl, texture_face);
		TextureHelper.deleteBuffers(gl, face_vbo);
		mCharacterFaceExpression.onDeleteTexture(gl);
		mCharacterFaceExpression.deleteVBO(gl);
		mCharacterFaceExpression.onDeleteTexture(gl);
	}
	
	@Override
	public void onDraw(GL11 gl) {
		// Painter's order, back to front: back hair, right arm, body, left arm, face with
		// overlays, front hair, then both legs. Later layers cover earlier ones where they
		// overlap.
		onBackHairDraw(gl);
		onRightArmDraw(gl);
		onBodyDraw(gl);
		onLeftArmDraw(gl);
		onFaceDraw(gl);
		onFrontHairDraw(gl);
		onLeftLegDraw(gl);
		onRightLegDraw(gl);
	}
	
	public void onFaceDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posFace[0] + addHeadX, posFace[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}

		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		TextureHelper.drawQuad(gl, texture_face, face_vbo);

		// With GL_DST_ALPHA as the source factor, the hair shadow and expression colours are
		// scaled by the alpha already in the framebuffer. They are drawn in the face's rotated
		// frame, and the standard SRC_ALPHA blend is restored before popping.
		gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		onHairShadow(gl);

		mCharacterFaceExpression.onDraw(gl, 0.0f, 0.0f,
				CHARACTER_ASPECT_RATIO, CHARACTER_ASPECT_RATIO);

		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}
	
	public void onFrontHairDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0.0f);
		if (defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag) {
			gl.glRotatef(headAngle, 0.0f, 0.0f, 1.0f);
		}
		gl.glTranslatef(0.0f, 0.25f, 0.0f);
		// 前髪
		TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);
		gl.glPopMatrix();
	}
	
	public void onHairShadow(GL11 gl){
		// Sets no transform of its own and depends on the matrix and blend state onFaceDraw
		// prepares.
		TextureHelper.drawQuad(gl, texture_hairShadow, hairShadow_vbo);
	}
	
	@Override
	public void onInitialization(Context context, SQLiteDatabase db) {
		// The Context must be stored first, because addHappy, addLove, onResetFace and onResume
		// all read preferences through it.
		this.context = context;
		
		mCharacterFaceExpression = new CharacterFaceExpression();
		
		x = 0.375f;
		y = -0.63f;
		width = CHARACTER_ASPECT_RATIO;
		height = CHARACTER_ASPECT_RATIO;
		
		statusHappy = PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", 50);
		statusLove = PreferenceHelper.getIntWithDefault(context, "preferences_character_love", 0);
		mCharacterFaceExpression.setEyeColor(PreferenceHelper.getIntWithDefault(context, "preferecens_character_eye_color", 0));
		
		statusCharacter = PreferenceHelper.getIntWithDefault(context, "preferecens_character_character", 0);
		
		elapsedTime = PreferenceHelper.getIntWithDefault(context, "preferences_character_elapsed_time", 0);
		Log.i(TAG, "寿命 = " + elapsedTime);
		
		// Worked positions: the face and hair anchors sit at (0.375, -0.38), the right arm at
		// (0.28125, -0.4425) and the left leg at (0.40625, -0.8175).
		posFace[0] = x;
		posFace[1] = y + 0.25f;
		
		posHair[0] = x;
		posHair[1] = y + 0.25f;
		
		posRightArm[0] = x + -0.09375f;
		posRightArm[1] = y + 0.1875f;
		
		posLeftArm[0] = x + 0.09375f;
		posLeftArm[1] = y + 0.1875f;
		
		posRightLeg[0] = x + -0.15625f;
		posRightLeg[1] = y + -0.1875f;
		
		posLeftLeg[0] = x + 0.03125f;
		posLeftLeg[1] = y + -0.1875f;
	
		morningTime = PreferenceHelper.getIntWithDefault(context, "prefereces_character_morningtime", 9);
		
		bedTime = PreferenceHelper.getIntWithDefault(context, "preferences_character_bedtime", 21);
		
		evolutionTiming = PreferenceHelper.getIntWithDefault(context, "prefereces_character_evolutiontiming", 60);
		
	}
	
	public void onLeftArmDraw(GL11 gl) {
		gl.glPushMatrix();
		// The arm moves with addArmY but not with the head offsets. It rotates by +armAngle, while
		// the right arm rotates by -armAngle, so the two arms mirror each other.
		gl.glTranslatef(posLeftArm[0], posLeftArm[1] + addArmY, 0.0f);
		if (defaultArmAnimationFlag || happyArmAnimationFlag	|| surpriseAnimationFlag) {
			gl.glRotatef(armAngle, 0.0f, 0.0f, 1.0f);
		}
		gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// 左腕
		TextureHelper.drawQuad(gl, texture_leftArm, leftArm_vbo);
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}

	public void onLeftLegDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posLeftLeg[0], posLeftLeg[1], 0.0f);
		// Legs turn only during the idle leg animation and take no vertical offset.
		if (defaultLegAnimationFlag) {
			gl.glRotatef(legAngle, 0.0f, 0.0f, 1.0f);
		}
		gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// 左足
		TextureHelper.drawQuad(gl, texture_leftLeg, leftLeg_vbo);
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}
	
	@Override
	public void onLoadTexture(GL11 gl, Resources res) {
		// Must follow onInitialization: it needs mCharacterFaceExpression, context and
		// statusCharacter. The expression VBO is created after its textures are loaded, and
		// expression 0 is then selected.
		texture_face = TextureHelper.loadTexture(gl, res,
				R.drawable.wallpaper_chara_face);

		face_vbo = TextureHelper.createBuffers(gl);
		
		mCharacterFaceExpression.onFaceLoadTexture(gl, context, statusCharacter);
		mCharacterFaceExpression.createVBO(gl);
		mCharacterFaceExpression.selectExpression(0);
	}
	
	@Override
	public void onPause() {
		// Hides any balloon so none stays on screen while paused.
		pause = true;
		BalloonWords.hide();
	}
	
	public void onResetFace(GL11 gl, Resources res) {
		// Reloads only the expression textures for the stored character choice. The expression VBO
		// from onLoadTexture is kept as it is.
		statusCharacter = PreferenceHelper.getIntWithDefault(context, "preferecens_character_character", 0);
		mCharacterFaceExpression.onFaceLoadTexture(gl, context, statusCharacter);
	}
	
	public void onResetFace(GL11 gl, Resources res, int eyeColor) {
		statusCharacter = PreferenceHelper.getIntWithDefault(context, "preferecens_character_character", 0);
		// The eye colour is set before the reload, the same order used in onInitialization and
		// onLoadTexture.
		mCharacterFaceExpression.setEyeColor(eyeColor);
		mCharacterFaceExpression.onFaceLoadTexture(gl, context, statusCharacter);
	}
	
	@Override
	public void onResume() {
		pause = false;
		if (sleepingFlag == false) {
			// Elapsed time is read fresh from preferences, not taken from the cached field.
			// Balloon 6 wins when the evolution time is reached and notifications are on.
			if(checkEvolution(PreferenceHelper.getIntWithDefault(context, "preferences_character_elapsed_time", 0)) != -1
					&& PreferenceHelper.getBooleanWithDefault(context, "preferences_setting_notification", true)) {
				BalloonWords.show(x, y + 1.25f, 0.5f, 6);
			} else {
				// Otherwise the larger of happy and love picks the balloon, and a tie goes to
				// happy. Examples: 40 and 40 give 2, 20 and 35 give 1, and 30 and 30 show nothing
				// because the test is strict.
				if (statusHappy > 30 || statusLove > 30) {
					if (statusHappy >= statusLove) {
						BalloonWords.show(x, y + 1.25f, 0.5f,
								2);
					} else {
						BalloonWords.show(x, y + 1.25f, 0.5f,
								1);
					}
				}
			}
		} else {
			BalloonWords.show(x, y + 1.25f, 0.5f, 5);
		}
		// Starts a blink at once, so the first updates after resuming run the blink sequence.
		if (blinkAnimationFlag == false) {
			blinkAnimationFlag = true;
		}
	}
	
	public void onRightArmDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posRightArm[0], posRightArm[1] + addArmY, 0.0f);
		if (defaultArmAnimationFlag || happyArmAnimationFlag || surpriseAnimationFlag) {
			gl.glRotatef(armAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		// Anger adds its own rotation only to the right arm, on top of any shared arm rotation.
		if(angerAnimationFlag){
			gl.glRotatef(rightArmAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		// 右腕
		TextureHelper.drawQuad(gl, texture_rightArm, rightArm_vbo);
		gl.glPopMatrix();
	}
	
	public void onRightLegDraw(GL11 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(posRightLeg[0], posRightLeg[1], 0.0f);
		if (defaultLegAnimationFlag) {
			gl.glRotatef(legAngle * -1.0f, 0.0f, 0.0f, 1.0f);
		}
		gl.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// 右足
		TextureHelper.drawQuad(gl, texture_rightLeg, rightLeg_vbo);
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}
	
	/**
	 * 時間の経過
	 * @param nowHour 現在の時刻(時)
	 * @return 常に-1
	 */
	public int onTimeClock(int nowHour, boolean minute){
		int value = -1;
		// Skipped while stroke, surprise or anger runs, because checkSleepTime would put
		// expression 0 back in the middle of those animations.
		if(startStrokeAnimationFlag == false && surpriseAnimationFlag == false && angerAnimationFlag == false){
			checkSleepTime(nowHour);
		}
		return value;
	}
	
	/**
	 * TOUCHした場所 x y 表示tipsの変更 頭をなでる驚く
	 */
	@Override
	public void onTouchEvent(float touchX, float touchY, int action) {
		if (isFaceHit(touchX, touchY)) {
			if (action == MotionEvent.ACTION_DOWN) {
				if (sleepingFlag == false) {
					// A press on the face while awake strokes the head if happy is at least 5 and
					// triggers anger otherwise. For example, 5 strokes and 4 angers. A sleeping
					// character ignores the press, but its time is still recorded.
					if (statusHappy >= 5) {
						startStrokeAnimationFlag = true;
					}else{
						angerAnimationFlag = true;
						BalloonWords.show(x, y + 1.25f, 0.5f, 3);
					}
				}
				onTouchTime = System.currentTimeMillis();
			} else if (action == MotionEvent.ACTION_UP) {
				// Compares against the last ACTION_DOWN that hit the face. A release within 100 ms
				// counts as a tap and starts a surprise, even while asleep, unless surprise or
				// anger is already running.
				if (System.currentTimeMillis() - onTouchTime < 100) {
					if (surpriseAnimationFlag == false && angerAnimationFlag == false) {
						surpriseAnimationFlag = true;
						BalloonWords.show(x, y + 1.25f, 0.5f,
								4);
					}
				}
				if (startStrokeAnimationFlag == true) {
					endStrokeAnimationFlag = true;
				}
			}
		} else {
			// Any event outside the face, including a move that slides off it, ends an active
			// stroke.
			if (startStrokeAnimationFlag == true) {
				endStrokeAnimationFlag = true;
			}
			if (action == MotionEvent.ACTION_UP) {
				if (surpriseAnimationFlag == false) {
					BalloonWords.hide();
				}
			}
		}
	}
	@Override
	public void onUpdate() {
		// Anger takes priority: it steps with the default animation, but that animation's blink is
		// frozen while angry, and sleep, stroke and surprise are all skipped.
		if(angerAnimationFlag == true){
			startAngerAnimation(90);
			startDefaultAnimation();
		}else{
			if (sleepingFlag == true) {
				if(angerAnimationFlag == false && surpriseAnimationFlag == false){
					startSleepAnimation();
				}
			} else {
				// Eases the arm offset left by the sleep animation back down, each call removing
				// one twentieth of (0.02 + addArmY). Starting from 0.02, the first step removes
				// 0.002.
				if (addArmY > 0.0f) {
					float b = (0.02f + addArmY) / 20.0f;
					addArmY -= b;
				}
				startDefaultAnimation();
				startStrokeAnimation();
			}
			// Surprise steps whether the character is asleep or awake, which lets a tap wake the
			// sleeper.
			startSurpriseAnimation(10);
		}
	}
	public void sleepArmAnimation(int percent){
		if(sleepArmAnimationFlag == false){
			int rand = RenderThread.random.nextInt(percent);
			if(rand == 0){
				sleepArmAnimationFlag = true;
			}
		}else{
			// For 160 calls the arm rises by a thirtieth of its gap to 0.02; from 0, the first
			// step is about 0.00067. The next 60 calls lower it toward -0.02 while it is still
			// positive, so it crosses 0 in a finite number of steps, and it then snaps to exactly
			// 0.
			if(sleepArmAnimationCounter < 160){
				if(addArmY < 0.02f){
					float b = (0.02f-addArmY) / 30.0f;
					addArmY += b;
				}
				sleepArmAnimationCounter++;
			}else if(sleepArmAnimationCounter < 220){
				if(addArmY > 0){
					float b = (addArmY+0.02f) / 50.0f;
					addArmY -= b;
				}
				sleepArmAnimationCounter++;
			}else{
				addArmY = 0.0f;
				sleepArmAnimationCounter = 0;
				sleepArmAnimationFlag = false;
			}
		}
	}
	
	public void sleepHeadAnimation(int percent, int percent2){
		if(sleepHeadRotationAnimationFlag == false){
			int rand = RenderThread.random.nextInt(percent);
			//回転アニメーションの実行
			if(rand == 0){
				sleepHeadRotationAnimationFlag = true;
			}
		}else{
			// Twenty steps of 9 bring the phase to 180, and the amplitude is 1, so the head tilts
			// one way and comes back.
			if(sleepHeadRotationAnimationCounter < 20){
				addHeadAngle += 9.0;
				headAngle = (float) Math.sin(getRadian(addHeadAngle));
				sleepHeadRotationAnimationCounter++;
			}else{
				headAngle = 0.0f;
				addHeadAngle = 0.0;
				sleepHeadRotationAnimationCounter = 0;
				sleepHeadRotationAnimationFlag = false;
			}
		}
		// Vertical motion starts on its own random draw, independent of the tilt, so the two can
		// overlap.
		if(sleepHeadMoveAnimationFlag == false){
			int rand2 = RenderThread.random.nextInt(percent2);
			//上下アニメーションの実行
			if(rand2 == 0){
				sleepHeadMoveAnimationFlag = true;
			}
		}else{
			// Starting from 0, addHeadY keeps falling toward -0.010 by a thirtieth of (addHeadY +
			// 0.010) per call for 160 calls. It then rises toward +0.010 while negative until call
			// 220, and finally snaps to 0.
			if(sleepHeadMoveAnimationCounter < 160){
				if(addHeadY<0.010f){
					float b = (addHeadY+0.010f)/30.0f;
					addHeadY -= b;
				}
				sleepHeadMoveAnimationCounter++;
			}else if(sleepHeadMoveAnimationCounter < 220){
				if(addHeadY<0){
					float b = (0.010f-addHeadY)/50.0f;
					addHeadY += b;
				}
				sleepHeadMoveAnimationCounter++;
			}else{
				addHeadY = 0.0f;
				sleepHeadMoveAnimationCounter = 0;
				sleepHeadMoveAnimationFlag = false;
			}
		}
	}
	
	public void startAngerAnimation(int angerAnimationCounterMax){
		// With the 90 passed by onUpdate, a is 18. The arm rises over the first 18 calls, shakes
		// until call 90 and is then lowered.
		int a = angerAnimationCounterMax/5;
		if (angerAnimationFlag == true) {
			if (angerAnimationCounter < angerAnimationCounterMax) {
				if (angerAnimationCounter < a) {
					mCharacterFaceExpression.selectExpression(5);
					sleepingFlag = false;
					// Covers a fraction 1/a of the remaining gap to 60. From 0, the first step is
					// 60 / 18, about 3.33.
					float b = (60.0f - rightArmAngle) / a;
					rightArmAngle = rightArmAngle + b;
				}else{
					rightArmAngle += (float) Math.sin(getRadian(addRightArmAngle)) * 2.0f;
					addRightArmAngle += 30.0;
				}
			}else {
				// Lowers the arm toward -60 so it passes 0 in finite steps. Once it is at or below
				// 0, everything resets, happy and love each drop by 10, and the surprise tally is
				// cleared.
				if (rightArmAngle > 0.0f) {
					float b = (rightArmAngle + 60.0f) / a;
					rightArmAngle -= b;
				} else {
					angerAnimationFlag = false;
					angerAnimationCounter = 0;
					rightArmAngle = 0.0f;
					addRightArmAngle = 0.0;
					mCharacterFaceExpression.selectExpression(0);
					startRunSurpriseCount = 0;
					surpriseAnimationFlag = false;
					addHappy(-10);
					addLove(-10);
					BalloonWords.hide();
					// Returns before the counter increment below, so the counter stays at 0 for
					// the next anger.
					return;
				}
			}
			angerAnimationCounter++;
		}
	}

	public void startDefaultAnimation() {
		if (stopDefaultAnimationFlag == false) {
			defaultHeadAnimation(50);
			defaultArmAnimation(50, 40, 18.0);
			blinkAnimation(50);
		} else {
			if (happyArmAnimationFlag == true) {
				// Setting the counter to 100, which is past any swingCount used here, sends the
				// next flagged call of defaultArmAnimation into its reset branch and clears the
				// idle arm swing.
				defaultArmAnimationCounter = 100;
			}
		}
		// The legs keep their idle motion even when the other idle motions are stopped.
		defaultLegAnimation(30);
	}

	public boolean startHappyArmAnimation(int happyArmAnimationCounterMax){
		boolean b = false;
		// With 40, a is 8: the arms rise toward 30 for 8 calls and swing until call 40. They are
		// then lowered toward -30 until at or below 0, after which love gains 15 and happy gains
		// 3.
		int a = happyArmAnimationCounterMax/5;
		if(happyArmAnimationFlag==true){
			if(happayArmAnimationCount< happyArmAnimationCounterMax){
				if(happayArmAnimationCount<a){
					float moveTo = 30.0f;
					float distance = moveTo-armAngle;
					float step = distance/a;
					armAngle = armAngle + step;
				}else{
					armAngle += (float) Math.sin(getRadian(addArmAngle)) * 5.0f;
					addArmAngle += 30.0;
				}

			}else{
				if(armAngle>0){
					float moveTo = 30.0f;
					float distance = moveTo+armAngle;
					float step = distance/a;
					armAngle = armAngle-step;
				}else{
					happayArmAnimationCount=0;
					armAngle = 0.0f;
					addArmAngle = 0.0;
					happyArmAnimationFlag = false;
					addLove(15);
					addHappy(3);
					b = true;
					// True is returned only on this single reset call, which tells
					// startStrokeAnimation to finish the stroke.
					return b;
				}
			}
		}
		happayArmAnimationCount++;
		return b;
	}

	public void startSleepAnimation() {
		// Reselects the sleeping expression on every call, which overrides anything a blink or
		// another animation selected.
		mCharacterFaceExpression.selectExpression(4);
		sleepHeadAnimation(200, 50);
		// The sleep arm motion and the idle arm swing exclude each other: each one is stepped only
		// while the other's flag is clear.
		if (defaultArmAnimationFlag == false) {
			sleepArmAnimation(40);
		}
		if (sleepArmAnimationFlag == false) {
			defaultArmAnimation(100, 30, 12.0);
		}
		defaultLegAnimation(30);
	}

	public void startStrokeAnimation() {
		if (startStrokeAnimationFlag) {
			// 動き始め
			mCharacterFaceExpression.selectExpression(2);
			if (endStrokeAnimationFlag == false) {
				strokeAnimationCount++;
				if (addHeadY < 0.010f) {
					float animationTime = 3.0f;
					float moveTo = 0.010f;
					// While the finger is held, the head dips a third of the way toward -0.010 on
					// each call, and balloon 2 appears on exactly the 60th call.
					addHeadY -= (addHeadY + moveTo) / animationTime;
				}
				if (strokeAnimationCount == 60) {
					BalloonWords.show(x, y + 1.25f, 0.5f,
							2);
				}
			} else {
				// 動き終わり
				if (addHeadY < 0.0f) {
					float moveTo = 0.010f;
					float speed = 3.0f;
					// After release, the head rises a third of the way toward +0.010 per call
					// until it is no longer negative.
					addHeadY += (moveTo - addHeadY) / speed;
				} else {
					happyArmAnimationFlag = true;
					mCharacterFaceExpression.selectExpression(1);
					// Only a stroke held for more than 60 calls earns the happy arm animation and
					// its mood reward. A stroke of 60 calls or fewer resets at once with no
					// reward.
					if(strokeAnimationCount > 60){
						if (stopDefaultAnimationFlag == false) {
							stopDefaultAnimationFlag = true;
							BalloonWords.hide();
							BalloonWords.show(x, y + 1.25f, 0.5f,
									1);
						}
						boolean endHappyArmAnimation = false;
						endHappyArmAnimation = startHappyArmAnimation(40);
						if (endHappyArmAnimation == true) {
							startStrokeAnimationFlag = false;
							endStrokeAnimationFlag = false;
							stopDefaultAnimationFlag = false;
							happyArmAnimationFlag = false;
							addHeadY = 0.0f;
							strokeAnimationCount = 0;
							mCharacterFaceExpression.selectExpression(0);
							BalloonWords.hide();
						}
					}else{
						startStrokeAnimationFlag = false;
						endStrokeAnimationFlag = false;
						stopDefaultAnimationFlag = false;
						happyArmAnimationFlag = false;
						addHeadY = 0.0f;
						strokeAnimationCount = 0;
						mCharacterFaceExpression.selectExpression(0);
					}
				}
			}
		}
	}
	
	public void startSurpriseAnimation(int surpriseAnimationCounterMax){
		if (angerAnimationFlag == false) {
			int a = surpriseAnimationCounterMax / 2;
			if (surpriseAnimationFlag == true) {
				// The flag is cleared during the first step, so a surprise that starts during
				// sleep costs 5 happy and 15 love and adds 3 to the surprise tally exactly once.
				if (sleepingFlag == true) {
					addHappy(-5);
					addLove(-15);
					startRunSurpriseCount += 3;
				}
				stopDefaultAnimationFlag = true;
				// With 10, a is 5. The arm eases toward 40 and the head toward +0.010 for 5 calls,
				// holds for calls 5 to 9, and from call 10 eases back toward -40 and -0.010 until
				// the arm angle is at or below 0.
				if (surpriseAnimationCounter < surpriseAnimationCounterMax) {
					if (surpriseAnimationCounter < a) {
						mCharacterFaceExpression.selectExpression(3);
						sleepingFlag = false;
						float moveTo = 40.0f;
						float distance = moveTo - armAngle;
						armAngle += (distance / a);
						float positionY = 0.010f;
						float b = (positionY - addHeadY) / a;
						addHeadY += b;
					}
				} else {
					if (armAngle > 0.0f) {
						armAngle -= (armAngle + 40.0f) / a;
						float positionY = 0.010f;
						addHeadY -= (addHeadY + positionY) / a;
					} else {
						mCharacterFaceExpression.selectExpression(0);
						armAngle = 0.0f;
						addArmAngle = 0.0;
						surpriseAnimationFlag = false;
						surpriseAnimationCounter = 0;
						addHeadY = 0.0f;
						stopDefaultAnimationFlag = false;
						startRunSurpriseCount++;
						BalloonWords.hide();
						// Each completed surprise adds 1 to the tally, and reaching 5 starts
						// anger. For example, five quick taps while awake, or one tap while asleep
						// followed by one more, trigger it.
						if (startRunSurpriseCount >= 5) {
							angerAnimationFlag = true;
							BalloonWords.show(x, y + 1.25f, 0.5f,
									3);
						}
						// A surprise cancels any stroke or sleep arm motion in progress, so no
						// stale flags survive into the next update.
						sleepArmAnimationFlag = false;
						endStrokeAnimationFlag = false;
						happyArmAnimationFlag = false;
						happayArmAnimationCount = 0;
						startStrokeAnimationFlag = false;
						stopDefaultAnimationFlag = false;
						addHeadY = 0.0f;
						strokeAnimationCount = 0;
						return;
					}
				}
				surpriseAnimationCounter++;
			}
		}
	}
}
