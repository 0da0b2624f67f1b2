/*
 * Runs the app end to end under Robolectric and prints what it shows, without asserting anything.
 * AppTestSupport resets the process statics and launches through the loading screen to the main
 * screen, whose labels, month choice and menu buttons are then read back. After that the wallpaper
 * service is made by hand and its engine is driven through the surface callbacks in the order a
 * wallpaper host makes them. Real-time sleeps give its drawing thread time to work. Preferences
 * are the shared state read after each step to show what changed.
 */
package jp.alrolor.android.flowergirl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.alrolor.android.flowergirl.app.activity.MainActivity;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.service.MyWallpaperService;

/**
 * Starts the app as Android would and prints what it shows: the launcher, its start-up tasks, the
 * main screen, then the live wallpaper for a moment. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Has to run before launch: it clears the static database and notification manager
        // references that launch would otherwise reuse, and mounts the SD card.
        AppTestSupport.resetProcess();
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = AppTestSupport.launch();
        System.out.println("== Main screen ==");
        System.out.println(text(main, R.id.activity_main_level_textView));
        System.out.println("Experience: " + text(main, R.id.activity_main_empirical_textView));
        // 50 and 0 are only the values printed while the app has not yet written these keys.
        System.out.println("Happiness: " + PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", 50)
                + ", love: " + PreferenceHelper.getIntWithDefault(context, "preferences_character_love", 0));
        RadioGroup months = main.findViewById(R.id.activity_main_radioGroup);
        // Turns the checked button's id into its layout name, such as radio_5; with nothing
        // checked the id is -1 and the lookup throws.
        System.out.println("Month chosen: " + main.getResources().getResourceEntryName(months.getCheckedRadioButtonId()));
        for (int id : new int[] {R.id.activity_main_pictureBook_button, R.id.activity_main_item_button,
                R.id.activity_main_status_button, R.id.activity_main_evolution_button}) {
            // Clickability is the property the other tests also check to tell whether these menu
            // buttons are on.
            System.out.println(main.getResources().getResourceEntryName(id) + " enabled: " + main.findViewById(id).isClickable());
        }
        // Shows only the first queued start; getNextStartedActivity also removes it from the
        // queue.
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("Opened over it: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));

        System.out.println("== Live wallpaper ==");
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The surface is created and given a size before visibility is turned on, the order a
        // wallpaper host uses.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        engine.onVisibilityChanged(true);
        // A real-time wait rather than a looper idle, because the drawing runs on its own thread.
        Thread.sleep(500);
        System.out.println("Character drawn: " + PreferenceHelper.getIntWithDefault(context, "preferences_character_cood", 0));
        // The tick broadcast reaches its receiver through the main looper, so idling runs the
        // receiver before the elapsed minutes are read.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Elapsed minutes after a tick: " + PreferenceHelper.getIntWithDefault(context, "preferences_character_elapsed_time", 0));
        long now = SystemClock.uptimeMillis();
        // 360,640 is the centre of the 720×1280 surface sized above.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 360, 640, 0));
        Thread.sleep(200);
        System.out.println("Touched the character; wallpaper marked as set: " + PreferenceHelper.getBooleanWithDefault(context, "preferences_wallpaper_setting_flag", false));
        // Ending the surface stops the drawing thread, so nothing keeps running after the test.
        engine.onSurfaceDestroyed(holder);
        System.out.println("Wallpaper surface destroyed; render thread ended.");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
