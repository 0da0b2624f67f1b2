/*
 * Tests the store screen under Robolectric. Each test resets the process, opens StoreActivity from
 * the main screen's accounting button, and then checks one of four things: the list rows, the
 * product detail screen, a purchase attempt, or the restoring of owned products at start-up.
 * Billing goes through class d. Its static owned set is what its inventory query reports as owned,
 * and its purchase call always answers USER_CANCELED. So only adding to owned() can make the app
 * grant anything.
 */
package jp.alrolor.android.flowergirl.app.activity;

import static jp.alrolor.android.flowergirl.AppTestSupport.database;
import static jp.alrolor.android.flowergirl.AppTestSupport.field;
import static jp.alrolor.android.flowergirl.AppTestSupport.launch;
import static jp.alrolor.android.flowergirl.AppTestSupport.openFromMain;
import static jp.alrolor.android.flowergirl.AppTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetProcess();
        // owned is a static set of d. It is emptied before each test so that item_3001, added by
        // the restore test, is never reported as owned in another test.
        owned().clear();
        PreferenceHelper.putBoolean(context, "preferences_wallpaper_setting_flag", true);
    }

    /** The SKUs the billing stand-in reports as owned; only tests change it. */
    @SuppressWarnings("unchecked")
    private static Set<String> owned() throws Exception {
        // A null receiver makes field read the static member of d rather than a field of an
        // instance.
        return (Set<String>) field(null, a.b.a.a.a.d.class, "owned");
    }

    private ListView openStore() {
        StoreActivity store = openFromMain(R.id.activity_main_accounting_button, StoreActivity.class);
        ListView list = store.findViewById(R.id.activity_store_listView);
        // Lays out a row for each adapter item, so getChildAt reaches every index up to 12 in
        // these tests.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void storeListsThirteenProductsWithTheStoresDetails() throws Exception {
        ContentValues stocked = new ContentValues();
        stocked.put("count", 1);
        launch();
        // Written after launch has prepared the database and before the store opens. This way the
        // row for code 3002, at index 1, is built as already stocked.
        database().update("store_content_table", stocked, "code = 3002", null);
        ListView list = openStore();
        assertEquals(13, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        // Row titles end with a space and the expected strings keep it; the detail screen's review
        // text checked later has none.
        assertEquals("item_3001 ", text(first, R.id.list_store_title_name_textView));
        // ¥100 is the price that d's inventory query gives every SKU.
        assertEquals("¥100", text(first, R.id.list_store_price_textView));
        assertEquals(R.drawable.item_3001, shadowOf(((ImageView) first.findViewById(R.id.list_store_content_imageViwe)).getDrawable()).getCreatedFromResId());
        assertTrue(first.findViewById(R.id.list_store_buy_button).isClickable());
        assertEquals(View.GONE, first.findViewById(R.id.loading_progress).getVisibility());
        assertEquals("item_3015 ", text(list.getChildAt(12), R.id.list_store_title_name_textView));

        Button stock = list.getChildAt(1).findViewById(R.id.list_store_buy_button);
        // A stocked product's button shows the stack text and cannot be clicked, unlike the
        // buyable first row.
        assertEquals(context.getString(R.string.store_stack_button_text), stock.getText().toString());
        assertFalse(stock.isClickable());
    }

    @Test
    public void detailButtonOpensTheProductScreenAndItsButtonClosesIt() {
        ListView list = openStore();
        list.getChildAt(2).findViewById(R.id.list_store_review_button).performClick();
        // Robolectric records the started intent without running it, so the detail activity is
        // built from that intent by hand.
        Intent open = shadowOf((StoreActivity) list.getContext()).getNextStartedActivity();
        StoreSelectActivity detail = Robolectric.buildActivity(StoreSelectActivity.class, open).setup().get();
        assertEquals("item_3003 ", text(detail.getWindow().getDecorView(), R.id.activity_store_select_name_textView));
        assertEquals("item_3003", text(detail.getWindow().getDecorView(), R.id.activity_store_select_review_textView));
        assertEquals(R.drawable.store_review_3003, shadowOf(((ImageView) detail.findViewById(R.id.activity_store_select_imageView)).getDrawable()).getCreatedFromResId());
        // On the detail screen this button closes the screen; it does not buy.
        detail.findViewById(R.id.activity_store_buy_button).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void buyingIsAnsweredUnpaidAndGrantsNothing() throws Exception {
        ListView list = openStore();
        list.getChildAt(0).findViewById(R.id.list_store_buy_button).performClick();
        // d answers every purchase with USER_CANCELED, and the app reports that with this toast.
        assertEquals("購入リクエスト失敗…。", toastText());
        assertEquals(0, new ItemData(database(), 3001).having);
        // The restore test shows that owning item_3001 unlocks character 3008, so 3008 must also
        // stay locked after a failed purchase.
        assertEquals(0, new CharacterInfo(database(), 3008).addLock);
    }

    @Test
    public void startUpRestoresWhatTheStoreSaysIsOwned() throws Exception {
        launch();
        assertEquals(0, new ItemData(database(), 3001).having);
        assertEquals(0, new CharacterInfo(database(), 3008).addLock);

        // Marks item_3001 owned and then relaunches, so start-up queries the inventory again and
        // applies what it reports.
        owned().add("item_3001");
        launch();
        // After the restore, the store row's count is 1, the item is held once, and each of the
        // six characters listed below is unlocked.
        android.database.Cursor row = database().rawQuery("select count from store_content_table where code = 3001", null);
        row.moveToFirst();
        assertEquals(1, row.getInt(0));
        row.close();
        assertEquals(1, new ItemData(database(), 3001).having);
        for (int code : new int[] {3008, 4008, 3010, 4010, 3012, 4012}) {
            assertEquals(1, new CharacterInfo(database(), code).addLock);
        }
    }
}
