/*
 * Maps one row of character_table to public fields and back, and owns that table's schema. Rows
 * move between SQLite and objects through ContentValues: createContentValues and toContentValues
 * build key sets named after the columns, the constructors read such sets, and loadAll turns a
 * cursor over the whole table into a list of instances. The column names in createTable and
 * getColumns, the ContentValues keys, and the cursor positions in loadAll must stay in step,
 * because each place refers to the same columns either by exact name or by position.
 */
package jp.alrolor.android.flowergirl.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.exception.CountMismatchException;

/*
 * データベースのCharacterデータに関する構造を提供するクラス
 */
public class CharacterInfo {
    
    /* データベースのフィールド項目 */
    public int code;
    public String name;
    public int rare;
    public String launguageOfFlower;    //花言葉
    public String prefecturalFlower;    //都道府県花
    public String birthFlower;          //誕生花
    public int morningTime;
    public int bedTime;
    public String review;
    /**
     * Seeded when rows are first inserted, and the only value that restoreDatabase carries from
     * the old table into the rebuilt one, matched by code.
     */
    public int evolutionCount;
    public int evolutionSubspecies;
    public int evolutionTiming;
    /**
     * Inserted as 0. restoreDatabase sets it to 1 for the codes listed in
     * CharacterLoadTask.characterCodes. The loaders also fall back to 0 when this column cannot be
     * read.
     */
    public int addLock;
    
    /**
     * コンストラクタ
     */
    public CharacterInfo(ContentValues values) {
        // Every integer key must be present. getAsInteger returns null for a missing key, and
        // unboxing that null into an int field throws NullPointerException. A string key may be
        // missing and simply leaves the field null.
        this.code = values.getAsInteger("code");
        this.name = values.getAsString("name");
        this.rare = values.getAsInteger("rare");
        this.launguageOfFlower = values.getAsString("launguage_of_flower");
        this.prefecturalFlower = values.getAsString("prefectural_flower");
        this.birthFlower = values.getAsString("birth_flower");
        // The key must be spelled exactly as the column is in createTable ("morining_time"). Any
        // other spelling finds no value and makes this constructor throw.
        this.morningTime = values.getAsInteger("morining_time");
        this.bedTime = values.getAsInteger("bed_time");
        this.review = values.getAsString("review");
        this.evolutionCount = values.getAsInteger("evolution_count");
        this.evolutionSubspecies = values.getAsInteger("evolution_subspecies");
        this.evolutionTiming = values.getAsInteger("evolution_timing");
        this.addLock = values.getAsInteger("add_lock");
    }
    
    /**
     * コンストラクタ
     */
    public CharacterInfo(SQLiteDatabase db, int code) {
        // findCharacterValues returns null when no row has this code, so the next line then throws
        // NullPointerException. restoreDatabase catches that to skip codes that are not in the
        // table.
        ContentValues values = FlowerGirlDatabase.findCharacterValues(db, code);
        this.code = values.getAsInteger("code");
        this.name = values.getAsString("name");
        this.rare = values.getAsInteger("rare");
        this.launguageOfFlower = values.getAsString("launguage_of_flower");
        this.prefecturalFlower = values.getAsString("prefectural_flower");
        this.birthFlower = values.getAsString("birth_flower");
        this.morningTime = values.getAsInteger("morining_time");
        this.bedTime = values.getAsInteger("bed_time");
        this.review = values.getAsString("review");
        this.evolutionCount = values.getAsInteger("evolution_count");
        this.evolutionSubspecies = values.getAsInteger("evolution_subspecies");
        this.evolutionTiming = values.getAsInteger("evolution_timing");
        this.addLock = values.getAsInteger("add_lock");
    }
    
    /* データベースのテーブル名 */
    static final String TABLE_NAME = "character_table";
    
    private static final String TAG = CharacterInfo.class.getSimpleName();
    
    /**
     * ContentValuesを作成する
     * 
     * @return 作成したContentValues
     */
    public static ContentValues createContentValues(
            int code,
            String name,
            int rare,
            String launguageOfFlower,
            String prefecturalFlower,
            String birthFlower,
            int morningTime,
            int bedTime,
            String review,
            int evolutionCount,
            int evolutionSubspecies,
            int evolutionTiming,
            int addLock) {
        // The keys are the literal column names, so the result can be passed straight to
        // SQLiteDatabase.insert or update.
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("rare", rare);
        values.put("launguage_of_flower", launguageOfFlower);
        values.put("prefectural_flower", prefecturalFlower);
        values.put("birth_flower", birthFlower);
        values.put("morining_time", morningTime);
        values.put("bed_time", bedTime);
        values.put("review", review);
        values.put("evolution_count", evolutionCount);
        values.put("evolution_subspecies", evolutionSubspecies);
        values.put("evolution_timing", evolutionTiming);
        values.put("add_lock", addLock);
        return values;
    }
    
    /**
     * CharacterInfoクラスをリスト型で全てロードし取得する
     * 
     * @param db SQLiteDatabase
     * @param strictMode 全てロードされた事をチェックするのかフラグ設定
     * @return ロードされたCharacterInfoクラスのリスト
     * @throws CountMismatchException strictModeがtrueの時にCharacterInfoクラスの数が本来の数と一致しなかった場合にスロー
     */
    public static ArrayList loadAll(SQLiteDatabase db,
            boolean strictMode) throws CountMismatchException {
        // Raw list; every element added below is a CharacterInfo.
        ArrayList list = new ArrayList();
        ContentValues values;
        // A null projection returns every column in table order, so index 0 is _id and the data
        // columns sit at 1 through 13 in createTable order.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        int max = c.getCount();
        // On an empty table max is 0, so the loop never touches the cursor after this failed move.
        c.moveToFirst();
        for (int i = 0; i < max; i++) {
            try {
                // Column positions are one higher than in findCharacterValues, because _id comes
                // first here.
                values = CharacterInfo.createContentValues(
                        c.getInt(1),
                        c.getString(2),
                        c.getInt(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        c.getInt(7),
                        c.getInt(8),
                        c.getString(9),
                        c.getInt(10),
                        c.getInt(11),
                        c.getInt(12),
                        c.getInt(13));
            } catch (IllegalStateException e) {
                // If reading one of the columns throws IllegalStateException, the row is read
                // again with add_lock taken as 0 instead of from column 13.
                values = CharacterInfo.createContentValues(
                        c.getInt(1),
                        c.getString(2),
                        c.getInt(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        c.getInt(7),
                        c.getInt(8),
                        c.getString(9),
                        c.getInt(10),
                        c.getInt(11),
                        c.getInt(12),
                        0);
            }
            try {
                // A row whose constructor throws NullPointerException is dropped silently, so the
                // list can end up shorter than the cursor's row count.
                list.add(new CharacterInfo(values));
            } catch (NullPointerException e) { }
            // Safe to clear, because the constructor has already copied every value into fields.
            values.clear();
            c.moveToNext();
        }

        c.close();
        Log.i(TAG, "Character data object count is " + list.size());
        if (strictMode) {
            // Expected row count in strict mode. For example, 98 loaded rows give a shortfall of
            // 100 − 98 = 2, and 101 rows give −1; either way the exception is thrown.
            int totalCharacter = 100;
            if (list.size() != totalCharacter) {
                Log.e(TAG, "Error code 201");
                throw new CountMismatchException(totalCharacter, list.size());
            }
        }
        return list;
    }
    
    /**
     * CharacterInfoテーブルを作成する
     * 
     * @param db 生成をするテーブルがあるSQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {
        // _id comes first, which shifts every data column by one in full-row cursors. Without IF
        // NOT EXISTS, this statement fails when the table already exists, which is why
        // restoreDatabase drops it before repopulating. The not-null columns make an insert with a
        // null name fail, and insertRow only logs that failure.
        db.execSQL("create table " + TABLE_NAME + "(_id integer primary key autoincrement "
                + "not null, "
                + "code integer not null, "
                + "name text not null , "
                + "rare integer not null, "
                + "launguage_of_flower text, "
                + "prefectural_flower text, "
                + "birth_flower text, "
                + "morining_time integer not null, "
                + "bed_time integer not null, "
                + "review text, "
                + "evolution_count integer not null, "
                + "evolution_subspecies integer not null, "
                + "evolution_timing integer not null, "
                + "add_lock integer not null )");
    }
    
    /**
     * カラム名を取得する
     * 
     * @return カラム名のArray
     */
    public static String[] getColumns() {
        // Code comes first, so findCharacterValues can compare index 0 against the requested code
        // and read indexes 1–12 in createContentValues parameter order.
        return new String[]{"code", "name", "rare",
                "launguage_of_flower", "prefectural_flower", "birth_flower",
                "morining_time", "bed_time", "review",
                "evolution_count", "evolution_subspecies", "evolution_timing",
                "add_lock"};
    }
    
    /**
     * ContentValuesに変換する
     * 
     * @return 生成したContentValues
     */
    public ContentValues toContentValues() {
        // Used by restoreDatabase to rewrite a whole row through updateRow. Every column is
        // written, including code, which is written back unchanged.
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("rare", rare);
        values.put("launguage_of_flower", launguageOfFlower);
        values.put("prefectural_flower", prefecturalFlower);
        values.put("birth_flower", birthFlower);
        values.put("morining_time", morningTime);
        values.put("bed_time", bedTime);
        values.put("review", review);
        values.put("evolution_count", evolutionCount);
        values.put("evolution_subspecies", evolutionSubspecies);
        values.put("evolution_timing", evolutionTiming);
        values.put("add_lock", addLock);
        return values;
    }
}
