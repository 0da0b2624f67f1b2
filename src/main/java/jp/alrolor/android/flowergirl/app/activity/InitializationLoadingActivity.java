/*
 * Runs the startup loading chain before the main screen opens. Each background task reports to a
 * listener method here, and that method starts the next task. CharacterLoadTask (or
 * DatabaseCheckTask on a recreate) leads to onLoaded, which runs CharacterReloadTask on first
 * start or goes straight to ItemLoadTask. Then come BillingRestoreTask, CharacterStatusClampTask
 * and InstalledAppRewardTask, and the chain ends in goToMain. Failed steps fall back to
 * DatabaseCheckTask with bounded retries, and after those run out the screen shows an error toast
 * and finishes. A random loading message is shown at most steps, and no message index repeats
 * within one run.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.task.BillingRestoreListener;
import jp.alrolor.android.flowergirl.app.task.BillingRestoreTask;
import jp.alrolor.android.flowergirl.app.task.CharacterLoadListener;
import jp.alrolor.android.flowergirl.app.task.CharacterLoadTask;
import jp.alrolor.android.flowergirl.app.task.CharacterReloadTask;
import jp.alrolor.android.flowergirl.app.task.CharacterStatusClampTask;
import jp.alrolor.android.flowergirl.app.task.CompletionListener;
import jp.alrolor.android.flowergirl.app.task.DatabaseCheckListener;
import jp.alrolor.android.flowergirl.app.task.DatabaseCheckTask;
import jp.alrolor.android.flowergirl.app.task.InstalledAppRewardTask;
import jp.alrolor.android.flowergirl.app.task.ItemLoadTask;
import jp.alrolor.android.flowergirl.app.task.ItemsLoadedListener;
import jp.alrolor.android.flowergirl.app.task.ReloadListener;
import jp.alrolor.android.flowergirl.app.task.RewardsListener;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.ToastHelper;

public class InitializationLoadingActivity extends BaseActivity implements CompletionListener, RewardsListener, CharacterLoadListener, ItemsLoadedListener, DatabaseCheckListener, ReloadListener, BillingRestoreListener {


    private static final String TAG2 = InitializationLoadingActivity.class.getSimpleName();

    private final Random textRandom = new Random();
    /**
     * Holds every message index already shown, so each call to showRandomLoadingText picks a new
     * one; it is cleared in onDestroy.
     */
    private ArrayList shownTextIndices = new ArrayList();

    private final Random backgroundRandom = new Random();

    /**
     * Set only when billing restore succeeds; onDestroy calls a() on it.
     */
    private a.b.a.a.a.d service;
    private boolean firstStart;

    private TextView titleTextView,loadingTextView;
    /**
     * dbRetryCount is shared by onChecked and onRestored, so failures from both add up toward one
     * limit of five retries.
     */
    public int loadRetryCount, dbRetryCount;


    /**
     * finish() comes before startActivity so this screen is not left in the back stack behind the
     * main screen.
     */
    public void goToMain() {
        finish();
        startActivity(new Intent(InitializationLoadingActivity.this,MainActivity.class));
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public void showRandomLoadingText(TextView target) {
        target.setVisibility(View.INVISIBLE);

        // Indices run 0 to 15, matching string resources loading_text_0 to loading_text_15.
        int number = textRandom.nextInt(16);
        int size = shownTextIndices.size();
        for (int i = 0; i < size; i++) {
            int value = (int) shownTextIndices.get(i);
            while (value == number) {
                number = textRandom.nextInt(16);
                // Setting i to -1 restarts the scan at 0 after the next i++, so a redrawn number
                // is checked against every shown index and not only the later ones. For example,
                // with shown indices [3, 7], drawing 7 causes a redraw, and a second draw of 3 is
                // still caught.
                i = -1;
            }
        }
        final int id = getResources().getIdentifier("loading_text_" + String.valueOf(number), "string", this.getPackageName());
        shownTextIndices.add(number);
        target.setVisibility(View.VISIBLE);
        target.setText(getString(id));
    }
    public void setRandomBackground() {

        // The background resource name is built from this number; for example, 1 gives
        // "initilization_bg_char_1".
        int number = backgroundRandom.nextInt(1) + 1;

        int id = getResources().getIdentifier("initilization_bg_char_" + String.valueOf(number), "drawable", getPackageName());
        ((ImageView) findViewById(R.id.bg_character_imageView)).setImageResource(id);
        if (number == 2) {
            id = getResources().getIdentifier("initilization_bg_top_" + String.valueOf(number), "drawable", getPackageName());
            ((ImageView) findViewById(R.id.bg_topLogo_imageView)).setImageResource(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initialization_loading);


        loadingTextView = (TextView) findViewById(R.id.loading_text);
        showRandomLoadingText(loadingTextView);
        setRandomBackground();

        // 初回起動の判定
        firstStart = PreferenceHelper.getBooleanWithDefault(getApplicationContext(), "preference_first_start", true);

        int checkVersionCode = PreferenceHelper.getIntWithDefault(this,
                "preferences_version_code", 0);

        // Any nonzero stored version code means the app ran before, so the first-start flag is
        // overridden to false.
        if (checkVersionCode != 0) {

            firstStart = false;
        }
        // Cleared right away, so only this launch can see first start as true.
        PreferenceHelper.putBoolean(getApplicationContext(),"preference_first_start",false);

        loadingTextView = (TextView) findViewById(R.id.loading_text);
        showRandomLoadingText(loadingTextView);

        titleTextView   = (TextView) findViewById(R.id.activity_initilization_loading_text);

        titleTextView.setText(getString(R.string.loading_text));



        // A normal launch loads character data; a launch with "recreate_key" set goes straight to
        // the database check, which on success reloads characters.
        if(getIntent().getBooleanExtra("recreate_key", false) == false){
            CharacterLoadTask task = new CharacterLoadTask(this, database);
            task.setListener(this);
            task.execute();
        }else {
            DatabaseCheckTask task = new DatabaseCheckTask(this, database);
            task.setListener(this);
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        shownTextIndices.clear();


        if (service != null) {
            try{
                service.a();
            }catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                Log.w(TAG2, "Not register service.");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理
                // falseを返してバックキーを無効にする
                return false;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    // CompletionListener
    @Override
    public void onComplete() {
        Log.d(TAG2, "キャラクター情報の初期化終了");
        // Last task of the chain; its callback onRewardsGranted moves to the main screen.
        InstalledAppRewardTask task = new InstalledAppRewardTask(getApplicationContext(),database);
        task.setListener(this);
        task.execute();

        showRandomLoadingText(loadingTextView);
    }

    // RewardsListener
    @Override
    public void onRewardsGranted() {
        Log.d(TAG2, "コラボアプリの初期化取得");

        goToMain();
        showRandomLoadingText(loadingTextView);

    }

    @Override
    public void onChecked(boolean value) {
        if (value) {
            Log.d(TAG2,"データベースの再生成終了");
            // The 1000 ms argument matches the LOAD_TIME used for the same task in onLoaded.
            CharacterReloadTask task = new CharacterReloadTask(database, this, 1000L);
            task.setListener(this);
            task.execute();

            showRandomLoadingText(loadingTextView);

        }else {

            // Allows five rechecks (counts 0 to 4); the sixth failure shows the error toast and
            // closes the screen.
            if (dbRetryCount < 5) {
                DatabaseCheckTask checkTask = new DatabaseCheckTask(this,database);
                checkTask.setListener(this);
                checkTask.execute();
                dbRetryCount ++;

            }else {
                ToastHelper.showToast(this, getString(R.string.error_text));
                finish();
            }
        }

    }

    @Override
    public void onReloaded(boolean value) {

        // The reload result is not checked; the chain always goes on to item loading.
        ItemLoadTask task = new ItemLoadTask(this, database);
        task.setListener(this);
        task.execute();

        showRandomLoadingText(loadingTextView);

    }

    // CharacterLoadListener
    @Override
    public void onLoaded(SQLiteDatabase database, boolean value) {

        // Publishes the opened database on the shared static field so later tasks and other
        // screens use this connection.
        BaseActivity.database = database;

        // On first start, character data is reloaded before items; otherwise item loading starts
        // at once. Either way, a load failure triggers a database check.
        if (firstStart) {

            if (value) {
                final long LOAD_TIME = 1*1000L;
                CharacterReloadTask task = new CharacterReloadTask(database,this, LOAD_TIME);
                task.setListener(this);
                task.execute();

            }else {

                DatabaseCheckTask task = new DatabaseCheckTask(this, database);
                task.setListener(this);
                task.execute();
            }

        }else {
            if (value) {
                Log.d(TAG2, "データベースのセットアップ終了");

                ItemLoadTask itemTask = new ItemLoadTask(this, database);
                itemTask.setListener(this);
                itemTask.execute();
                showRandomLoadingText(loadingTextView);
            }else {
                Log.d(TAG2, "データベースのセットアップ失敗");
                DatabaseCheckTask task = new DatabaseCheckTask(this, database);
                task.setListener(this);
                task.execute();
                showRandomLoadingText(loadingTextView);
            }
        }

    }

    // ItemsLoadedListener
    @Override
    public void onItemsLoaded(boolean value) {
        if (value) {
            Log.d(TAG2, "レベルアップによるアイテム管理の読み込み終了");
            BillingRestoreTask task = new BillingRestoreTask(this, database);
            task.setListener(this);
            task.execute();
            showRandomLoadingText(loadingTextView);
        }else {
            Log.d(TAG2, "レベルアップによるアイテム管理の読み込み失敗");

            // Allows three rechecks (counts 0, 1, 2); on the fourth failure the screen shows the
            // error and finishes.
            if(loadRetryCount <= 2) {
                DatabaseCheckTask checkTask = new DatabaseCheckTask(this,database);
                checkTask.setListener(this);
                checkTask.execute();
                loadRetryCount ++;
            }else {
                ToastHelper.showToast(this, getString(R.string.error_text));
                finish();
            }

        }
    }


    @Override
    public void onRestored(a.b.a.a.a.d s, boolean value) {

        if (!value) {


            // Uses the same counter as onChecked, so retries from both paths share the limit of
            // five.
            if (dbRetryCount < 5) {

                Log.e(TAG2,"データが破損している");

                DatabaseCheckTask checkTask = new DatabaseCheckTask(getApplicationContext(),database);
                checkTask.setListener(this);
                checkTask.execute();
                dbRetryCount ++;
            }else {
                ToastHelper.showToast(this, getString(R.string.error_text));
                finish();
            }

        }else {

            Log.d(TAG2, "ストア情報の初期化終了");
            // Kept so onDestroy can call a() on it when the screen closes.
            service = s;
            // Its completion comes back through onComplete, which starts the reward task.
            CharacterStatusClampTask task = new CharacterStatusClampTask(this);
            task.setListener(this);
            task.execute();

            showRandomLoadingText(loadingTextView);
        }
    }

}
