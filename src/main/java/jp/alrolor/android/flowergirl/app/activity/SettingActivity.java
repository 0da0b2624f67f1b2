/*
 * Settings screen that stores four user options in preferences (flower FPS, notifications, Twitter
 * sharing and touch effects) and keeps each option's control in step with the stored value.
 * onCreate binds the views and registers this activity as the shared click listener, then draws
 * every control from its stored preference; onClick later flips one preference and swaps its
 * button image in the same step. The Twitter option is only toggled once an access token exists.
 * Without one, a click starts a request-token task, and the browser's callback later arrives in
 * onNewIntent, which hands the verifier to an access-token task.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.ToastHelper;
import jp.alrolor.android.flowergirl.util.TwitterHelper;

import twitter4j.auth.RequestToken;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageButton notificationButton;
    ImageButton twitterButton;
    private ImageButton effectButton;

    /**
     * 花のメッシュの一秒当たりのフレーム数を設定するためのSeekBar
     */
    SeekBar fpsSeekBar;

    /**
     * Both twitter and twitterCallbackUrl are filled at the end of onCreate; twitterCallbackUrl is
     * the prefix onNewIntent uses to recognise the OAuth callback URI.
     */
    twitter4j.Twitter twitter;
    RequestToken requestToken;
    String twitterCallbackUrl;

    /**
     * Twitter への接続を開始する
     */
    private void startTwitterOAuth() {
        // The task gets this activity and runs asynchronously, so onClick's button and
        // progress-bar changes take effect right after the request starts, not after it completes.
        TwitterRequestTokenTask task = new TwitterRequestTokenTask(this);
        task.execute();
    }

    /**
     * 花のFPS設定用のSeekBarを初期化する
     */

    public void initFpsSeekBar() {
        // The stored value is used directly as progress on a 0 to 30 scale; with nothing stored
        // the default 16 puts the thumb a little past the middle (16 of 30).
        fpsSeekBar.setMax(30);
        int effectTimeMilisecSec = (int) PreferenceHelper
                .getLongWithDefault(getApplicationContext(),
                        "preferences_setting_fps",
                        16L);

        Drawable seekDrwable = getResources().getDrawable(
                R.drawable.activity_setting_progress);

        fpsSeekBar.setProgressDrawable(seekDrwable);
        // The progress is set before the listener is attached on the next line, so this initial
        // value is not reported to FpsSeekBarListener.
        fpsSeekBar.setProgress(effectTimeMilisecSec);
        fpsSeekBar.setOnSeekBarChangeListener(new FpsSeekBarListener(this));
    }

    /**
     * 通知設定のボタンの表示を更新する
     */
    public void updateNotificationButton() {
        boolean isNotificationOn = PreferenceHelper.getBooleanWithDefault(
                getApplicationContext(),
                "preferences_setting_notification", true);
        ImageButton notificationImageButton = (ImageButton) this
                .findViewById(R.id.activity_setting_notification_imaegeButton);
        if (isNotificationOn) {
            notificationImageButton
                    .setImageResource(R.drawable.activity_setting_notification_on_button);
            // Writes back the value just read, so on first run the default true is persisted
            // rather than left implicit.
            PreferenceHelper.putBoolean(getApplicationContext(),
                    "preferences_setting_notification", true);
        } else {
            notificationImageButton
                    .setImageResource(R.drawable.activity_setting_notification_off_button);
            PreferenceHelper.putBoolean(getApplicationContext(),
                    "preferences_setting_notification", false);
        }
    }

    /**
     * 設定を初期状態に戻す
     */
    public void resetSettings() {
        // 花のリフレッシュ時間をデフォルトに戻す
        fpsSeekBar.setProgress(16);
        // The listener is attached by this point, so the setProgress above may also notify
        // FpsSeekBarListener; this explicit putLong stores 16 whatever that listener does. Only
        // the FPS and notification options are reset; Twitter sharing and touch effects keep their
        // stored values.
        PreferenceHelper.putLong(getApplicationContext(),
                "preferences_setting_fps", 16L);

        // 通知をオンに戻す
        ImageButton notificationImageButton = (ImageButton) this
                .findViewById(R.id.activity_setting_notification_imaegeButton);
        notificationImageButton
                .setImageResource(R.drawable.activity_setting_notification_on_button);
        PreferenceHelper.putBoolean(getApplicationContext(),
                "preferences_setting_notification", true);
    }

    /**
     * Twitterの共有設定のボタンの表示を更新する
     */
    public void updateTwitterButton() {
        // Defaults to false and, unlike updateNotificationButton, writes nothing back, so an unset
        // key stays unset.
        boolean shareTwitter = PreferenceHelper.getBooleanWithDefault(
                getApplicationContext(),
                "preferences_twitter", false);
        if (shareTwitter) {
            twitterButton
                    .setImageResource(R.drawable.activity_setting_twitter_on_button);
        } else {
            twitterButton
                    .setImageResource(R.drawable.activity_setting_twitter_off_button);
        }
    }

    /**
     * タッチエフェクト設定のボタンの表示を更新する
     */
    public void updateEffectButton() {
        // The key must match the exact spelling used in onClick, "prefeernce_touch_effect", or the
        // button and the toggle would read different preferences.
        boolean effectState = PreferenceHelper.getBooleanWithDefault(
                getApplicationContext(),
                "prefeernce_touch_effect", true);
        if (effectState) {
            effectButton
                    .setImageResource(R.drawable.activity_setting_effect_on_button);
        } else {
            effectButton
                    .setImageResource(R.drawable.activity_setting_effect_off_button);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button, so the branch is chosen by view id; ids not listed
        // here are ignored.
        int clickedId = v.getId();
        if (clickedId == R.id.activity_setting_default_button) {
            // 初期状態に戻すボタンを押したとき
            this.resetSettings();
            ToastHelper.showToast(this,
                    this.getString(R.string.setting_default_message));
        } else if (clickedId == R.id.activity_setting_fps_help_button) {
            // Fpsのヘルプボタンを押したとき
            ToastHelper.showToastWithDuration(this,
                    this.getString(R.string.setting_fps_help),
                    Toast.LENGTH_LONG);
        } else if (clickedId == R.id.activity_setting_notification_imaegeButton) {
            // 通知設定のボタンを押したとき
            boolean isNotificationOn = PreferenceHelper
                    .getBooleanWithDefault(getApplicationContext(),
                            "preferences_setting_notification",
                            true);
            // Turning notifications off also cancels every notification already shown; turning
            // them on only stores the flag and shows a toast.
            if (isNotificationOn) {
                this.notificationButton
                        .setImageResource(R.drawable.activity_setting_notification_off_button);
                PreferenceHelper
                        .putBoolean(
                                getApplicationContext(),
                                "preferences_setting_notification",
                                false);
                ToastHelper.showToast(this,
                        this.getString(R.string.setting_notification_off_message));
                // 全ての通知を削除する
                NotificationHelper
                        .cancelAllNotifications(getApplicationContext());
            } else {
                this.notificationButton
                        .setImageResource(R.drawable.activity_setting_notification_on_button);
                PreferenceHelper
                        .putBoolean(
                                getApplicationContext(),
                                "preferences_setting_notification",
                                true);
                ToastHelper.showToast(this,
                        this.getString(R.string.setting_notification_on_message));
            }
            // Re-reads the value just written and sets the same image again, keeping the icon tied
            // to the stored flag rather than to the branch taken.
            this.updateNotificationButton();
        } else if (clickedId == R.id.activity_setting_twitter_button) {
            // Twitterの設定ボタンを押したとき
            if (!TwitterHelper.hasAccessToken(getApplicationContext())) {
                // With no stored access token the click starts login instead of toggling, and the
                // preferences_twitter flag is not changed on this path.
                this.startTwitterOAuth();

                // ログイン中に連続で押せないようにする
                this.twitterButton.setClickable(false);
                this.twitterButton
                        .setImageResource(R.drawable.activity_setting_twitter_off_push);
                View twitterProgressBar = this
                        .findViewById(R.id.activity_setting_twitter_progressBar);
                twitterProgressBar.setVisibility(View.VISIBLE);
            } else {
                // すでに認証済みの時
                boolean isTwitterOn = PreferenceHelper
                        .getBooleanWithDefault(getApplicationContext(),
                                "preferences_twitter",
                                false);
                // Once authenticated, each click flips preferences_twitter: true becomes false
                // with the off image and toast, false becomes true with the on image and toast.
                if (isTwitterOn) {
                    this.twitterButton
                            .setImageResource(R.drawable.activity_setting_twitter_off_button);
                    PreferenceHelper
                            .putBoolean(
                                    getApplicationContext(),
                                    "preferences_twitter",
                                    false);
                    ToastHelper.showToast(this,
                            this.getString(R.string.twitter_setting_off_message));
                } else {
                    this.twitterButton
                            .setImageResource(R.drawable.activity_setting_twitter_on_button);
                    PreferenceHelper.putBoolean(getApplicationContext(),
                            "preferences_twitter", true);
                    ToastHelper.showToast(this,
                            this.getString(R.string.twitter_setting_on_message));
                }
            }
        } else if (clickedId == R.id.activity_setting_back_button) {
            // 戻るボタンを押したとき
            finish();
            // The same slide animation is used by onKeyDown for the hardware back key, so both
            // exits look alike.
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else if (clickedId == R.id.activity_setting_effct_button) {
            // 花育成時や花一覧時のエフェクトの設定を変更する
            boolean effectState = PreferenceHelper
                    .getBooleanWithDefault(getApplicationContext(),
                            "prefeernce_touch_effect",
                            true);
            if (effectState) {
                this.effectButton
                        .setImageResource(R.drawable.activity_setting_effect_off_button);
                PreferenceHelper.putBoolean(getApplicationContext(),
                        "prefeernce_touch_effect",
                        false);
            } else {
                this.effectButton
                        .setImageResource(R.drawable.activity_setting_effect_on_button);
                PreferenceHelper.putBoolean(getApplicationContext(),
                        "prefeernce_touch_effect",
                        true);
            }
        } else if (clickedId == R.id.activity_setting_recovery_imaegeButton) {
            // Opens the recovery dialog activity with a pop-in enter animation and 0 for the exit
            // animation, so this screen has no exit transition.
            Intent intent = new Intent(this, ProcessRecoveryDialogActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.pop_in, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.activity_setting_default_button)
                .setOnClickListener(this);
        findViewById(R.id.activity_setting_fps_help_button)
                .setOnClickListener(this);
        findViewById(R.id.activity_setting_recovery_imaegeButton)
                .setOnClickListener(this);

        // The buttons and the seek bar must be assigned before initFpsSeekBar and the update
        // methods run, because those methods dereference these fields.
        this.effectButton = ((ImageButton) this
                .findViewById(R.id.activity_setting_effct_button));

        this.effectButton.setOnClickListener(this);

        this.notificationButton = ((ImageButton) this
                .findViewById(R.id.activity_setting_notification_imaegeButton));
        this.notificationButton.setOnClickListener(this);
        this.twitterButton = ((ImageButton) this
                .findViewById(R.id.activity_setting_twitter_button));
        this.twitterButton.setOnClickListener(this);
        this.fpsSeekBar = ((SeekBar) this
                .findViewById(R.id.activity_setting_fps_seekBar));

        findViewById(R.id.activity_setting_back_button).setOnClickListener(
                this);

        // The controls are drawn from stored preferences only after every listener and field is
        // set, so the first draw reflects saved state.
        initFpsSeekBar();
        this.updateNotificationButton();
        this.updateTwitterButton();
        this.updateEffectButton();

        // The Twitter client and callback URL are read last; onNewIntent depends on both when the
        // OAuth callback arrives.
        this.twitter = TwitterHelper.getTwitter(getApplicationContext());
        this.twitterCallbackUrl = getString(R.string.twitter_callback_url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The back key finishes with the slide animation and still falls through to
            // super.onKeyDown, whose result is returned for every key.
            finish();
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent whose data URI begins with the configured callback URL is treated as the
        // OAuth return; any other intent is ignored.
        if (intent != null && intent.getData() != null
                && intent.getData().toString().startsWith(twitterCallbackUrl)) {
            // For example, a callback URI ending in "?oauth_verifier=abc" yields "abc"; if the
            // parameter is absent, getQueryParameter returns null and that null is passed to the
            // task.
            String verifier = intent.getData()
                    .getQueryParameter("oauth_verifier");
            TwitterAccessTokenTask task = new TwitterAccessTokenTask(this);
            task.execute(verifier);
        }
    }
}
