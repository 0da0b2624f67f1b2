/*
 * Shared base for the app's screens. onCreate removes the title bar and locks portrait
 * orientation, and loadPreferences copies six saved integers into protected fields for subclasses
 * to read. These fields hold no loaded values until a subclass calls loadPreferences. The static
 * database field holds one handle that every subclass instance shares; nothing in this class opens
 * it.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

/**
 * Activityの共通処理.
 */
public abstract class BaseActivity extends Activity {
    /** タグ. */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /** データベース. */
    protected static SQLiteDatabase database;
    /** 愛情. */
    protected int love;
    /** 幸福度. */
    protected int happiness;
    /** 経過時間. */
    protected int elapsedTime;
    /** キャラクター種類. */
    protected int characterId;
    /** 目色. */
    protected int eyeColor;
    /** 進化タイミング. */
    protected int evolutionTiming;

    /**
     * プリファレンスデータのロード.
     * 取得したデータを各メンバーに格納する.
     */
    public void loadPreferences() {
        // Three values have explicit defaults: love 0, happiness 50 and evolution timing 0.
        // elapsedTime, characterId and eyeColor are read through getInt, which is given no default
        // here.
        love = PreferenceHelper.getIntWithDefault(BaseActivity.this, "preferences_character_love", 0);
        happiness = PreferenceHelper.getIntWithDefault(BaseActivity.this, "preferences_character_happy", 50);
        elapsedTime = PreferenceHelper.getInt(BaseActivity.this, "preferences_character_elapsed_time");
        characterId = PreferenceHelper.getInt(BaseActivity.this, "preferecens_character_character");
        eyeColor = PreferenceHelper.getInt(BaseActivity.this,  "preferecens_character_eye_color");
        evolutionTiming = PreferenceHelper.getIntWithDefault(BaseActivity.this, "preferences_evolution_timing", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so subclasses call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
