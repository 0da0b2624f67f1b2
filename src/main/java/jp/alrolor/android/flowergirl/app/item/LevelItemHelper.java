/*
 * Maps player levels to the item codes they grant and restores those items in the item table.
 * levelToItemCode gives fixed codes for levels 3, 5, 7, 9 and 10 and picks 2001 or 2002 at random
 * for any other level. restoreLevelItems walks levels 1 up to the level stored in preferences, and
 * for each mapped item whose consumption is not 1 and whose having is 0, sets having to 1 and
 * saves the row.
 */
package jp.alrolor.android.flowergirl.app.item;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;

public class LevelItemHelper {

	private static final String TAG = LevelItemHelper.class.getSimpleName();  // ログ表示用


	/**
	 * レベルに対応するアイテムコードを返す
	 * @param level
	 * @return itemCode
	 */
	public static int levelToItemCode(int level) {
		int itemCode = 0;
		switch (level) {
		case 3:
			itemCode = 1002;
			break;
		case 5:
			itemCode = 1003;
			break;
		case 7:
			itemCode = 1004;
			break;
		case 9:
			itemCode = 9002;
			break;
		case 10:
			itemCode = 9001;
			break;
		default:
			// Because other levels draw at random, two calls for the same level, such as 4, can
			// return different codes.
			if(RenderThread.random.nextInt(2) == 0) {
				itemCode = 2001;
			} else {
				itemCode = 2002;
			}
			break;
		}
		return itemCode;
	}


	/**
	 * レベルアップでのみ変化するアイテムの復元
	 * @param context
	 * @return
	 */
	public static boolean restoreLevelItems(Context context, SQLiteDatabase db) {
		Log.i("test", "レベルアップ時の処理走る");
    	boolean sucess = true;

    	// 更新レベルの取得
    	int levelFormPref = PreferenceHelper.getIntWithDefault(
    			context,
    			"preferences_level",
    			1);

    	// When no level is stored the default is 1, so nothing is restored and true is returned.
    	if(levelFormPref == 1) {
    		// レベル1なら何もしない
    		return sucess;
    	}

    	// 最大までの更新レベルをアイテムの所持条件にする
		for (int i = 1; i <= levelFormPref; i++) {
	    	try {
				ItemData item = new ItemData(db, levelToItemCode(i));
	    		// Items already held, or with consumption 1, are left unchanged, so running the
	    		// restore twice writes no extra rows.
	    		if(item.consumption != 1
	    				&& item.having == 0) {
	    			item.having = 1;
	    			FlowerGirlDatabase.updateRow(
	    					db,
	    					"item_table",
	    					"code",
	    					item.code,
	    					item.createContentValues());
	    			Log.i(TAG,"アイテムの復帰 : ItemInfo.code = " + item.code);
	    		}
			} catch (NullPointerException e) {
				// A failure at one level sets the result to false, but the loop goes on with the
				// remaining levels.
				Log.w(TAG, "Not sucess getUpdateCode04OverItem");
				sucess = false;
			}

		}
		return sucess;
	}
}
