/*
 * Tests what happens at start-up: the loading text, first-start filling of the tables and the
 * one-time reload of the save file, the main screen with and without the wallpaper set, the news
 * shown on start, the saved month and effect choice, and the rebuild of a damaged database through
 * the launcher. Each test builds a fresh process with resetProcess and starts the app through
 * launch. Relaunching within one test plays the part of a later start on the same install. Screens
 * that the app starts are read from the start queue and built by hand.
 */
package jp.alrolor.android.flowergirl.app.activity;

import static jp.alrolor.android.flowergirl.AppTestSupport.count;
import static jp.alrolor.android.flowergirl.AppTestSupport.database;
import static jp.alrolor.android.flowergirl.AppTestSupport.launch;
import static jp.alrolor.android.flowergirl.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.task.CharacterLoadTask;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The wallpaper flag is left unset here, so the main screen prompts for the wallpaper
        // unless a test sets the flag.
        AppTestSupport.resetProcess();
    }

    @Test
    public void launcherShowsALoadingText() {
        InitializationLoadingActivity activity = Robolectric.buildActivity(InitializationLoadingActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.loading_text)).getText().toString();
        boolean known = false;
        // Accepts any one of the 16 strings loading_text_0 to loading_text_15, since the test does
        // not fix which one is shown.
        for (int i = 0; i < 16; i++) {
            known |= text.equals(activity.getString(activity.getResources().getIdentifier("loading_text_" + i, "string", activity.getPackageName())));
        }
        assertTrue(text, known);
    }

    @Test
    public void firstStartFillsTablesAndReloadsTheSaveFileALaterStartSkipsTheReload() throws Exception {
        // The save file is written before the first start so the start-up tasks can load it: 2001
        // with count 5.
        StorageHelper.writeSaveData(context, StorageHelper.encodeValue(2001) + "/" + StorageHelper.encodeValue(5) + "\n");

        launch();
        assertEquals(100, count("character_table"));
        assertEquals(25, count("item_table"));
        assertEquals(13, count("store_content_table"));
        assertEquals(3, count("collaboration_content_table"));
        // After the first start every character code in characterCodes has addLock 1.
        for (int code : CharacterLoadTask.characterCodes) {
            assertEquals("code " + code, 1, new CharacterInfo(database(), code).addLock);
        }
        assertEquals(5, new CharacterInfo(database(), 2001).evolutionCount);

        // A later start ignores a changed save file: 7 is written, and the count stays 5.
        StorageHelper.writeSaveData(context, StorageHelper.encodeValue(2001) + "/" + StorageHelper.encodeValue(7) + "\n");
        launch();
        assertEquals(5, new CharacterInfo(database(), 2001).evolutionCount);
    }

    @Test
    public void withoutWallpaperTheMainScreenAsksForIt() {
        MainActivity main = launch();
        assertEquals("Level : 1", ((TextView) main.findViewById(R.id.activity_main_level_textView)).getText().toString());
        assertEquals("0 / 2", ((TextView) main.findViewById(R.id.activity_main_empirical_textView)).getText().toString());
        // A fresh start is level 1 with 0 of 2 points, and the love bar's maximum is 100000.
        assertEquals(100000, ((ProgressBar) main.findViewById(R.id.activity_main_love_progressBar)).getMax());
        assertFalse(main.findViewById(R.id.activity_main_item_button).isClickable());

        // nextStarted waits, because the main screen opens the wallpaper prompt only after its
        // start-up work.
        Intent notSetting = nextStarted(main);
        assertEquals(NotSettingActivity.class.getName(), notSetting.getComponent().getClassName());
        NotSettingActivity dialog = Robolectric.buildActivity(NotSettingActivity.class, notSetting).setup().get();
        dialog.findViewById(R.id.setting_button).performClick();
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The chooser points at the app's wallpaper service, and the prompt closes itself.
        assertEquals("jp.alrolor.android.flowergirl.wallpaper.service.MyWallpaperService", service.getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withWallpaperMenusWorkAndNewsOpensOncePerVersion() {
        PreferenceHelper.putBoolean(context, "preferences_wallpaper_setting_flag", true);
        MainActivity main = launch();
        assertTrue(main.findViewById(R.id.activity_main_item_button).isClickable());
        // With the wallpaper set, the first start opens the news dialog.
        assertEquals(UpdateDialogActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        MainActivity again = launch();
        // Idles so anything the second main screen posts has run before checking that it opened
        // nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void monthChoiceIsSavedAndCheckedOnTheNextStart() {
        MainActivity main = launch();
        // The first start here checks radio_5.
        assertTrue(((RadioButton) main.findViewById(R.id.radio_5)).isChecked());
        ((RadioButton) main.findViewById(R.id.radio_7)).setChecked(true);
        assertEquals(7, PreferenceHelper.getIntWithDefault(context, "preference_select_month", 0));
        // 1001 is the effect written at start; the 8001 stored below survives the next launch, so
        // start-up does not overwrite a saved effect.
        assertEquals(1001, PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", 0));
        PreferenceHelper.putInt(context, "preference_setting_effect", 8001);
        main = launch();
        assertEquals(8001, PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", 0));
        ((RadioButton) main.findViewById(R.id.radio_12)).setChecked(true);
        assertEquals(12, PreferenceHelper.getIntWithDefault(context, "preference_select_month", 0));

        MainActivity next = launch();
        // The month saved as 12 is checked again at the next start.
        assertTrue(((RadioButton) next.findViewById(R.id.radio_12)).isChecked());
    }

    @Test
    public void aDamagedDatabaseIsRebuiltThroughTheLauncher() throws Exception {
        AppTestSupport.mainScreen();
        // Deleting a single character row is enough damage for the picture book to detect.
        database().delete("character_table", "code = ?", new String[] {"4001"});

        PictureBookActivity book = Robolectric.buildActivity(PictureBookActivity.class).setup().get();
        Intent recreate = nextStarted(book);
        assertTrue(recreate.getBooleanExtra("recreate_key", false));
        // The picture book starts only the launcher with recreate_key, and nothing after it.
        assertNull(shadowOf(book).getNextStartedActivity());
        // Empties the application's start queue, so the next intent read is the one the loading
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        InitializationLoadingActivity loading = Robolectric.buildActivity(InitializationLoadingActivity.class, recreate).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        // The rebuild restores all 100 characters, and 4001 comes back with addLock 1.
        assertEquals(100, count("character_table"));
        assertEquals(1, new CharacterInfo(database(), 4001).addLock);
    }
}
