/*
 * Creates, fills and upgrades the app's SQLite database from line-based text files in the assets
 * folders "ver1" to "ver12". onCreate builds four tables and replays every version folder in
 * order, each insert method adding the rows listed for that version. onUpgrade drops everything,
 * replays the same process, copies each character's evolution count over from the old rows by
 * code, and unlocks listed characters. getDatabase keeps one shared writable SQLiteDatabase in a
 * static field, so callers reuse a single connection. The find methods scan a whole table and
 * return the last row whose code matches.
 */
package jp.alrolor.android.flowergirl.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.alrolor.android.flowergirl.app.task.CharacterLoadTask;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;

/*
 * アプリに関する情報の蔵書データベース
 */
public class FlowerGirlDatabase extends SQLiteOpenHelper {
    
    /* データベースのファイル名 */
    private static final String DATABASE_NAME = "flower_girl_db";
    /* データベースのバージョン */
    private static final int VERSION_NUM = 12;
    /* データベースに接続する為のクラスインスタンス */
    private static SQLiteDatabase instance;
    /* path context */
    Context context;
    /* このデータベースが使用されているか */
    public static boolean databaseBusy;
    
    /**
     * Flag that getDatabase waits on in 10 ms sleeps. It is set while the helper opens the
     * database and cleared before getDatabase returns. Being public, it can also be set from
     * outside this class.
     */
    private static final String TAG = FlowerGirlDatabase.class.getSimpleName();
    
    public FlowerGirlDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION_NUM);
        
        this.context = context;
    }
    
    /**
     * CharacterInfoテーブルに対応するバージョンでのデータをデータベースに格納する
     * 
     * @param db データベース
     * @param context Context
     * @param versionCode 対応バージョン
     * @return エラー(-1)でエラーが無い時(-1以外)
     */
    public static int insertCharacterRows(SQLiteDatabase db, Context context, int versionCode) {
        // Files are read from "ver" plus the number, for example "ver3/character_code.txt". Line i
        // of every file describes the same character.
        String filePath = "ver" + versionCode;
        
        ArrayList codeList;
        ArrayList nameList;
        ArrayList rareList;
        ArrayList eigoList;
        ArrayList ken_hanaList;
        ArrayList tanjyou_hanaList;
        ArrayList morningList;
        ArrayList bedList;
        ArrayList reviewList;
        ArrayList evolveTimeList;
        
        try {
            // Any file missing for this version makes the whole version fail before anything is
            // inserted.
            codeList = readAssetLines(context, filePath + "/" + "character_code.txt");
            nameList = readAssetLines(context, filePath + "/" + "character_name.txt");
            rareList = readAssetLines(context, filePath + "/" + "character_rare.txt");
            eigoList = readAssetLines(context, filePath + "/" + "character_launguageOfFlowers.txt");
            ken_hanaList = readAssetLines(context, filePath + "/" + "character_prefecturalFlower.txt");
            tanjyou_hanaList = readAssetLines(context, filePath + "/" + "character_birthFlower.txt");
            morningList = readAssetLines(context, filePath + "/" + "character_morningTime.txt");
            bedList = readAssetLines(context, filePath + "/" + "character_bedTime.txt");
            reviewList = readAssetLines(context, filePath + "/" + "character_review.txt");
            evolveTimeList = readAssetLines(context, filePath + "/" + "character_evolutionTiming.txt");
        } catch (IOException e) {
            Log.w(TAG, " == ERROR ==");
            Log.w(TAG, "Not foud character object data.");
            Log.w(TAG, "Error version code is : " + versionCode + ".");
            return -1;
        }
        
        ContentValues values;
        // The code file decides the row count, and the other lists are read at the same index.
        int haveCount = codeList.size();
        
        for (int i = 0; i < haveCount; i++) {
            try {
                int code = Integer.parseInt((String) codeList.get(i));
                int rare = Integer.parseInt((String) rareList.get(i));
                int morningTime = Integer.parseInt((String) morningList.get(i));
                int bedTime = Integer.parseInt((String) bedList.get(i));
                // 特定のキャラクターは進化カウントの初期値を持つ
                int evolutionCount = 0;
                // Codes 1001, 9001 and 9002 start at 1, 27 and 43. Every other code starts at 0.
                if (code == 1001) {
                    evolutionCount = 1;
                }
                if (code == 9001) {
                    evolutionCount = 27;
                }
                if (code == 9002) {
                    evolutionCount = 43;
                }
                int evolutionTiming = Integer.parseInt((String) evolveTimeList.get(i));
                // evolutionSubspecies and addLock always start at 0 for newly inserted rows.
                values = CharacterInfo.createContentValues(
                        code,
                        (String) nameList.get(i),
                        rare,
                        (String) eigoList.get(i),
                        (String) ken_hanaList.get(i),
                        (String) tanjyou_hanaList.get(i),
                        morningTime,
                        bedTime,
                        (String) reviewList.get(i),
                        evolutionCount,
                        0,
                        evolutionTiming,
                        0);
                insertRow(db, CharacterInfo.TABLE_NAME, values);
                values.clear();
            } catch (ArrayIndexOutOfBoundsException e) {
                // Rows already inserted for earlier lines of this version stay in the table when
                // -1 is returned part way through.
                return -1;
            } catch (NullPointerException e) {
                return -1;
            }
        }
        Log.i(TAG, "Success for insert CharacterInfo table.");
        Log.i(TAG, "Success for database version is : " + versionCode + ".");
        // Any value other than -1 counts as success for callers; this method only ever returns 1
        // or -1.
        return 1;
    }
    
    /**
     * テーブルからCharacterのデータを見つけて返す
     * 
     * @param db SQLiteDatabase
     * @param code キャラクターコード
     * @return 見つかったデータ、無ければnull
     */
    public static ContentValues findCharacterValues(SQLiteDatabase db, int code) {
        ContentValues values = null;
        // Projection from getColumns, so index 0 is code and there is no _id offset.
        Cursor c = db.query(CharacterInfo.TABLE_NAME, CharacterInfo.getColumns(), null, null, null, null, null);
        int max = c.getCount();
        c.moveToFirst();
        for (int i = 0; i < max; i++) {
            // The loop keeps going after a match, so if a code appears twice, the later row wins.
            // A code that is never found leaves values null.
            if (code == c.getInt(0)) {
                try {
                values = CharacterInfo.createContentValues(
                        c.getInt(0),
                        c.getString(1),
                        c.getInt(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getInt(6),
                        c.getInt(7),
                        c.getString(8),
                        c.getInt(9),
                        c.getInt(10),
                        c.getInt(11),
                        c.getInt(12));
                } catch (IllegalStateException e) {
                    // If reading one of the columns throws IllegalStateException, the row is read
                    // again with add_lock taken as 0.
                    values = CharacterInfo.createContentValues(
                            c.getInt(0),
                            c.getString(1),
                            c.getInt(2),
                            c.getString(3),
                            c.getString(4),
                            c.getString(5),
                            c.getInt(6),
                            c.getInt(7),
                            c.getString(8),
                            c.getInt(9),
                            c.getInt(10),
                            c.getInt(11),
                            0);
                }
            }
            c.moveToNext();
        }
        c.close();
        return values;
    }
    
    /**
     * SQLiteDatabaseインスタンスを取得する.
     * 
     * @param context コンテキスト
     * @return SQLiteDatabaseインスタンス
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Waits while another holder has the flag set; an interrupted sleep is only printed, and
        // the loop keeps waiting.
        while(databaseBusy) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.w(TAG, "DataBase running process.please wait.");
        }
        // The first successful call opens the database, and getWritableDatabase runs onCreate or
        // onUpgrade as needed. Later calls return the cached connection and ignore their context.
        if (instance == null) {
            databaseBusy = true;
            FlowerGirlDatabase helper = new FlowerGirlDatabase(context);
            try {
                instance = helper.getWritableDatabase();
            } catch (SQLiteException e) {
                // On failure instance stays null, so this call returns null and the next call
                // tries to open it again.
                Log.e(TAG, "Could not open database.", e);
            }
        }
        databaseBusy = false;
        return instance;
    }
    
    /**
     * assets内にあるテキストファイルを行単位で読み込む
     * 
     * @param context コンテキスト
     * @param fileName 上記のassetフォルダからのパス
     * @return 読み込んだ行のList
     * @throws IOException
     */
    public static ArrayList readAssetLines(Context context, String fileName) throws IOException {
        // Reads the named asset with the platform default charset. A missing file surfaces as
        // IOException from open, which the insert methods turn into -1.
        AssetManager asset = context.getResources().getAssets();
        ArrayList list = new ArrayList();
        
        InputStream is = asset.open(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        
        while (true) {
            // readLine strips line endings. A final empty line such as the one in "a\n\n" still
            // becomes an empty string entry.
            String str = reader.readLine();
            if (str == null) {
                break;
            }
            list.add(str);
        }
        reader.close();
        return list;
    }
    
    /**
     * リソースにあるデータを流し込む
     * 
     * @param db SQLiteDatabase
     * @param context Context
     */
    public static void populateDatabase(SQLiteDatabase db, Context context) {
        Log.i(TAG, "Create Database. ");
        Log.i(TAG, "Database version is : " + VERSION_NUM + ".");
        // Creates all four empty tables first, because every insert method below expects its table
        // to exist.
        CharacterInfo.createTable(db);
        ItemData.createTable(db);
        StoreContent.createTable(db);
        CollaborationInfo.createTable(db);
        int baseVersion = 1;
        // Replays versions 1 to VERSION_NUM in order. Characters load from version 1, items from
        // 2, stores from 3 and collaborations from 5. For example, i = 4 loads characters, items
        // and stores but not collaborations. A failed version is only logged, and the loop
        // continues with the next one.
        for (int i = baseVersion; i <= VERSION_NUM; i++) {
            if (insertCharacterRows(db, context, i) == -1) {
                Log.w(TAG, "not success initialization Characternfo table");
            }
            if (i >= 2) {
                if (insertItemRows(db, context, i) == -1) {
                    Log.w(TAG, "not success initialization ItemInfo table");
                }
            }
            if (i >= 3) {
                if (insertStoreRows(db, context, i) == -1) {
                    Log.w(TAG, "not success initialization StoreContentInfo table");
                }
            }
            if (i >= 5) {
                if (insertCollaborationRows(db, context, i) == -1) {
                    Log.w(TAG, "not success initilization CollaborationContentInfo table");
                }
            }
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs get every version's rows in one pass.
        populateDatabase(db, context);
    }
    
    /**
     * アップデート出来るようにする.
     * 既存のテーブルを全て破棄し、再構築する.
     * データは終了時の状態を復元する.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Database on upgrade.");
        Log.i(TAG, "Old database version code is : " + oldVersion + ",");
        Log.i(TAG, "New database version code is : " + newVersion + ".");
        // The old and new versions are only logged; every upgrade does the same full rebuild. A
        // false result is logged and not raised.
        if (!restoreDatabase(db, context)) {
            Log.e(TAG, "Database update error!!!");
        }
    }
    
    /**
     * レコードを格納する
     * 
     * @param db SQLiteDatabase
     * @param table 挿入場所
     * @param values 挿入データ
     */
    public static void insertRow(SQLiteDatabase db, String table, ContentValues values) {
        // insert returns -1 on failure; the failure is logged and not raised.
        if (db.insert(table, null, values) < 0) {
            Log.w(TAG, "not success insert");
        }
    }
    
    /**
     * レコードを更新する
     * 
     * @param db SQLiteDatabase
     * @param table テーブル
     * @param term レコード名
     * @param code 指定レコード内に存在する値
     * @param values 更新データ
     */
    public static void updateRow(SQLiteDatabase db, String table, String term, int code, ContentValues values) {
        // Builds the where clause by concatenation. For example, term "code" and code 1001 give
        // "code = 1001", and every row with that value is updated.
        if (db.update(table, values, term + " = " + String.valueOf(code), null) < 0) {
            Log.w(TAG, "not success update");
        }
    }
    
    /**
     * ItemInfoテーブルに対応するバージョンでのデータをデータベースに格納する
     * 
     * @param db データベース
     * @param context コンテキスト
     * @param versionCode 対応バージョン
     * @return エラー(-1)でエラーが無い時(-1以外)
     */
    public static int insertItemRows(SQLiteDatabase db, Context context, int versionCode) {
        // Same layout as the character files: line i of each "verN/item_*.txt" file forms one item
        // row, and the code file sets the count.
        String filePath = "ver" + versionCode;
        
        ArrayList codeList;
        ArrayList nameList;
        ArrayList reviewList;
        ArrayList consumptionList;
        
        try {
            codeList = readAssetLines(context, (filePath + "/") + "item_code.txt");
            nameList = readAssetLines(context, (filePath + "/") + "item_name.txt");
            reviewList = readAssetLines(context, (filePath + "/") + "item_review.txt");
            consumptionList =
                    readAssetLines(context, (filePath + "/") + "item_consumption.txt");
        } catch (IOException e) {
            Log.w(TAG, " == ERROR ==");
            Log.w(TAG, "Not found item list data object.");
            Log.w(TAG, "Error version code is : " + versionCode + ".");
            return -1;
        }
        
        ContentValues values;
        int currentCount = codeList.size();
        
        for (int i = 0; i < currentCount; i++) {
            try {
                int code = Integer.parseInt((String) codeList.get(i));
                
                int spCode = 0;
                // Only code 1001 gets spCode 1; every other item gets 0.
                if (code == 1001) {
                    spCode = 1;
                }
                
                int consumption = Integer.parseInt((String) consumptionList.get(i));
                
                values = ItemData.createContentValues(
                        code,
                        (String) nameList.get(i),
                        (String) reviewList.get(i),
                        spCode,
                        consumption);
                // Table name written as a literal, so it must match the name ItemData.createTable
                // uses.
                insertRow(db, "item_table", values);
                values.clear();
            } catch (ArrayIndexOutOfBoundsException e) {
                return -1;
            } catch (NullPointerException e) {
                return -1;
            }
        }
        Log.i(TAG, "Success for insert ItemInfo table.");
        Log.i(TAG, "Success for database version is : " + versionCode + ".");
        return 1;
    }
    
    /**
     * Itemのデータが格納されたContentValuesをコードを使用して取得する
     * 
     * @param db SQLiteDatabase
     * @param code アイテムコード
     * @return 見つかったデータ、無ければnull
     */
    public static ContentValues findItemValues(SQLiteDatabase db, int code) {
        ContentValues values = null;
        Cursor c = db.query("item_table", ItemData.getColumns(), null, null, null, null, null);
        int max = c.getCount();
        c.moveToFirst();
        for (int i = 0; i < max; i++) {
            // Index 0 of the ItemData.getColumns projection is compared with code. The last
            // matching row wins, and the method returns null when none matches.
            if (code == c.getInt(0)) {
                values = ItemData.createContentValues(
                        c.getInt(0),
                        c.getString(1),
                        c.getString(2),
                        c.getInt(3),
                        c.getInt(4));
            }
            c.moveToNext();
        }
        c.close();
        return values;
    }
    
    /**
     * データベースの修復
     * 古いデータベースの中身を新しいデータベースの具合いに合わせ、復元する.
     * 
     * @param db SQLiteDatabase
     * @param context Context
     * @return 復元出来ていればtrueを返す
     */
    public static boolean restoreDatabase(SQLiteDatabase db, Context context) {
        ArrayList oldDatabaseCharacterList = null;
        try {
            // Non-strict, so every readable row is kept. If the table cannot be queried, the
            // SQLiteException is logged and the old list stays null.
            oldDatabaseCharacterList = CharacterInfo.loadAll(db, false);
        } catch (CountMismatchException e) {
            Log.i(TAG, "Lost Character contents data =" + e.getShortfall());
        } catch (SQLiteException e) {
            Log.e(TAG, "Holy shit db!!!");
        }
        try {
            // Each drop has its own try so that a missing table does not stop the others. The
            // tables must be gone before populateDatabase, whose create statements fail on
            // existing tables.
            db.execSQL("drop table " + CharacterInfo.TABLE_NAME);
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e(TAG, "Not found character table");
        }
        try {
            db.execSQL("drop table item_table");
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e(TAG, "Not found item table");
        }
        try {
            db.execSQL("drop table store_content_table");
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e(TAG, "Not found store contents table");
        }
        try {
            db.execSQL("drop table " + CollaborationInfo.TABLE_NAME);
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e(TAG, "Not found store contents table");
        }
        // Refills every table from the assets, which resets all columns to their initial values
        // before the old values are copied back.
        populateDatabase(db, context);
        boolean success = false;
        ArrayList newDatabaseCharacterList = null;
        try {
            newDatabaseCharacterList = CharacterInfo.loadAll(db, false);
            success = true;
        } catch (CountMismatchException e) {
            e.printStackTrace();
            success = true;
        } catch (NullPointerException e) { }
        
        int newDatabaseCount = newDatabaseCharacterList.size();
        int oldDatabaseCount = 0;
        CharacterInfo oldCharInfo;
        CharacterInfo newCharInfo;
        try {
            // With no old list, the count stays 0 and no character is restored.
            oldDatabaseCount = oldDatabaseCharacterList.size();
        } catch (NullPointerException e) { }
        boolean restored = false;
        int restoreCount = 0;
        for (int i = 0; i < newDatabaseCount; i++) {
            try {
                newCharInfo = (CharacterInfo) newDatabaseCharacterList.get(i);
                // Linear search of the old rows by code. Only evolutionCount is copied; every
                // other column keeps the freshly loaded asset value. For example, an old row with
                // code 1001 and count 5 replaces the reinserted count of 1 with 5.
                for (int j = 0; j < oldDatabaseCount; j++) {
                    oldCharInfo = (CharacterInfo) oldDatabaseCharacterList.get(j);
                    if (newCharInfo.code != oldCharInfo.code) {
                        restored = false;
                        continue;
                    }
                    newCharInfo.evolutionCount = oldCharInfo.evolutionCount;
                    updateRow(db,
                            CharacterInfo.TABLE_NAME,
                            "code",
                            newCharInfo.code,
                            newCharInfo.toContentValues());
                    restored = true;
                    ++restoreCount;
                    break;
                }
                if (restored) {
                    Log.i(TAG, "Character" + newCharInfo.code + " successful restoration ");
                } else {
                    Log.i(TAG, "Not found Character" + newCharInfo.code);
                }
            } catch (NullPointerException e) { 
                break;
            }
        }
        Log.i(TAG, "== Character info restoration count is " + restoreCount + " ==");
        // Unlocks every code in CharacterLoadTask.characterCodes. A code with no row makes the
        // CharacterInfo constructor throw NullPointerException, which is caught so that code is
        // skipped.
        for (int i = 0; i < CharacterLoadTask.characterCodes.length; i++) {
            try {
                CharacterInfo info = new CharacterInfo(db, CharacterLoadTask.characterCodes[i]);
                if (info == null) {
                    continue;
                }
                // Rows already unlocked are left as they are, so only rows still at 0 are
                // rewritten.
                if (info.addLock != 0) {
                    continue;
                }
                info.addLock = 1;
                updateRow(db, CharacterInfo.TABLE_NAME, "code", info.code, info.toContentValues());
                Log.i(TAG, "キャラクターコード " + info.code + " : 解禁");
            } catch (NullPointerException e) { }
        }
        // True once the new character table could be loaded. How many characters were restored or
        // unlocked does not affect the result.
        return success;
    }
    
    /**
     * StoreContentInfoテーブルに対応するバージョンでのデータをデータベースに格納する
     * 
     * @param db データベース
     * @param context コンテキスト
     * @param versionCode 対応バージョン
     * @return エラー(-1)でエラーが無い時(-1以外)
     */
    public static int insertStoreRows(SQLiteDatabase db, Context context, int versionCode) {
        // Line i of store_reference_name.txt and line i of store_code.txt form one row, and the
        // name file sets the count.
        String filePath = "ver" + versionCode;
        
        ArrayList titleList;
        ArrayList codeList;
        
        try {
            titleList = readAssetLines(context, filePath + "/" + "store_reference_name.txt");
            codeList = readAssetLines(context, filePath + "/" + "store_code.txt");
        } catch (IOException e) {
            Log.w(TAG, " == ERROR ==");
            Log.w(TAG, "Not foud store list data object.");
            Log.w(TAG, "Error version code is : " + versionCode + ".");
            return -1;
        }
        
        ContentValues values;
        int haveCount = titleList.size();
        for (int i = 0; i < haveCount; i++) {
            try {
                int code = Integer.parseInt((String) codeList.get(i));
                // Every store row starts with 0 as its third value.
                values = StoreContent.createContentValues(code, (String)titleList.get(i), 0);
                insertRow(db, "store_content_table", values);
                values.clear();
            } catch (ArrayIndexOutOfBoundsException e) {
                return -1;
            } catch (NullPointerException e) {
                return -1;
            }
        }
        Log.i(TAG, "Success for insert StoreContentInfo table.");
        Log.i(TAG, "Success for database version is : " + versionCode + ".");
        return 1;
    }

    /**
     * Storeのデータが格納されたContentValuesを取得する
     * 
     * @param db SQLiteDatabase
     * @param code 先頭カラムの値
     * @return 見つかったデータ、無ければnull
     */
    public static ContentValues findStoreValues(SQLiteDatabase db, int code) {
        ContentValues values = null;
        Cursor c = db.query("store_content_table", StoreContent.getColumns(), null, null, null, null, null);
        int max = c.getCount();
        c.moveToFirst();
        for (int i = 0; i < max; i++) {
            // Matches on index 0 of the StoreContent.getColumns projection. The last matching row
            // wins, and the method returns null when none matches.
            if (code == c.getInt(0)) {
                values = StoreContent.createContentValues(
                        c.getInt(1),
                        c.getString(2),
                        c.getInt(3));
            }
            c.moveToNext();
        }
        c.close();
        return values;
    }
    
    /**
     * Collaborationテーブルに対応するバージョンでのデータをデータベースに格納する
     * 
     * @param db データベース
     * @param context コンテキスト
     * @param versionCode 対応バージョン
     * @return エラー(-1)でエラーが無い時(-1以外)
     */
    public static int insertCollaborationRows(SQLiteDatabase db, Context context, int versionCode) {
        // Only called for versions 5 and up. Line i of the name, code and url files forms one row,
        // and the name file sets the count.
        String filePath = "ver" + versionCode;
        
        ArrayList nameList;
        ArrayList codeList;
        ArrayList urlList;
        
        try {
            nameList = readAssetLines(context, filePath + "/" + "collaboration_name.txt");
            codeList = readAssetLines(context, filePath + "/" + "collaboration_code.txt");
            urlList = readAssetLines(context, filePath + "/" + "collaboration_url.txt");
        } catch (IOException e) {
            Log.w(TAG, " == ERROR ==");
            Log.w(TAG, "Not foud store list data object.");
            Log.w(TAG, "Error version code is : " + versionCode + ".");
            return -1;
        }
        
        ContentValues values;
        int haveCount = nameList.size();
        for (int i = 0; i < haveCount; i++) {
            try {
                int code = Integer.parseInt((String) codeList.get(i));
                values = CollaborationInfo.createContentValues(
                        code,
                        (String)nameList.get(i),
                        (String)urlList.get(i));
                // Rows go into CollaborationInfo.TABLE_NAME, which CollaborationInfo.createTable
                // creates.
                insertRow(db, CollaborationInfo.TABLE_NAME, values);
                values.clear();
            } catch (ArrayIndexOutOfBoundsException e) {
                return -1;
            } catch (NullPointerException e) {
                return -1;
            }
        }
        Log.i(TAG, "Success for insert Collaboration table.");
        Log.i(TAG, "Success for database version is : " + versionCode + ".");
        return 1;
    }
}
