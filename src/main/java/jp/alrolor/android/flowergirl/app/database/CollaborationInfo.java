/*
 * Holds one row of collaboration_content_table (code, name, url) and owns that table's schema.
 * createContentValues builds the insert values used by FlowerGirlDatabase.insertCollaborationRows.
 * loadAll reads every row back through a full-table cursor, and in strict mode it checks the total
 * against a fixed count.
 */
package jp.alrolor.android.flowergirl.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.exception.CountMismatchException;

/*
 * コラボコンテンツ情報を提供するデータベースクラス
 */
public class CollaborationInfo {

    /* 識別番号 */
    public int code;
    /* コンテンツ名 */
    public String name;
    /* コンテンツURL */
    public String url;
    /* データベースのテーブル名 */
    static final String TABLE_NAME = "collaboration_content_table";
    
    private static final String TAG = CollaborationInfo.class.getSimpleName();
    
    /**
     * code must be present in values: a missing key makes getAsInteger return null, and unboxing
     * it throws NullPointerException.
     */
    public CollaborationInfo(ContentValues values) {
        this.code = values.getAsInteger("code");
        this.name = values.getAsString("name");
        this.url = values.getAsString("url");
    }
    
    /**
     * ContentValuesを作成する
     * 
     * @return 作成したContentValues
     */
    public static ContentValues createContentValues(
            int code,
            String name,
            String url) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("url", url);
        return values;
    }
    
    /**
     * Collaborationのデータをリストにして全てロードする
     * 
     * @param db SQLiteDatabase
     * @param strictMode 全てロードした事をチェックするフラグ設定
     * @return ロードしたCollaborationのリスト
     * @throws CountMismatchException strictModeがtrueで総数と不一致だった場合スロー
     */
    public static ArrayList loadAll(SQLiteDatabase db, boolean strictMode) throws CountMismatchException {
        ArrayList list = new ArrayList();
        ContentValues values;
        // Full-row cursor: index 0 is _id, so code, name and url are read from positions 1–3.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        int max = c.getCount();
        c.moveToFirst();
        for (int i = 0; i < max; i++) {
            values = CollaborationInfo.createContentValues(
                    c.getInt(1),
                    c.getString(2),
                    c.getString(3));
            list.add(new CollaborationInfo(values));
            values.clear();
            c.moveToNext();
        }
        c.close();
        Log.i(TAG, "Collaboration data object count is " + list.size());
        if (strictMode) {
            // Expected number of rows in strict mode. With 2 rows loaded, the exception reports a
            // shortfall of 3 − 2 = 1.
            int totalCount = 3;
            if (list.size() != totalCount) {
                Log.e(TAG, "Error code 204");
                throw new CountMismatchException(totalCount, list.size());
            }
        }
        return list;
    }
    
    /**
     * Collaborationテーブルを作成する
     * 
     * @param db テーブルを作成するSQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {
        // This column order fixes the cursor positions used in loadAll. url is the only nullable
        // column.
        db.execSQL("create table " + TABLE_NAME + "(_id integer primary key autoincrement "
                + "not null, "
                + "code integer not null, "
                + "name text not null , "
                + "url text )");
    }
}
