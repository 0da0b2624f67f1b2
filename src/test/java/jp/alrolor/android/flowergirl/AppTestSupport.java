package jp.alrolor.android.flowergirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.alrolor.android.flowergirl.app.activity.BaseActivity;
import jp.alrolor.android.flowergirl.app.activity.InitializationLoadingActivity;
import jp.alrolor.android.flowergirl.app.activity.MainActivity;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;

/** Drives the app as Android would: the launcher, its tasks on real threads, the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts each test as a new process would: Robolectric gives each test new files and services,
     * so the database and notification manager that an earlier test kept are forgotten, and the
     * SD card is mounted. twitter4j is pointed at the Twitter API stand-in before the app first
     * makes a Twitter (twitter4j reads its settings once).
     */
    public static void resetProcess() throws Exception {
        standin.twitter.TwitterApiStandIn.configure();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        setStatic(FlowerGirlDatabase.class, "instance", null);
        setStatic(BaseActivity.class, "database", null);
        setStatic(jp.alrolor.android.flowergirl.util.NotificationHelper.class, "nm", null);
    }

    public static SQLiteDatabase database() throws Exception {
        return (SQLiteDatabase) field(null, BaseActivity.class, "database");
    }

    /** Reads a field that {@code type} declares, of {@code target} (null for a static one). */
    public static Object field(Object target, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Runs the main looper while background tasks work, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app from its launcher and returns the main screen it opens. */
    public static MainActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity loading = Robolectric.buildActivity(InitializationLoadingActivity.class).setup().get();
        Intent main = nextStarted(loading);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The text of the app's own toast (ToastHelper's layout) shown last. */
    public static String toastText() {
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        return ((android.widget.TextView) toast.findViewById(R.id.layout_tost_textView)).getText().toString();
    }

    public static int count(String table) throws Exception {
        return (int) android.database.DatabaseUtils.queryNumEntries(database(), table);
    }

    /** The main screen, with what it opened over itself at start (news, wallpaper prompt) set aside. */
    public static MainActivity mainScreen() {
        MainActivity main = launch();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Opens a screen the way the main screen's button does. */
    public static <T extends Activity> T openFromMain(int button, Class<T> type) {
        MainActivity main = mainScreen();
        main.findViewById(button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(type, open).setup().get();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
