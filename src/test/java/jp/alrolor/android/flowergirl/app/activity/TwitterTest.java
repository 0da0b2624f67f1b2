/*
 * Tests linking a Twitter account on the settings screen and the picture tweet offered after an
 * evolution. The app talks to the TwitterApiStandIn configured in setUp: the tests read its posts
 * list and set its refuse switch. A LegacyGallery is registered as the MediaStore provider to
 * receive saved pictures. link() walks the whole authorisation flow: it fetches the URL the
 * settings screen opens, takes the callback from the 302 redirect, and delivers it back to the
 * activity. Tests that expect a tweet must call link() first; without it the app shows a not-set
 * toast and posts nothing.
 */
package jp.alrolor.android.flowergirl.app.activity;

import static jp.alrolor.android.flowergirl.AppTestSupport.idleUntil;
import static jp.alrolor.android.flowergirl.AppTestSupport.launch;
import static jp.alrolor.android.flowergirl.AppTestSupport.toastText;
import static jp.alrolor.android.flowergirl.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageButton;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.TwitterHelper;
import standin.gallery.LegacyGallery;
import standin.twitter.TwitterApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TwitterApiStandIn twitter;

    private final LegacyGallery gallery = new LegacyGallery();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcess();
        // Registered under MediaStore.AUTHORITY so the app's picture inserts land in
        // gallery.pictures, which the tweet test inspects.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        twitter = TwitterApiStandIn.configure();
        // Emptied so that post counts start from zero in every test.
        twitter.posts.clear();
        PreferenceHelper.putBoolean(context, "preferences_wallpaper_setting_flag", true);
        launch();
    }

    @After
    public void tearDown() {
        // Turned back off so that a later test starts with requests accepted.
        twitter.refuse = false;
    }

    /** Links the account from the settings screen as a user does, the test acting as the browser. */
    private SettingActivity link() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // Drops intents queued earlier, for example by launch in setUp, so nextStarted returns the
        // browser intent from this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings.findViewById(R.id.activity_setting_twitter_button).performClick();
        Intent browser = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // With redirects off, the 302 itself is seen and its Location, the app's callback URL, is
        // read rather than fetched.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String callback = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(callback, callback.startsWith(settings.getString(R.string.twitter_callback_url)));

        // Delivers the callback as a browser redirect would. The link only counts as done once the
        // sharing preference turns true, which idleUntil waits for.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
        idleUntil(() -> PreferenceHelper.getBooleanWithDefault(context, "preferences_twitter", false));
        return settings;
    }

    @Test
    public void linkingSavesTheTokenAndTheButtonThenSwitchesSharing() throws Exception {
        SettingActivity settings = link();
        assertTrue(TwitterHelper.hasAccessToken(context));
        assertEquals(settings.getString(R.string.twitter_success_oauth_message), toastText());
        ImageButton button = settings.findViewById(R.id.activity_setting_twitter_button);
        assertTrue(button.isClickable());
        assertEquals(R.drawable.activity_setting_twitter_on_button, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Once linked, the button toggles sharing. Each read defaults to the opposite of the
        // expected value, so a missing key fails the check.
        button.performClick();
        assertFalse(PreferenceHelper.getBooleanWithDefault(context, "preferences_twitter", true));
        button.performClick();
        assertTrue(PreferenceHelper.getBooleanWithDefault(context, "preferences_twitter", false));
    }

    @Test
    public void aRefusedRequestShowsTheFailureAndLeavesTheButtonUsable() {
        twitter.refuse = true;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageButton button = settings.findViewById(R.id.activity_setting_twitter_button);
        button.performClick();
        // The button is disabled while the request is under way and becomes clickable again once
        // the failure toast appears.
        assertFalse(button.isClickable());
        String failure = settings.getString(R.string.twitter_not_success_sending_url_message);
        // Checks that a toast exists before reading its text.
        idleUntil(() -> ShadowToast.getLatestToast() != null && failure.equals(toastText()));
        assertTrue(button.isClickable());
        assertFalse(TwitterHelper.hasAccessToken(context));
    }

    /** Confirms an evolution, then answers the picture-tweet question with yes. */
    private StatusActivity evolveAndAgreeToTweet() {
        // Code 2001 with evolution_flag set opens the status screen straight into the evolution
        // check, which it starts for a result.
        Intent open = new Intent(context, StatusActivity.class).putExtra("code", 2001).putExtra("evolution_flag", true);
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, open).setup().get();
        Intent check = shadowOf(status).getNextStartedActivityForResult().intent;
        EvolutionCheckDialogActivity evolution = Robolectric.buildActivity(EvolutionCheckDialogActivity.class, check).setup().get();
        evolution.findViewById(R.id.activity_evolutionCheck_dialog_ok_button).performClick();
        // Hands the dialog's result back as Android would; RESULT_OK is given explicitly here.
        shadowOf(status).receiveResult(check, Activity.RESULT_OK, shadowOf(evolution).getResultIntent());

        Intent ask = shadowOf(status).getNextStartedActivityForResult().intent;
        ImageTweetCheckDialogActivity tweet = Robolectric.buildActivity(ImageTweetCheckDialogActivity.class, ask).setup().get();
        tweet.findViewById(R.id.ok_button).performClick();
        // The tweet dialog's own result code and intent are passed on, so the status screen sees
        // whatever the ok button set.
        shadowOf(status).receiveResult(ask, shadowOf(tweet).getResultCode(), shadowOf(tweet).getResultIntent());
        return status;
    }

    @Test
    public void afterAnEvolutionThePictureIsTweeted() throws Exception {
        link();
        evolveAndAgreeToTweet();
        // The post arrives later than the click, so the test waits for exactly one.
        idleUntil(() -> twitter.posts.size() == 1);
        TwitterApiStandIn.Post post = twitter.posts.get(0);
        // The text is three strings joined by single spaces.
        assertEquals(context.getString(R.string.twitter_text) + " " + context.getString(R.string.twitter_app_url) + " "
                + context.getString(R.string.twitter_tag), post.text);
        Bitmap picture = BitmapFactory.decodeByteArray(post.media, 0, post.media.length);
        // The picture is at most 240 wide and exactly 320 high.
        assertTrue(picture.getWidth() <= 240 && picture.getHeight() == 320);
        // The same picture is also saved once as a PNG whose DATA path names a real file.
        assertEquals(1, gallery.pictures.size());
        assertEquals("image/png", gallery.pictures.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(new java.io.File(gallery.pictures.get(0).getAsString(MediaStore.Images.Media.DATA)).isFile());
    }

    @Test
    public void withSharingOffNothingIsTweeted() throws Exception {
        StatusActivity status = evolveAndAgreeToTweet();
        assertEquals(status.getString(R.string.status_imageTweet_not_setting_text), toastText());
        // Gives any late post time to arrive and the main looper a turn before asserting that none
        // was made.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, twitter.posts.size());
    }
}
