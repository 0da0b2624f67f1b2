/*
 * Tests the raising loop: evolving through the main screen, the status screen and its confirmation
 * dialog, the evolution rule table, the status and picture book screens, items, and levelling up.
 * Robolectric does not run an activity that another one starts. So each test takes the captured
 * intent, builds that activity itself, and hands results back with receiveResult. Each test reads
 * the outcome directly from preferences, the SQLite tables and the save file, the state the
 * screens share. Most tests call mainScreen first, because database() and own only work once a
 * launch has opened the database.
 */
package jp.alrolor.android.flowergirl.app.activity;

import static jp.alrolor.android.flowergirl.AppTestSupport.database;
import static jp.alrolor.android.flowergirl.AppTestSupport.launch;
import static jp.alrolor.android.flowergirl.AppTestSupport.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.activity.evolution.EvolutionRules;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.StorageHelper;

@RunWith(RobolectricTestRunner.class)
public class RaisingTest {
    /**
     * The application context, which holds the same preferences the app reads and writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcess();
        // With the wallpaper marked as set, the main screen opens no wallpaper prompt; StartUpTest
        // shows the prompt that appears without this flag.
        PreferenceHelper.putBoolean(context, "preferences_wallpaper_setting_flag", true);
    }

    private static Intent next(Activity activity) {
        // Takes one started intent off the queue, or returns null when none is left; each call
        // uses one up.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sets an item's owned count straight in item_table. It needs the static database that a
     * launch opens, because resetProcess nulls it.
     */
    private static void own(int item, int having) throws Exception {
        ContentValues values = new ContentValues();
        values.put(ItemData.HAVING, having);
        // An item code that is not in the table matches no row, and the update silently changes
        // nothing.
        database().update("item_table", values, "code = ?", new String[] {String.valueOf(item)});
    }

    /** Answers the evolution check dialog that the status screen opened. */
    private static void answerEvolutionCheck(StatusActivity status, boolean yes) {
        // The status screen opens the check dialog for a result, so it is read from the for-result
        // queue.
        Intent ask = shadowOf(status).getNextStartedActivityForResult().intent;
        assertEquals(EvolutionCheckDialogActivity.class.getName(), ask.getComponent().getClassName());
        EvolutionCheckDialogActivity dialog = Robolectric.buildActivity(EvolutionCheckDialogActivity.class, ask).setup().get();
        dialog.findViewById(yes ? R.id.activity_evolutionCheck_dialog_ok_button : R.id.activity_evolutionCheck_dialog_no_button).performClick();
        // Finishing shows that the button both set a result and closed the dialog.
        assertTrue(dialog.isFinishing());
        // Hands the dialog's result code and data to the status screen's onActivityResult, as a
        // real return would.
        shadowOf(status).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void confirmedEvolutionIsSavedEverywhereAndTurnsTheButtonOff() throws Exception {
        PreferenceHelper.putBoolean(context, "preferences_evolution_flag", true);
        MainActivity main = mainScreen();
        main.findViewById(R.id.activity_main_evolution_button).performClick();
        // 2001 is what the rules give for the start character 1001 at happiness 50 and low love,
        // as the rules test below shows with love 10.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(2001, open.getIntExtra("code", 0));
        assertTrue(open.getBooleanExtra("evolution_flag", false));

        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, open).setup().get();
        answerEvolutionCheck(status, true);

        // A confirmed evolution makes 2001 the current character and copies its evolution timing
        // and morning time from the table into preferences; the keys keep the app's spelling.
        assertEquals(2001, PreferenceHelper.getIntWithDefault(context, "preferences_character_cood", 0));
        CharacterInfo evolved = new CharacterInfo(database(), 2001);
        assertEquals(1, evolved.evolutionCount);
        assertEquals(evolved.evolutionTiming, PreferenceHelper.getIntWithDefault(context, "prefereces_character_evolutiontiming", 0));
        assertEquals(evolved.morningTime, PreferenceHelper.getIntWithDefault(context, "prefereces_character_morningtime", 0));
        assertEquals("1回", ((TextView) status.findViewById(R.id.activity_status_evolutionCount_textView)).getText().toString());
        // The evolved character's row, code 2001 with count 1, is the second of the two rows in
        // the save file.
        ArrayList<Integer[]> saved = StorageHelper.loadSaveData();
        assertEquals(2, saved.size());
        assertEquals(Integer.valueOf(2001), saved.get(1)[0]);
        assertEquals(Integer.valueOf(1), saved.get(1)[1]);
        boolean told = false;
        // Looks through every broadcast sent, because others may have been sent around the
        // evolution one.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "action_start_evolution".equals(sent.getAction());
        }
        assertTrue(told);
        // The read defaults to true, so an unset key cannot pass as cleared.
        assertFalse(PreferenceHelper.getBooleanWithDefault(context, "preferences_evolution_flag", true));
        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
        // Once evolved, the status screen goes on to open the image tweet check dialog for a
        // result.
        assertEquals(ImageTweetCheckDialogActivity.class.getName(), shadowOf(status).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Returning OK to the main screen is what turns its evolution button off.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertFalse(main.findViewById(R.id.activity_main_evolution_button).isClickable());
    }

    @Test
    public void declinedEvolutionClosesTheStatusScreenAndChangesNothing() throws Exception {
        mainScreen();
        // The status screen is opened from a hand-made intent for character 2002; mainScreen only
        // sets up the database.
        Intent open = new Intent(context, StatusActivity.class).putExtra("code", 2002).putExtra("evolution_flag", true);
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, open).setup().get();
        // peek leaves the dialog's request queued for answerEvolutionCheck. A cancel result for it
        // on its own leaves the status screen open; only the explicit No closes it.
        shadowOf(status).receiveResult(shadowOf(status).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(status.isFinishing());
        answerEvolutionCheck(status, false);
        assertTrue(status.isFinishing());
        assertEquals(0, new CharacterInfo(database(), 2002).evolutionCount);
        // Defaults to 1001 so that an unset key and an unchanged start character read the same.
        assertEquals(1001, PreferenceHelper.getIntWithDefault(context, "preferences_character_cood", 1001));
    }

    @Test
    public void evolutionRulesPickTheNextCode() throws Exception {
        // Uses the database straight from FlowerGirlDatabase, with no launch; the item update
        // below relies on item 3008 being in it.
        android.database.sqlite.SQLiteDatabase db = FlowerGirlDatabase.getDatabase(context);
        PreferenceHelper.putInt(context, "preferences_character_happy", 50);
        PreferenceHelper.putInt(context, "preferences_character_love", 10);
        // Trace: from 1001 with happiness 50, love 10 gives 2001 and love 50 gives 2002.
        assertEquals(2001, EvolutionRules.getNextEvolution(context, db, 1001));
        PreferenceHelper.putInt(context, "preferences_character_love", 50);
        assertEquals(2002, EvolutionRules.getNextEvolution(context, db, 1001));

        PreferenceHelper.putInt(context, "preference_select_month", 9);
        // Month 9 alone does not change the result; owning item 3008 in month 9 does, giving 2004.
        assertEquals(2002, EvolutionRules.getNextEvolution(context, db, 1001));
        ContentValues owned = new ContentValues();
        owned.put(ItemData.HAVING, 1);
        db.update("item_table", owned, "code = 3008", null);
        assertEquals(2004, EvolutionRules.getNextEvolution(context, db, 1001));

        // 3005 evolves to 4005. 4005 returns to 1001 in month 9 but to 1003 in month 7.
        assertEquals(4005, EvolutionRules.getNextEvolution(context, db, 3005));
        assertEquals(1001, EvolutionRules.getNextEvolution(context, db, 4005));
        PreferenceHelper.putInt(context, "preference_select_month", 7);
        assertEquals(1003, EvolutionRules.getNextEvolution(context, db, 4005));
    }

    @Test
    public void statusScreenShowsTheCharacterAndSavesTheEyeColour() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.activity_main_status_button).performClick();
        Intent open = next(main);
        // The status button opens the current character, 1001 at a fresh start.
        assertEquals(1001, open.getIntExtra("code", 0));
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, open).setup().get();
        CharacterInfo info = new CharacterInfo(database(), 1001);
        assertEquals(info.name, text(status, R.id.activity_status_name_textView));
        assertEquals(info.birthFlower, text(status, R.id.activity_status_birthFlower_textView));
        assertEquals(info.review, text(status, R.id.activity_status_review_textView));
        // The start character shows a count of one here, although this test makes no evolution.
        assertEquals("1回", text(status, R.id.activity_status_evolutionCount_textView));
        ImageView rare = status.findViewById(R.id.activity_status_rare_imageView);
        // The rarity image is 32 px wide per rarity point; rarity 3, for example, gives 96.
        assertEquals(32 * info.rare, rare.getDrawable().getIntrinsicWidth());

        ((RadioButton) status.findViewById(R.id.radio_3)).setChecked(true);
        // Checking radio_3 saves 3 at once under the eye colour key; the misspelled key must match
        // the app's exactly.
        assertEquals(3, PreferenceHelper.getIntWithDefault(context, "preferecens_character_eye_color", 0));
    }

    @Test
    public void pictureBookListsAllCharactersAndARowOpensItsStatus() throws Exception {
        mainScreen();
        PictureBookActivity book = Robolectric.buildActivity(PictureBookActivity.class).setup().get();
        ListView list = book.findViewById(R.id.activity_book_listView);
        // 100 rows, one per character in character_table.
        assertEquals(100, list.getAdapter().getCount());
        // Lays the rows out, so that getChildAt returns views; without it the list has no
        // children.
        shadowOf(list).populateItems();
        TextView first = list.getChildAt(0).findViewById(R.id.list_item_characterName_textView);
        assertEquals(new CharacterInfo(database(), 1001).name, first.getText().toString());
        TextView second = list.getChildAt(1).findViewById(R.id.list_item_characterName_textView);
        // 1002 has not been met yet, so its row shows the unknown text instead of a name.
        assertEquals(book.getString(R.string.status_textValue_unknown), second.getText().toString());

        shadowOf(list).performItemClick(1);
        Intent open = next(book);
        assertEquals(StatusActivity.class.getName(), open.getComponent().getClassName());
        // Row index 1 opens the status screen for 1002.
        assertEquals(1002, open.getIntExtra("code", 0));
    }

    @Test
    public void anOwnedItemIsUsedUpAndAppliedAnUnownedOneDoesNotOpen() throws Exception {
        mainScreen();
        own(2001, 2);
        PreferenceHelper.putInt(context, "preferences_character_happy", 50);
        ItemListActivity items = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        GridView grid = items.findViewById(R.id.activity_item_gridView);
        // 25 cells, one per row of item_table.
        assertEquals(25, grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        int used = -1;
        int unowned = -1;
        // Finds the grid positions of items 2001 and 2002 by their codes, so the test does not
        // depend on grid order.
        for (int i = 0; i < 25; i++) {
            int code = ((ItemData) grid.getAdapter().getItem(i)).code;
            used = code == 2001 ? i : used;
            unowned = code == 2002 ? i : unowned;
        }
        shadowOf(grid).performItemClick(unowned);
        // Clicking an unowned item opens nothing.
        assertNull(next(items));

        shadowOf(grid).performItemClick(used);
        Intent open = next(items);
        ItemSelectActivity select = Robolectric.buildActivity(ItemSelectActivity.class, open).setup().get();
        assertEquals("2 個", text(select, R.id.activity_item_select_having_textView));
        select.findViewById(R.id.activity_item_select_use_button).performClick();
        // Using one of the two 2001 items raises happiness above 50 and leaves one in stock.
        assertTrue(PreferenceHelper.getIntWithDefault(context, "preferences_character_happy", 50) > 50);
        assertEquals(1, new ItemData(database(), 2001).having);
    }

    @Test
    public void faceAndInstantEvolutionItemsApply() throws Exception {
        mainScreen();
        own(1003, 1);
        own(3003, 1);
        for (int code : new int[] {1003, 3003}) {
            // The item_info array the select screen reads; only the first field, the item code,
            // differs between the two uses.
            String[] info = {String.valueOf(code), "item", "review", "1", "0"};
            ItemSelectActivity select = Robolectric.buildActivity(ItemSelectActivity.class,
                    new Intent(context, ItemSelectActivity.class).putExtra("item_info", info)).setup().get();
            select.findViewById(R.id.activity_item_select_use_button).performClick();
        }
        // Item 1003 sets the character key to 2. Item 3003 moves the current character from 1001
        // to 1002 with an evolution count of 1, and its own count still reads 1 after use.
        assertEquals(2, PreferenceHelper.getIntWithDefault(context, "preferecens_character_character", 0));
        assertEquals(1, new ItemData(database(), 3003).having);
        assertEquals(1002, PreferenceHelper.getIntWithDefault(context, "preferences_character_cood", 0));
        assertEquals(1, new CharacterInfo(database(), 1002).evolutionCount);
    }

    @Test
    public void levelUpRaisesTheLevelAndGrantsTheLevelItem() throws Exception {
        // Level 2 with 6 experience points is enough for a level-up when the app starts.
        PreferenceHelper.putInt(context, "preferences_level", 2);
        PreferenceHelper.putInt(context, "preferences_empirical_value", 6);
        MainActivity main = launch();
        // Trace: the start moves to level 3, shows 0 of the 12 points it needs, and stores 0
        // experience.
        assertEquals("Level : 3", text(main, R.id.activity_main_level_textView));
        assertEquals("0 / 12", text(main, R.id.activity_main_empirical_textView));
        assertEquals(0, PreferenceHelper.getIntWithDefault(context, "preferences_empirical_value", -1));
        Intent levelUp = null;
        // Empties the whole start queue and keeps the LevelUpActivity intent, since other screens
        // such as the news may be queued as well.
        for (Intent i; (i = next(main)) != null; ) {
            levelUp = LevelUpActivity.class.getName().equals(i.getComponent().getClassName()) ? i : levelUp;
        }
        // Read after launch but before the level-up screen is built, so any grant comes after this
        // count.
        int before = new ItemData(database(), 1002).having;
        ActivityController<LevelUpActivity> shown = Robolectric.buildActivity(LevelUpActivity.class, levelUp).setup();
        assertEquals(new ItemData(database(), 1002).name, text(shown.get(), R.id.activity_levelup_item_name_textView));
        // Rebuilding the screen must not grant the item again, so the count rises by exactly one.
        shown.recreate();
        assertEquals(before + 1, new ItemData(database(), 1002).having);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
