/*
 * Runs the live wallpaper engine under Robolectric and inspects its RenderThread by reflection.
 * startWallpaper() replays, in order, the callbacks Android sends a wallpaper: create, surface
 * created, surface changed to 720 by 1280, and visible. It then waits for frames counted by the
 * EGL's static swaps counter. Preferences written before the start choose the character, flower,
 * frame rate, effect and timers. TIME_TICK broadcasts drive elapsed minutes, happiness and
 * evolution, and hiding then showing the engine makes it pick up changed settings. tearDown
 * destroys the surface of any engine that has a renderer.
 */
package jp.alrolor.android.flowergirl.wallpaper.service;

import static jp.alrolor.android.flowergirl.AppTestSupport.field;
import static jp.alrolor.android.flowergirl.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL11;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.activity.MainActivity;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract;
import jp.alrolor.android.flowergirl.wallpaper.draw.flower.BaseFlowerDrawingAbstract;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WallpaperEngine engine;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcess();
    }

    @After
    public void tearDown() {
        // renderer is still null when a test fails before its surface was created, so only a
        // started engine is torn down.
        if (engine != null && engine.renderer != null) {
            engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        }
    }

    /** Sets the wallpaper going as Android does and waits for its first frames. */
    private void startWallpaper() throws Exception {
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        engine = (WallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // The 720 by 1280 size is the frame that touchFace's coordinates fall in.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        engine.onVisibilityChanged(true);
        awaitFrames(3);
    }

    /** Waits until the render thread has presented more frames (counted by the EGL stand-in). */
    private static void awaitFrames(int frames) throws Exception {
        // swaps is a public static field, so it is read from the EGL's class with a null receiver.
        AtomicInteger swaps = (AtomicInteger) EGLContext.getEGL().getClass().getField("swaps").get(null);
        // The target is relative to the current count, so only new frames count. For example,
        // swaps at 10 and frames 3 waits until 13.
        int target = swaps.get() + frames;
        idleUntil(() -> swaps.get() >= target);
    }

    private Object rendered(String name) throws Exception {
        // Reads a private field of the engine's current RenderThread, whatever type the field has.
        return field(engine.renderer, RenderThread.class, name);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        // Broadcasts are only queued, so the main looper is idled once after all of them to
        // deliver them in order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsTheChosenCharacterAndFlowerFrameAfterFrame() throws Exception {
        PreferenceHelper.putInt(context, "preferences_character_cood", 4001);
        PreferenceHelper.putLong(context, "preferences_setting_fps", 30L);
        startWallpaper();
        assertTrue(PreferenceHelper.getBooleanWithDefault(context, "preferences_wallpaper_setting_flag", false));
        Object character = rendered("character");
        assertEquals("Character4001", character.getClass().getSimpleName());
        assertEquals("Flower4001", rendered("flower").getClass().getSimpleName());
        // A non-zero texture name shows that a GL texture was created for the body.
        assertNotEquals(0, field(character, character.getClass().getSuperclass(), "texture_body"));
        // A rate of 30 gives 33 ms per frame, which is 1000 / 30 with the fraction dropped.
        assertEquals(33L, rendered("frameDuration"));
        awaitFrames(5);
    }

    /** Draws through a GL that notes each texture bound and each scale, in order. */
    private static List<String> drawn(Consumer<GL11> draw) {
        List<String> calls = new ArrayList<>();
        // Every GL11 call on the proxy goes through this handler, so the draw method sees no real
        // GL.
        draw.accept((GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glBindTexture") || method.getName().equals("glScalef")) {
                        // Entries read like "glBindTexture[3553, 7]": the method name plus
                        // Arrays.toString of its arguments. They are compared as strings below.
                        calls.add(method.getName() + Arrays.toString(args));
                    }
                    // Returning null suits void calls. A draw that called a GL method returning a
                    // primitive would get a NullPointerException from the proxy.
                    return null;
                }));
        return calls;
    }

    @Test
    public void potsSitBehindTheirFlowerAndHairHalvesShareOneSize() throws Exception {
        PreferenceHelper.putInt(context, "preferences_character_cood", 3007);
        startWallpaper();
        BaseFlowerDrawingAbstract flower = (BaseFlowerDrawingAbstract) rendered("flower");
        Class<?> base = BaseFlowerDrawingAbstract.class;
        Object pot = field(flower, base, "mFlowerPot");
        List<String> calls = drawn(flower::onDraw);
        String back = "glBindTexture[" + GL11.GL_TEXTURE_2D + ", " + field(pot, pot.getClass(), "texture_potBack") + "]";
        String stem = "glBindTexture[" + GL11.GL_TEXTURE_2D + ", " + field(flower, base, "texture_base") + "]";
        // The pot's back texture must be bound before the flower's base texture, so the pot is
        // drawn behind the stem.
        assertTrue(calls.toString(), calls.indexOf(back) < calls.indexOf(stem));
        // Stops this renderer before a second wallpaper starts with another character; tearDown
        // stops the second one.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());

        PreferenceHelper.putInt(context, "preferences_character_cood", 3024);
        startWallpaper();
        BaseCharacterDrawingAbstract character = (BaseCharacterDrawingAbstract) rendered("character");
        // Each half's first call is its scale (a bind first means it is drawn at unit size).
        assertEquals(drawn(character::onBackHairDraw).get(0), drawn(character::onFrontHairDraw).get(0));
    }

    @Test
    public void aCodeWithoutDrawingClassFallsBackToCharacterAndFlower1001() throws Exception {
        // 9001 has no drawing classes of its own, so code 1001's character and flower are drawn
        // instead.
        PreferenceHelper.putInt(context, "preferences_character_cood", 9001);
        startWallpaper();
        assertEquals("Character1001", rendered("character").getClass().getSimpleName());
        assertEquals("Flower1001", rendered("flower").getClass().getSimpleName());
    }

    @Test
    public void eachTickAddsAMinuteAndEveryTenthRaisesHappinessUpTo100() throws Exception {
        PreferenceHelper.putInt(context, "preferences_character_elapsed_time", 0);
        PreferenceHelper.putInt(context, "preferences_character_happy", 95);
        startWallpaper();
        // Starting at 0 minutes and happiness 95, nine ticks add nine minutes but do not yet
        // change happiness.
        tick(9);
        assertEquals(9, PreferenceHelper.getIntWithDefault(context, "preferences_character_elapsed_time", -1));
        assertEquals(95, PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", -1));
        tick(1);
        // The tenth tick completes ten minutes and lifts happiness from 95 to 98.
        assertEquals(98, PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", -1));
        tick(10);
        // Ten more ticks would lift happiness to 101, but it stops at 100, and elapsed time
        // reaches 20.
        assertEquals(100, PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", -1));
        assertEquals(20, PreferenceHelper.getIntWithDefault(context, "preferences_character_elapsed_time", -1));
    }

    @Test
    public void dueEvolutionSetsTheFlagTurnsOnTheMainButtonAndNotifies() throws Exception {
        PreferenceHelper.putBoolean(context, "preferences_wallpaper_setting_flag", true);
        // The main screen is launched first so its evolution button can be watched changing while
        // it is open.
        MainActivity main = AppTestSupport.launch();
        assertFalse(main.findViewById(R.id.activity_main_evolution_button).isClickable());
        // With the timing at 3 and elapsed time at 1, the first tick brings elapsed time to 2,
        // which is not yet due, and the second brings it to 3, which sets the flag.
        PreferenceHelper.putInt(context, "prefereces_character_evolutiontiming", 3);
        PreferenceHelper.putInt(context, "preferences_character_elapsed_time", 1);
        startWallpaper();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        tick(1);
        assertFalse(PreferenceHelper.getBooleanWithDefault(context, "preferences_evolution_flag", false));
        tick(1);
        assertTrue(PreferenceHelper.getBooleanWithDefault(context, "preferences_evolution_flag", false));
        assertTrue(main.findViewById(R.id.activity_main_evolution_button).isClickable());
        // Exactly one notification is posted when the evolution becomes due.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void noNotificationWhenNotificationsAreOff() throws Exception {
        PreferenceHelper.putBoolean(context, "preferences_setting_notification", false);
        PreferenceHelper.putInt(context, "prefereces_character_evolutiontiming", 1);
        // Elapsed time already exceeds the timing of 1, so a single tick, to 6, makes the
        // evolution due while notifications stay off.
        PreferenceHelper.putInt(context, "preferences_character_elapsed_time", 5);
        startWallpaper();
        tick(1);
        assertTrue(PreferenceHelper.getBooleanWithDefault(context, "preferences_evolution_flag", false));
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void startEvolutionWhileHiddenSwapsCharacterAndFlower() throws Exception {
        PreferenceHelper.putInt(context, "preferences_character_cood", 1001);
        PreferenceHelper.putInt(context, "preferences_character_elapsed_time", 50);
        startWallpaper();
        Object initial = rendered("character");
        // The code change and the evolution broadcast arrive while the engine is hidden. The
        // renderer swaps classes on its own thread, hence the wait below.
        engine.onVisibilityChanged(false);
        PreferenceHelper.putInt(context, "preferences_character_cood", 2002);
        context.sendBroadcast(new Intent("action_start_evolution"));
        idleUntil(() -> {
            try {
                Object character = rendered("character");
                // Done only once the character's class has changed and evolveRequested is back to
                // false.
                return character != null && character.getClass() != initial.getClass()
                        && !(Boolean) rendered("evolveRequested");
            } catch (Exception e) {
                // rendered throws checked exceptions, which the lambda cannot, so they are
                // rethrown as assertion failures.
                throw new AssertionError(e);
            }
        });
        assertEquals("Character2002", rendered("character").getClass().getSimpleName());
        assertEquals("Flower2002", rendered("flower").getClass().getSimpleName());
        // Evolving resets elapsed time to 0 and clears the flag. The defaults are the opposite of
        // what is expected, so a missing key fails the check.
        assertEquals(0, PreferenceHelper.getIntWithDefault(context, "preferences_character_elapsed_time", -1));
        assertFalse(PreferenceHelper.getBooleanWithDefault(context, "preferences_evolution_flag", true));
    }

    private int liveParticles() throws Exception {
        Object effect = rendered("touchEffect");
        int live = 0;
        // Counts the entries of rotatingParticles whose alive field is true.
        for (Object particle : (Object[]) field(effect, effect.getClass(), "rotatingParticles")) {
            live += (Boolean) field(particle, particle.getClass(), "alive") ? 1 : 0;
        }
        return live;
    }

    private void touchFace(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up at one point, (495, 687) on the 720 by 1280 surface, with no meta state.
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, 495, 687, 0));
    }

    @Test
    public void touchesReachTheCharacterAndTheParticlesOnlyWhileTouchEffectIsOn() throws Exception {
        PreferenceHelper.putBoolean(context, "prefeernce_touch_effect", false);
        startWallpaper();
        Object character = rendered("character");
        Class<?> base = character.getClass().getSuperclass();
        touchFace(MotionEvent.ACTION_DOWN);
        // A press reaches the character and stamps onTouchTime even with the touch effect off.
        assertNotEquals(0L, field(character, base, "onTouchTime"));
        touchFace(MotionEvent.ACTION_UP);
        // With the effect off, lifting the finger starts no particles.
        assertEquals(0, liveParticles());

        engine.onVisibilityChanged(false);
        // The setting is read when the engine becomes visible, so the engine is hidden and shown
        // again to apply it.
        PreferenceHelper.putBoolean(context, "prefeernce_touch_effect", true);
        engine.onVisibilityChanged(true);
        touchFace(MotionEvent.ACTION_UP);
        assertTrue(liveParticles() > 0);
    }

    @Test
    public void becomingVisibleRebuildsOrDropsTheChosenEffect() throws Exception {
        startWallpaper();
        // With no effect chosen, none is built.
        assertEquals(null, rendered("effect"));
        for (int id : new int[] {8001, 1001}) {
            engine.onVisibilityChanged(false);
            PreferenceHelper.putInt(context, "preference_setting_effect", id);
            engine.onVisibilityChanged(true);
            // The effect is rebuilt on the render thread, so two fresh frames are awaited before
            // it is read.
            awaitFrames(2);
            assertEquals("Effect" + id, rendered("effect").getClass().getSimpleName());
        }
        engine.onVisibilityChanged(false);
        PreferenceHelper.putInt(context, "preference_setting_effect", 0);
        engine.onVisibilityChanged(true);
        awaitFrames(2);
        // Choosing 0 drops the effect again once the engine becomes visible.
        assertEquals(null, rendered("effect"));
    }
}
