/*
 * Tests the settings screen and the smaller screens the main screen opens: frame rate,
 * notifications, touch effect, reset, recovery from the save file, effect choice, help, news
 * pages, the collaboration list, and the offline and expansion notices. openFromMain launches the
 * app, clicks the main screen's button and builds the screen that the click started. Each test
 * checks its result in preferences, in posted notifications, in the drawable a view was made from,
 * or in the latest toast. Recovery runs on a real background task, so those tests wait with
 * idleUntil until the dialog finishes.
 */
package jp.alrolor.android.flowergirl.app.activity;

import static jp.alrolor.android.flowergirl.AppTestSupport.database;
import static jp.alrolor.android.flowergirl.AppTestSupport.idleUntil;
import static jp.alrolor.android.flowergirl.AppTestSupport.openFromMain;
import static jp.alrolor.android.flowergirl.AppTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndSmallScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcess();
        // Marks the wallpaper as set so the main screen does not open its wallpaper prompt.
        PreferenceHelper.putBoolean(context, "preferences_wallpaper_setting_flag", true);
    }

    @Test
    public void settingsSaveFrameRateNotificationsTouchEffectAndReset() {
        SettingActivity settings = openFromMain(R.id.activity_main_setting_button, SettingActivity.class);
        SeekBar fps = settings.findViewById(R.id.activity_setting_fps_seekBar);
        // 16 is the starting frame rate.
        assertEquals(16, fps.getProgress());
        fps.setProgress(5);
        // setProgress does not call onStopTrackingTouch, the point at which the frame rate is
        // saved, so the listener is called by hand; 5 is low enough to show the warning toast.
        shadowOf(fps).getOnSeekBarChangeListener().onStopTrackingTouch(fps);
        assertEquals(5L, PreferenceHelper.getLongWithDefault(context, "preferences_setting_fps", 0));
        assertEquals(settings.getString(R.string.setting_fps_low_warning), toastText());
        fps.setProgress(0);
        // Progress 0 reads back as 1.
        assertEquals(1, fps.getProgress());

        // A notification is posted first, so that turning notifications off can be seen to remove
        // it.
        NotificationHelper.showNotification(context);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        View notification = settings.findViewById(R.id.activity_setting_notification_imaegeButton);
        notification.performClick();
        assertFalse(PreferenceHelper.getBooleanWithDefault(context, "preferences_setting_notification", true));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // The drawable the button was made from tells whether the off image is shown.
        assertEquals(R.drawable.activity_setting_notification_off_button,
                shadowOf(((ImageView) notification).getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.activity_setting_effct_button).performClick();
        // The key is spelled as the app spells it, and each read defaults to the opposite value,
        // so a toggle that writes nothing fails.
        assertFalse(PreferenceHelper.getBooleanWithDefault(context, "prefeernce_touch_effect", true));
        settings.findViewById(R.id.activity_setting_effct_button).performClick();
        assertTrue(PreferenceHelper.getBooleanWithDefault(context, "prefeernce_touch_effect", false));

        settings.findViewById(R.id.activity_setting_default_button).performClick();
        // Reset puts the frame rate back to 16 in both the preference and the seek bar, and turns
        // notifications back on.
        assertEquals(16L, PreferenceHelper.getLongWithDefault(context, "preferences_setting_fps", 0));
        assertEquals(16, fps.getProgress());
        assertTrue(PreferenceHelper.getBooleanWithDefault(context, "preferences_setting_notification", false));
    }

    @Test
    public void recoveryReloadsEvolutionCountsFromTheSaveFile() throws Exception {
        SettingActivity settings = openFromMain(R.id.activity_main_setting_button, SettingActivity.class);
        // One save-file line: encoded code, a slash, encoded count and a newline, here character
        // 3002 with count 4.
        StorageHelper.writeSaveData(context, StorageHelper.encodeValue(3002) + "/" + StorageHelper.encodeValue(4) + "\n");
        settings.findViewById(R.id.activity_setting_recovery_imaegeButton).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ProcessRecoveryDialogActivity recovery = Robolectric.buildActivity(ProcessRecoveryDialogActivity.class, open).setup().get();
        // Recovery reads the file on a background task and finishes the dialog when it is done.
        idleUntil(recovery::isFinishing);
        assertEquals(4, new CharacterInfo(database(), 3002).evolutionCount);
        assertEquals(recovery.getString(R.string.recovery_sucess_text), toastText());
    }

    @Test
    public void recoveryWithoutSaveFileReportsNothingRecovered() {
        openFromMain(R.id.activity_main_setting_button, SettingActivity.class);
        // resetProcess gave this test new files, so there is no save file to recover from.
        ProcessRecoveryDialogActivity recovery = Robolectric.buildActivity(ProcessRecoveryDialogActivity.class).setup().get();
        idleUntil(recovery::isFinishing);
        assertEquals(recovery.getString(R.string.recovery_not_sucess_text), toastText());
    }

    @Test
    public void effectChoiceShowsTheSavedEffectAndSavesTheNewOne() {
        // Stored first so that the dialog's initial check can be verified.
        PreferenceHelper.putInt(context, "preference_setting_effect", 8001);
        EffectSelectDialogActivity dialog = openFromMain(R.id.activity_main_effect_select_button, EffectSelectDialogActivity.class);
        assertTrue(((RadioButton) dialog.findViewById(R.id.effect_8001)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.effect_1001)).setChecked(true);
        assertEquals(1001, PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", 0));
        ((RadioButton) dialog.findViewById(R.id.effect_0)).setChecked(true);
        // The read defaults to -1, so a saved 0 cannot pass as a missing key.
        assertEquals(0, PreferenceHelper.getIntWithDefault(context, "preference_setting_effect", -1));
        // The effect dialog's close button uses the help screen's OK id.
        dialog.findViewById(R.id.activity_help_ok_button).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void helpPagesFlipOnTouchAndOkCloses() {
        HelpActivity help = openFromMain(R.id.activity_main_help_button, HelpActivity.class);
        ViewFlipper flipper = help.findViewById(R.id.layout_help_ViewFlipper);
        // A null event works here only because the listener does not read it; one touch shows page
        // 1.
        shadowOf(flipper).getOnTouchListener().onTouch(flipper, null);
        assertEquals(1, flipper.getDisplayedChild());
        help.findViewById(R.id.activity_help_ok_button).performClick();
        assertTrue(help.isFinishing());
    }

    /** Index of the page mark that is off, which marks the page shown. */
    private static int markedPage(UpdateDialogActivity news) {
        // Returns the 1-based page whose mark uses the off drawable, or -1 when no mark does.
        LinearLayout marks = news.findViewById(R.id.page_count_linearLayout);
        for (int i = 0; i < marks.getChildCount(); i++) {
            if (shadowOf(((ImageView) marks.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.page_count_mark_off) {
                return i + 1;
            }
        }
        return -1;
    }

    @Test
    public void newsPagesFollowNextAndBackAndWrapAround() {
        UpdateDialogActivity news = openFromMain(R.id.activity_main_news_button, UpdateDialogActivity.class);
        ViewFlipper flipper = news.findViewById(R.id.update_dialog_flipper);
        int pages = flipper.getChildCount();
        assertEquals(1, markedPage(news));
        news.findViewById(R.id.update_dialog_back_button).performClick();
        // Back from the first page wraps round to the last: the mark is 1-based (pages) and the
        // flipper child is 0-based (pages - 1).
        assertEquals(pages, markedPage(news));
        assertEquals(pages - 1, flipper.getDisplayedChild());
        news.findViewById(R.id.update_dialog_next_button).performClick();
        // Next from the last page wraps round to page 1; one more Next shows page 2, which is
        // child 1.
        assertEquals(1, markedPage(news));
        news.findViewById(R.id.update_dialog_next_button).performClick();
        assertEquals(2, markedPage(news));
        assertEquals(1, flipper.getDisplayedChild());
        news.findViewById(R.id.update_dialog_ok_button).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void collaborationListShowsThreeAppsAndOpensTheirStorePage() {
        CollaborationListActivity list = openFromMain(R.id.activity_main_collaboration_button, CollaborationListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).populateItems();
        ImageView image = rows.getChildAt(2).findViewById(R.id.collaboration_img);
        // The third row's image is collaboration_8003.
        assertEquals(R.drawable.collaboration_8003, shadowOf(image.getDrawable()).getCreatedFromResId());
        rows.getChildAt(0).findViewById(R.id.download_button).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first row's download button opens the app's store page with ACTION_VIEW.
        assertEquals("market://details?id=jp.interlink.moealarm", store.getDataString());
    }

    @Test
    public void notNetworkReturnsOkAndExpansionDataShowsItsToast() {
        NotNetWorkActivity notNetwork = Robolectric.buildActivity(NotNetWorkActivity.class).setup().get();
        notNetwork.findViewById(R.id.activity_not_netWork_back_button).performClick();
        // The back button returns OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(notNetwork).getResultCode());
        assertTrue(notNetwork.isFinishing());

        Robolectric.buildActivity(ExpansionDataDeliveredActivity.class).setup();
        // Building the screen is enough to show its toast, read with getTextOfLatestToast because
        // toastText looks for the app's own toast layout.
        assertEquals("追加データのダウンロードを開始します", ShadowToast.getTextOfLatestToast());
    }
}
