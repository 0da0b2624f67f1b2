/*
 * Maps one row of the SQLite table "item_table" to a plain object. It also holds the table schema
 * and the ContentValues conversions used to read and write rows. createTable fixes the column
 * order as _id, code, name, review, have_count, consumption. createAllDataList reads cursor
 * columns by that position, so the two must stay in step. A full table is expected to hold exactly
 * COUNT rows.
 */
package jp.alrolor.android.flowergirl.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.exception.CountMismatchException;

public class ItemData {

    public static final String TABLE_NAME = "item_table";
    public static final String _ID = "_id";
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String REVIEW = "review";
    public static final String HAVING = "have_count";
    public static final String CONSUMPTION = "consumption";

    /**
     * Expected number of item rows; createAllDataList compares against it when checkCount is true.
     */
    public static  final int COUNT = 25;

    public int code;
    public String name;
    public String review;
    public int having;
    public int consumption;

    private static final String TAG = ItemData.class.getSimpleName();

    /**
     * CODE, HAVING and CONSUMPTION must be present, because getAsInteger returns null for a
     * missing key and unboxing null into an int throws NullPointerException.
     */
    public ItemData(ContentValues values) {
        code = values.getAsInteger(CODE);
        name = values.getAsString(NAME);
        review = values.getAsString(REVIEW);
        having = values.getAsInteger(HAVING);
        consumption =  values.getAsInteger(CONSUMPTION);
    }
    public ItemData(ItemData source) {
        code = source.code;
        name = source.name;
        review = source.review;
        having = source.having;
        consumption =  source.consumption;
    }
    public ItemData(SQLiteDatabase db, int itemCode) {
        // Fails the same way as the ContentValues constructor if the lookup lacks an integer key.
        ContentValues values = FlowerGirlDatabase.findItemValues(db, itemCode);
        code = values.getAsInteger(CODE);
        name = values.getAsString(NAME);
        review = values.getAsString(REVIEW);
        having = values.getAsInteger(HAVING);
        consumption =  values.getAsInteger(CONSUMPTION);
    }


    /**
     * Builds one ItemData per row in cursor order. For example, 24 rows with checkCount true
     * throws CountMismatchException(25, 24), while with checkCount false the 24 items are
     * returned.
     */
    public static ArrayList createAllDataList(SQLiteDatabase db, boolean checkCount) throws CountMismatchException {

        ArrayList list = new ArrayList();

        //Get All Value & Object
        final String whereClouse = null;
        Cursor c = db.query(TABLE_NAME,null,whereClouse,null,null,null,null);
        int count = c.getCount();

        c.moveToFirst();

        for(int i=0; i<count; i++) {

            // Indexes 1 to 5 skip _id at 0 and follow the createTable column order; a changed
            // schema order would put values in the wrong fields.
            ContentValues values = ItemData.createContentValues(c.getInt(1),c.getString(2),c.getString(3),c.getInt(4),c.getInt(5));
            ItemData data = new ItemData(values);
            list.add(data);

            // Safe to clear, because the ItemData constructor has already copied every value into
            // its fields.
            values.clear();
            c.moveToNext();
        }
        c.close();

        Log.i(TAG, "Item data object count is " + list.size());

        if(checkCount &&  list.size() != COUNT) {
            Log.e(TAG, "Error code 202");
            throw new CountMismatchException(COUNT, list.size());
        }

        return list;
    }

    public static ContentValues createContentValues(int code, String name, String review, int having, int consumption) {
        ContentValues values = new ContentValues();
        values.put(CODE,code);
        values.put(NAME,name);
        values.put(REVIEW,review);
        values.put(HAVING, having);
        values.put(CONSUMPTION, consumption);

        return values;
    }
    public ContentValues createContentValues() {
        ContentValues values = new ContentValues();

        values.put(CODE,code);
        values.put(NAME,name);
        values.put(REVIEW,review);
        values.put(HAVING, having);
        values.put(CONSUMPTION, consumption);

        return values;
    }

    public static void createTable(SQLiteDatabase db) {

        final StringBuilder sb = new StringBuilder();

        sb.append("create table ");
        sb.append(TABLE_NAME);
        sb.append("(");
        // _id is generated by SQLite, so inserts only supply the five columns from
        // createContentValues.
        sb.append(_ID + " integer primary key autoincrement not null");
        sb.append(", "+CODE+" integer not null");
        sb.append(", "+NAME+" text not null");
        sb.append(", "+REVIEW+" text");
        sb.append(", "+HAVING+" integer not null");
        sb.append(", "+CONSUMPTION+" integer not null");
        sb.append(" )");

        db.execSQL(sb.toString());
    }
    /**
     * Leaves out _id and lists only the five data columns.
     */
    public static String[] getColumns() {
        String[] columns = {
                ItemData.CODE,
                ItemData.NAME,
                ItemData.REVIEW,
                ItemData.HAVING,
                ItemData.CONSUMPTION
        };
        return  columns;

    }
}
