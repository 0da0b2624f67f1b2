/*
 * Runs a live-wallpaper render loop on its own thread. run sets up EGL on the given surface,
 * builds the scene objects from preferences and loads their textures. It then draws, updates,
 * swaps buffers and sleeps to hold the frame rate until terminate asks it to stop, and after that
 * it tears EGL down. Callers feed state in through onResume, onPause, setSurfaceSize, onTouch,
 * onTimeUpdate and requestEvolution. Some of these only set flags that the loop reads on its next
 * pass, while others call into the drawing objects directly. While paused, the loop polls every 10
 * ms and carries out a requested evolution, which replaces the character and the flower.
 */
package jp.alrolor.android.flowergirl.wallpaper.gl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.TimeHelper;
import jp.alrolor.android.flowergirl.wallpaper.draw.BalloonWords;
import jp.alrolor.android.flowergirl.wallpaper.draw.SeasonalBackground;
import jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract;
import jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterManager;
import jp.alrolor.android.flowergirl.wallpaper.draw.effect.BaseEffectDrawingAbstract;
import jp.alrolor.android.flowergirl.wallpaper.draw.effect.EffectManager;
import jp.alrolor.android.flowergirl.wallpaper.draw.flower.BaseFlowerDrawingAbstract;
import jp.alrolor.android.flowergirl.wallpaper.draw.flower.FlowerManager;
import jp.alrolor.android.flowergirl.wallpaper.particle.ParticleEffect;

public class RenderThread extends Thread {
    // ログ用タグ
    private static final String TAG = RenderThread.class.getSimpleName();

    // 乱数
    public static final Random random = new Random();

    // サーフェスホルダ
    private SurfaceHolder surfaceHolder;

    // EGLライブラリ
    private EGL10 egl;

    // EGLライブラリ関連
    private EGLContext eglContext = null;
    /**
     * initEgl sets these four, and destroyEgl releases them and sets them back to null.
     */
    private EGLDisplay eglDisplay = null;
    private EGLSurface eglSurface = null;
    private EGLConfig eglConfig = null;

    // OpenGLインターフェース
    private GL10 gl = null;
    /**
     * This is the same object as gl, cast to GL11. The drawing objects take it because
     * TextureHelper draws from GL11 buffer objects.
     */
    private GL11 gl11 = null;

    // アプリケーションの外部インターフェース
    private Context context;

    // フレーム更新
    private long fps = 24; // 更新フレーム/秒
    /**
     * Derived as 1000 / fps in whole milliseconds, and recomputed whenever fps is reloaded.
     */
    private long frameDuration; // 1フレーム表示にかかる時間(ms)
    private long lastFrameTime; // 前フレーム更新時刻(ms)

    // 描画オブジェクト関係
    private boolean faceChanged;
    private int lastCharacter; // 最後の描画キャラクタ
    private boolean eyeColorChanged;
    private int lastEyeColor; // 直前の目の色
    private BaseFlowerDrawingAbstract flower;
    private BaseCharacterDrawingAbstract character;
    private BaseEffectDrawingAbstract effect;
    private ParticleEffect touchEffect;
    private SeasonalBackground background;
    /**
     * onResume sets this when the effect needs rebuilding, and changeEffect clears it inside
     * drawFrame.
     */
    private boolean effectChanged; // エフェクトの設定が変わったかどうか(trueで変わった)

    // ユーザーの設定確認用
    private int effectSetting; // 設定で選ばれているエフェクト
    private boolean touchEnabled = false; // タッチ時にエフェクトを付けるかどうか(trueで付ける)

    // フラグ
    private volatile boolean stopRequested = false; // スレッド終了リクエストが来たか
    private boolean paused = false; // 一時停止中かどうか(trueなら一時停止中)
    private boolean notificationSent;
    /**
     * Ensures the evolution broadcast is sent only once per pending evolution. It is mirrored into
     * preferences, and evolveCharacter and initScene reset it.
     */
    private boolean evolutionFlag = false;
    /**
     * run acts on this only while paused.
     */
    private boolean evolveRequested;
    /**
     * setSurfaceSize sets this, and applyPendingViewport clears it after adjusting the viewport.
     */
    private boolean viewportPending; // ビューポート調整待ちかどうか(trueなら調整待ち)

    // データベース
    private SQLiteDatabase database;

    /**
     * Holds the stored code while initScene builds the scene, and is -1 afterwards.
     * updateEvolution overwrites it with the result of checkEvolution, where -1 means no
     * evolution.
     */
    private int characterCood; // キャラクター識別コード

    /*
     * コンストラクタ
     * 
     * @param context Android環境
     * 
     * @param surfaceHolder サーフェスホルダ
     */
    public RenderThread(Context context, SurfaceHolder surfaceHolder) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
    }

    /*
     * EGLライブラリ関連を初期化
     */
    private void initEgl() {
        // EGLライブラリ取得
        egl = (EGL10) EGLContext.getEGL();

        // 表示系統(ディスプレイ)取得
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // 表示系統の初期化
        if (!egl.eglInitialize(eglDisplay, new int[] {-1, -1})) {
            // Every setup step that fails logs and returns early. The fields after it then stay
            // null, and the context is never made current.
            Log.e(TAG, "=== EGL_INITIALZE ERROR ===");
            return;
        }

        // フレームバッファの設定を指定
        EGLConfig[] eglConfig = new EGLConfig[1];
        // An attribute list holding only EGL_NONE asks for default attributes, and at most one
        // matching config is kept.
        int[] numConfig = new int[1];
        int[] configAttr = {EGL10.EGL_NONE};

        if (!egl.eglChooseConfig(eglDisplay, configAttr, eglConfig, 1, numConfig)) {
            Log.e(TAG, "=== EGL_CONFIG ERROR ===");
            return;
        }

        // The local array shadows the field of the same name, which is why the field is reached
        // through this.
        this.eglConfig = eglConfig[0];

        // 描画設定等指定
        eglContext = egl.eglCreateContext(eglDisplay, this.eglConfig, EGL10.EGL_NO_CONTEXT, null);
        if (eglContext == EGL10.EGL_NO_CONTEXT) {
            Log.e(TAG, "=== NOT SUCCESS EGL_CONTEXT ERROR ===");
            return;
        }

        // 描画サーフェスを作成
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, this.eglConfig, surfaceHolder, null);
        if (eglSurface == EGL10.EGL_NO_SURFACE) {
            Log.e(TAG, "=== NOT SUCCESS EGL_SURFACE ERROR ===");
            return;
        }

        // OpenGL ES API関連
        gl = (GL10) eglContext.getGL();
        // eglMakeCurrent below binds the context to the calling thread. For that reason initEgl is
        // called from run, and every GL call must come from this thread.
        gl11 = (GL11) gl;

        // 作成したコンテキスト・サーフェスを現在のスレッドに関連付け
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Log.e(TAG, "=== NOT SUCCESS EGL_MAKE_CURRENT ERROR ===");
            return;
        }
    }

    /*
     * EGLライブラリ関連を削除
     */
    private void destroyEgl() {
        // The surface is unbound before it is destroyed. Teardown goes surface, then context, then
        // display, and each field is nulled so that a second call does nothing.
        if (eglSurface != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }

        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }

        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    /*
     * キャラクターの進化処理
     */
    private void evolveCharacter() {
        // Replaces the character and the flower with the objects for the stored character code.
        // run calls this only while paused, so this method draws the frames it needs itself.
        Log.d(TAG, "Start character evolution");
        Resources res = context.getResources();

        // Sets the stored elapsed-time value back to 0 before the swap.
        PreferenceHelper.putInt(context, "preferences_character_elapsed_time", 0);

        // 画面を1度描き替える
        gl.glClearColor(0f, 0f, 0f, 1f);
        // Shows a black frame so that the old character is not left on screen while the new
        // textures load.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        egl.eglSwapBuffers(eglDisplay, eglSurface);

        // 表示物を削除
        character.onDelete(gl11);
        // Nulling the field is what makes the loop below run.
        character = null;
        Log.d(TAG, "delete character object");
        Log.i(TAG, "evolution = " + characterCood);

        // キャラクター更新(前フレーム時に進化があれば進化後のオブジェクトになっているはず)
        while (character == null) {
            // The code is re-read from preferences on each pass. The loop repeats until
            // CharacterManager returns an object for it.
            characterCood = PreferenceHelper.getInt(context, "preferences_character_cood");
            character = (BaseCharacterDrawingAbstract) CharacterManager.getCharacterObject(context,
                    characterCood);
            if (character != null) {
                character.onInitialization(context, database);
                character.onLoadTexture(gl11, res);
            }
        }

        // 花をつけかえ
        flower.onDelete(gl11);
        flower = null;
        // The flower is chosen by the same characterCood, and the loop retries until FlowerManager
        // returns an object.
        while (flower == null) {
            flower = (BaseFlowerDrawingAbstract) FlowerManager.getFlowerObject(characterCood);
        }
        if (flower != null) {
            flower.onInitialization(context, database);
            flower.onLoadTexture(gl11, res);
        }

        // 画面を1度描き替える
        gl.glClearColor(0f, 0f, 0f, 1f);
        // Sets up the same clear and the same 2:3 orthographic projection as the run loop, then
        // draws, updates and presents one frame so the new character appears even though the loop
        // is paused.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(-1f, 1f, -1.5f, 1.5f, -0.5f, 0.5f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        drawFrame();
        updateFrame();
        egl.eglSwapBuffers(eglDisplay, eglSurface);

        // 各種再設定
        characterCood = -1;
        evolutionFlag = false;
        evolveRequested = false;
        PreferenceHelper.putBoolean(context, "preferences_evolution_flag", evolutionFlag);
        notificationSent = false;

        Log.i(TAG, "character clear");
    }

    /*
     * 変更されたエフェクトの状態に合わせてエフェクトオブジェクトを作り直す
     */
    private void changeEffect() {
        // For a non-zero setting, this deletes both the effect and the touch effect and builds
        // them again. For 0, only the effect is removed and the touch effect is kept.
        Log.d(TAG, "changeEffect");

        // ユーザの選択を取得
        int effectId = PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", 0);

        if (effectId != 0) {
            if (effect != null) {
                effect.onDelete(gl11);
                effect = null;
            }

            if (touchEffect != null) {
                touchEffect.onDelete(gl11);
                touchEffect = null;
            }

            // エフェクト作成
            Resources res = context.getResources();
            // Retries until EffectManager returns an object for the chosen id. The touch effect is
            // rebuilt with the same arguments that initScene uses.
            while (effect == null)
                effect = (BaseEffectDrawingAbstract) EffectManager.getEffectObject(effectId);
            if (touchEffect == null)
                touchEffect = new ParticleEffect(100, 20);

            if (effect != null && touchEffect != null) {
                effect.onInitialization(context, database);
                touchEffect.onInitialization(context, database);
                effect.onLoadTexture(gl11, res);
                touchEffect.onLoadTexture(gl11, res);
            }
        } else {
            // ユーザがエフェクトからNoneを選んだ時はエフェクトオブジェクトを消す
            if (effect != null) {
                effect.onDelete(gl11);
                effect = null;
            }
        }

        // Storing the new id in effectSetting lets the next onResume compare against the setting
        // that is now in effect.
        effectChanged = false;
        effectSetting = effectId;
    }

    /*
     * サーフェス作成時の初期化処理
     */
    private void initScene() {
        // エフェクト設定を取得
        effectSetting = PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", 0);

        // キャラクターの種類を取得
        characterCood = PreferenceHelper.getIntWithDefault(context, "preferences_character_cood",
                1001);
        // The code read above, or 1001 when none is stored, selects both the flower and the
        // character built below.
        Log.i(TAG, "character cood is " + characterCood);

        // 季節背景
        if (background == null)
            background = new SeasonalBackground();
        background.onInitialization(context, database);

        // 各種描画オブジェクト作成
        while (flower == null)
            flower = (BaseFlowerDrawingAbstract) FlowerManager.getFlowerObject(characterCood);
        flower.onInitialization(context, database);

        while (character == null)
            character = (BaseCharacterDrawingAbstract) CharacterManager.getCharacterObject(context,
                    characterCood);
        character.onInitialization(context, database);

        // Balloon textures load here, unlike the other objects, so gl11 must already be set.
        BalloonWords.loadTextures(gl11, context.getResources());

        // The effect is built only for a non-zero setting. The touch effect is always built.
        if (effectSetting != 0) {
            while (effect == null)
                effect = (BaseEffectDrawingAbstract) EffectManager.getEffectObject(effectSetting);
            effect.onInitialization(context, database);
        }

        if (touchEffect == null)
            touchEffect = new ParticleEffect(100, 20);
        touchEffect.onInitialization(context, database);

        TimeHelper.updateTime(); // 時間更新
        // Applies the current hour with false as the second argument, whereas onTimeUpdate passes
        // true.
        character.onTimeClock(TimeHelper.getHourOfDay(), false);

        // フレーム時間計算
        this.frameDuration = this.calcFrameDuration();

        // 諸変数初期化
        this.characterCood = -1;
        this.evolutionFlag = false;
        this.evolveRequested = false;
        this.effectChanged = false;

        // 更新頻度設定
        this.fps = PreferenceHelper.getLongWithDefault(context, "preferences_setting_fps", 16);
        // Recomputed after fps is read. For example, a stored fps of 16 gives 1000 / 16 = 62 ms,
        // which replaces the 41 ms from the default of 24.
        this.frameDuration = this.calcFrameDuration();
        // Starts timing from now, so the first waitForNextFrame measures from the end of setup.
        this.lastFrameTime = System.currentTimeMillis();

        // 最後に描画したキャラクタ・目の色を取得
        lastCharacter = PreferenceHelper.getIntWithDefault(context, "preferecens_character_character", 0);
        // These two stored values are the baseline that onResume compares against to decide
        // whether the face or the eye color must be reloaded.
        lastEyeColor = PreferenceHelper.getIntWithDefault(context, "preferecens_character_eye_color", 0);
    }

    /*
     * スレッド起動時のテクスチャ読み込み処理
     */
    private void loadTextures() {
        // This needs the objects created in initScene and a current GL context. The effect and the
        // touch effect may be null.
        Resources res = context.getResources();
        background.onLoadTexture(gl11, res);
        flower.onLoadTexture(gl11, res);
        character.onLoadTexture(gl11, res);
        if (effect != null)
            effect.onLoadTexture(gl11, res);
        if (touchEffect != null)
            touchEffect.onLoadTexture(gl11, res);
    }

    /*
     * フレーム描画
     */
    private void drawFrame() {
        // 各種状態変化があった場合はリロードを行う

        // 表情更新
        if (faceChanged) {
            // Both reload flags are cleared even when there is no character, so a change made
            // before the character exists is dropped.
            if (character != null) {
                character.onResetFace(gl11, context.getResources());
                Log.i(TAG, "表情の変更");
            }
            faceChanged = false;
        }
        if (eyeColorChanged) {
            if (character != null) {
                character.onResetFace(gl11, context.getResources(), PreferenceHelper.getIntWithDefault(context,
                        "preferecens_character_eye_color", 0));
                Log.i(TAG, "目の色変更");
            }
            eyeColorChanged = false;
        }

        // エフェクト変更
        if (effectChanged)
            changeEffect();

        // アルファブレンド
        gl.glEnable(GL10.GL_BLEND);
        // Blending and alpha test stay on for every layer, and both are turned off at the end of
        // the frame. Layers drawn later cover earlier ones.
        gl.glEnable(GL10.GL_ALPHA_TEST);
        // Standard source-over blending, used for the background.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // 季節背景描画
        background.onDraw(gl11);

        // エフェクト描画
        gl.glBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // The effect is drawn with its colour weighted by the destination alpha, and blending
        // switches back to source alpha afterwards.
        if (effect != null) {
            effect.onDraw(gl11);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }

        // 花描画
        gl.glBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // The flower uses the same destination-alpha weighting, and then standard blending is
        // restored for the character and the balloon.
        flower.onDraw(gl11);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // キャラクター描画
        character.onDraw(gl11);

        // ふきだし描画
        BalloonWords.draw(gl11);

        // タッチエフェクト描画
        if (touchEffect != null) {
            // Standard blending is set again after the touch effect is drawn.
            touchEffect.onDraw(gl11);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }

        // アルファブレンド設定を解除
        gl.glDisable(GL10.GL_ALPHA_TEST);
        gl.glDisable(GL10.GL_BLEND);
    }

    /*
     * フレーム更新
     */
    private void updateFrame() {
        // Runs after drawFrame, so each frame shows the state from before this update. The effect
        // objects are skipped when null.
        background.onUpdate();
        flower.onUpdate();
        character.onUpdate();
        if (effect != null)
            effect.onUpdate();
        if (touchEffect != null)
            touchEffect.onUpdate();
    }

    /*
     * 壁紙復帰時処理
     */
    public void onResume() {
        // Clearing paused lets the loop draw again. Reloads requested from here are applied by
        // drawFrame on the render thread.
        paused = false;
        int effectId = PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", 0);

        // 時間更新
        if (character != null) {
            // Brings the character to the current hour before it resumes.
            TimeHelper.updateTime();
            character.onTimeClock(TimeHelper.getHourOfDay(), false);
            character.onResume();
        }

        // The background is resumed only if it has been built.
        if (background != null)
            background.onResume();

        // エフェクト復帰処理
        if ((effect != null && effectId == 0) || (effect == null && effectId != 0)
                || (effectSetting != effectId && effectId != 0))
            effectChanged = true;
        // The check above marks the effect for rebuild in three cases: it exists but the setting
        // is 0, it is missing but a setting is chosen, or the chosen id differs from
        // effectSetting. For example, effectSetting 2 and a stored 3 trigger a rebuild on the next
        // frame. An existing effect is resumed here even when it is about to be replaced.
        if (effect != null && effectId != 0)
            effect.onResume();

        // フレームレート設定をリロード
        fps = PreferenceHelper.getLongWithDefault(context, "preferences_setting_fps", 16);
        // fps is reloaded each time the wallpaper resumes.
        frameDuration = calcFrameDuration();
        lastFrameTime = System.currentTimeMillis();

        // キャラクターリロード処理
        int character = PreferenceHelper.getIntWithDefault(context, "preferecens_character_character",
                0);
        // The local int named character shadows the field, so the field is not touched here. A
        // differing value sets faceChanged for drawFrame.
        if (lastCharacter != character) {
            faceChanged = true;
            Log.i(TAG, "表情の変更が行われた");
            lastCharacter = character;
        } else {
            Log.i(TAG, "表情変更なし");
        }
        
        int eyeColor = PreferenceHelper.getIntWithDefault(context, "preferecens_character_eye_color", 0);
        // A changed eye color sets eyeColorChanged. drawFrame then passes the stored color to the
        // character.
        if(lastEyeColor != eyeColor) {
            eyeColorChanged = true;
            Log.i(TAG, "目の色の変更が行われた");
            lastEyeColor = eyeColor;
        } else {
            Log.i(TAG, "目の色変更なし");
        }
        
        // The touch effect is resumed here as well, and touchEnabled is reloaded from its setting
        // with a default of true.
        if (touchEffect != null)
            touchEffect.onResume();
        touchEnabled = PreferenceHelper.getBooleanWithDefault(context, "prefeernce_touch_effect",
            true);
    }

    /*
     * 壁紙停止時処理
     */
    public void onPause() {
        // Only sets the flag and forwards the pause to each object that exists. The loop then
        // stops drawing on its next pass.
        paused = true;
        if (character != null)
            character.onPause();
        if (background != null)
            background.onPause();
        if (effect != null)
            effect.onPause();
        if (touchEffect != null)
            touchEffect.onPause();
    }

    /*
     * 時刻更新と進化チェック
     * 
     * @param onTime 現在の時
     * 
     * @param onMinute 1時間経過時の経過分
     */
    public void onTimeUpdate(final int onTime, final int onMinute) {
        // Ignored until the character exists.
        if (character != null) {
            character.onTimeClock(onTime, true);
            updateEvolution(onMinute);
        }
    }

    /*
     * 進化のチェック及び通知
     * 
     * @param minute 1時間経過時の経過分
     */
    public void updateEvolution(int minute) {
        // checkEvolution returns -1 when there is no evolution, and any other value counts as one.
        characterCood = character.checkEvolution(minute);

        if (characterCood != -1) { // 進化あり判定
            // フラグ関係のセット
            if (!evolutionFlag) {
                // The flag is set and persisted before the broadcast, so later calls during the
                // same pending evolution skip the broadcast.
                evolutionFlag = true;
                PreferenceHelper.putBoolean(context, "preferences_evolution_flag", evolutionFlag);
                // 進化をブロードキャストで知らせる
                Intent intent = new Intent();
                intent.setAction("code");
                context.sendBroadcast(intent);
                Log.i(TAG, "On evolution");
            }

            // 進化予定通知
            if (PreferenceHelper.getBooleanWithDefault(context, "preferences_setting_notification",
                    true)) {
                // ユーザがこの機能をOFFにしていなければ通知する
                if (!notificationSent) {
                    // The notification is shown once per pending evolution. Turning the setting
                    // off resets notificationSent, so turning it back on notifies again.
                    NotificationHelper.showNotification(context);
                    notificationSent = true;
                }
            } else {
                notificationSent = false;
            }
        }
    }

    /*
     * ビューポートの調整
     * 
     * @param width 画面幅ピクセル値
     * 
     * @param height 画面高さピクセル値
     */
    public void applyViewport(final int width, final int height) {
        // The do-while repeats until gl is set, so a call blocks until initEgl has assigned it.
        do {
            // 画面縦横比(10:15)を取得
            if (gl != null) {
                if (orientation == 0) {
                    // 縦画面
                    int i, j;
                    // Grows a 2:3 rectangle in steps of 2 by 3 until it reaches the width or the
                    // height, then centres it. For example, 1080x1920 stops at 1080x1620, giving x
                    // 0 and y 150.
                    for (i = j = 0; i < width && j < height; i += 2, j += 3)
                        ;

                    int x = (width - i) / 2;
                    int y = (height - j) / 2;

                    if (gl != null)
                        gl.glViewport(x, y, i, j);
                    // The offsets are kept for onTouch to map touches back into the viewport.
                    viewportX = x;
                    viewportY = y;
                } else {
                    // 横画面
                    int i, j;
                    // Only the width less 200 bounds the rectangle here. For example, 1920x1080
                    // stops at 1720x2580, giving x 100 and y -750, so the rectangle reaches past
                    // the top and bottom of the surface.
                    for (i = j = 0; i < width - 200;) {
                        i += 2;
                        j += 3;
                    }
                    int x = (width - i) / 2;
                    int y = (height - j) / 2;
                    if (gl != null)
                        gl.glViewport(x, y, i, j);
                    viewportX = x;
                    viewportY = y;
                }
            }
        } while (gl == null);
    }

    /*
     * タッチイベント処理
     * 
     * @param event タッチイベント情報
     */
    public void onTouch(final android.view.MotionEvent event) {
        // Maps pixel coordinates into the orthographic space, with x from -1 to 1 and y from 1.5
        // at the top to -1.5 at the bottom.
        float x = event.getX();
        float y = event.getY();

        float view_x = 0;
        float view_y = 0;

        // In landscape, x is shifted by viewportX, weighted by the relative position and signed by
        // which half was touched, while y spans the full surface height.
        if (orientation == 1) {
            if (x >= surfaceWidth / 2) {
                float mycoord_x = x - (float) viewportX;
                float percent = mycoord_x / ((float) surfaceWidth - (float) viewportX * 2);
                view_x = x + (float) viewportX * (1 - percent);
            } else {
                float mycoord_x = (float) viewportX + x;
                float percent = mycoord_x / ((float) surfaceWidth - (float) viewportX * 2);
                view_x = x - (float) viewportX * (1 - percent);
            }

            view_x = view_x / (float) surfaceWidth * 2f - 1f;
            float mycoord_y = y;
            view_y = mycoord_y / (float) surfaceHeight * -3f + 1.5f;
        } else {
            // In portrait, y is measured inside the viewport. For example, with height 1920 and
            // viewportY 150, touches at 150 and 1770 map to 1.5 and -1.5.
            view_y = (float) (y - viewportY)
                    / ((float) surfaceHeight - (float) viewportY * 2) * -3f + 1.5f;
            view_x = x / (float) surfaceWidth * 2f - 1f;
        }

        // The raw action is passed on unchanged.
        int action = event.getAction();

        if (character != null)
            character.onTouchEvent(view_x, view_y, action);
        if (effect != null)
            effect.onTouchEvent(view_x, view_y, action);
        // touchEnabled gates only the particle effect. The character and the effect always receive
        // touches.
        if (touchEnabled) {
            if (touchEffect != null)
                touchEffect.onTouchEvent(view_x, view_y, action);
        }
    }

    /*
     * スレッド終了処理
     */
    public void terminate() {
        // Only sets the flag. join then waits until run finishes its current pass and calls
        // destroyEgl.
        synchronized (this) {
            stopRequested = true;
        }

        try {
            this.join();
        } catch (Exception e) {
            // On any exception the caller's interrupt status is set again instead of the exception
            // being propagated.
            Thread.currentThread().interrupt();
        }
    }

    private int surfaceWidth; // サーフェス幅(変更されるたびに更新)
    private int surfaceHeight; // サーフェス高さ(変更されるたびに更新)
    private int viewportX, viewportY;
    /**
     * 0 means portrait and 1 means landscape. setSurfaceSize sets all of these fields.
     */
    private int orientation; // 壁紙の向き(0で縦、それ以外で横)

    /*
     * サーフェス幅高さ
     * 
     * @param width サーフェス幅
     * 
     * @param height サーフェス高さ
     */
    public void setSurfaceSize(final int width, final int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        viewportPending = true;
        // A square surface counts as landscape.
        if (this.surfaceHeight > this.surfaceWidth)
            orientation = 0;
        else
            orientation = 1;
    }

    /*
     * フレーム時間まで待機
     */
    public void waitForNextFrame() {
        // The remaining budget is frameDuration minus the time since the last frame. For example,
        // a 62 ms budget after a 20 ms frame sleeps 42 ms.
        long end = System.currentTimeMillis();
        long time = frameDuration - (end - lastFrameTime);
        if (time <= 0) {
            // An overrun skips the sleep and restarts timing from now, so lost time is not made
            // up.
            lastFrameTime = end;
            return;
        }

        // 1フレーム時間になるまで待機
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        lastFrameTime = System.currentTimeMillis();
    }

    /*
     * ビューポートが調整待ち状態か判定し、調整待ちなら調整を行う
     */
    public void applyPendingViewport() {
        // Called from the run loop, so glViewport runs on the thread that holds the context even
        // though setSurfaceSize may be called from elsewhere.
        if (viewportPending) {
            applyViewport(surfaceWidth, surfaceHeight);
            viewportPending = false;
        }
    }

    /*
     * フレーム時間を計算
     */
    public long calcFrameDuration() {
        // Uses integer division, so 24 gives 41 and 16 gives 62.
        return 1000 / this.fps;
    }

    /*
     * 進化リクエストをセット
     */
    public void requestEvolution() {
        // Only acted on while paused.
        evolveRequested = true;
    }

    /*
     * スレッド開始時処理
     */
    @Override
    public void run() {
        // Order matters: EGL must exist before any GL call, and the objects must exist before
        // their textures load.
        initEgl();
        initScene();
        loadTextures();
        while (stopRequested == false) {
            if (paused) {
                if (evolveRequested) {
                    evolveCharacter();
                } else {
                    try {
                        // When no evolution is waiting, the paused loop polls every 10 ms without
                        // drawing.
                        Thread.sleep(10);
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }

            // 設定されている場合はビューポートの調整を行う
            applyPendingViewport();

            // 画面を白紙化
            gl.glClearColor(0f, 0f, 0f, 1f);
            // Each frame starts from black, with the projection reset to a 2:3 orthographic view
            // that matches the viewport shape.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            // 投影変換
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            gl.glOrthof(-1f, 1f, -1.5f, 1.5f, -0.5f, 0.5f);

            // モデルビュー変換
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            drawFrame(); // 描画
            updateFrame(); // 更新

            // 描画内容をLCDに転送
            egl.eglSwapBuffers(eglDisplay, eglSurface);

            // サーフェスのフレームレート調整用ウェイト
            waitForNextFrame();
        }

        // Reached only once stopRequested is set.
        destroyEgl();
    }
}
