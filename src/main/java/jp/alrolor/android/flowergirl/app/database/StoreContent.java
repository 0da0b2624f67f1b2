/*
 * Maps rows of "store_content_table" (_id, code, reference_name, count) to objects and holds that
 * table's schema. Unlike the item data, the row id is kept in the object. The id is passed apart
 * from the ContentValues, because createContentValues carries only the three data columns.
 * createAllDataList expects exactly 13 rows and reports any shortfall as a CountMismatchException.
 */
package jp.alrolor.android.flowergirl.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.exception.CountMismatchException;

public class StoreContent {

    private static final String TAG = StoreContent.class.getSimpleName();

    /**
     * A static list shared across the process.
     */
    public static ArrayList entries = new ArrayList();

    public int id;
    public int code;
    public String referenceName;
    public int count;

    /* 以下は未使用 */

    public String name;
    public String note;
    public String description;

    /**
     * id is a separate argument because the ContentValues built by createContentValues never
     * contain _id.
     */
    public StoreContent(ContentValues values, int id){
        this.id  = id;
        code    = values.getAsInteger("code");
        referenceName   = values.getAsString("reference_name");
        // "code" and "count" must be present, or unboxing the null Integer throws
        // NullPointerException.
        count    = values.getAsInteger("count");
    }
    public StoreContent(SQLiteDatabase db, int contentId){


        ContentValues values = FlowerGirlDatabase.findStoreValues(db, contentId);
        id  = contentId;
        code    = values.getAsInteger("code");
        referenceName   = values.getAsString("reference_name");
        count    = values.getAsInteger("count");
    }
    public static ContentValues createContentValues(int code, String referenceName, int count) {

        ContentValues values = new ContentValues();

        values.put("code",code);
        values.put("reference_name",referenceName);
        values.put("count",count);

        return values;
    }
    public static ArrayList createAllDataList(final SQLiteDatabase db, boolean checkCount) throws CountMismatchException {

        ArrayList list = new ArrayList();

        try {
            //Get All Value & Object
            final String whereClouse = null;
            // Cursor columns are read by position: 0 is _id and 1 to 3 are code, reference_name
            // and count, in the order createTable defines.
            Cursor c = db.query("store_content_table", null, whereClouse, null, null, null, null);
            int count = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < count; i++) {

                ContentValues values = StoreContent.createContentValues(
                        c.getInt(1), c.getString(2), c.getInt(3));

                StoreContent data = new StoreContent(values, c.getInt(0));
                list.add(data);

                values.clear();
                c.moveToNext();
            }
            c.close();
        }catch (NullPointerException ex) {
            throw new CountMismatchException(13,0);
        }

        Log.i(TAG, "Store contents data object count is " + list.size());

        // For example, 12 rows with checkCount true throws CountMismatchException(13, 12).
        if (checkCount && list.size() != 13) {

            Log.e(TAG, "Error code 203");
            throw new CountMismatchException(13, list.size());
        }
        return list;


    }

    /**
     * Carries no id, so writing these values updates or inserts data columns only.
     */
    public ContentValues createContentValues() {
        ContentValues values = new ContentValues();

        values.put("code",code);
        values.put("reference_name",referenceName);
        values.put("count",count);

        return values;
    }
    public static void createTable(SQLiteDatabase db) {

        final StringBuilder sb = new StringBuilder();

        sb.append("create table ");
        sb.append("store_content_table");
        sb.append("(");
        sb.append("_id" + " integer primary key autoincrement not null");
        sb.append(", "+"code"+" integer not null");
        sb.append(", "+"reference_name"+" text not null");
        sb.append(", "+"count"+" integer not null");
        sb.append(" )");

        db.execSQL(sb.toString());


    }
    /**
     * Unlike ItemData.getColumns, this includes _id.
     */
    public static String[] getColumns() {
        String[] columns = {
                "_id",
                "code",
                "reference_name",
                "count"
        };
        return  columns;

    }

}
