/*
 * Writes saved evolution counts back into character_table in the background. reloadCharacters
 * reads pairs from StorageHelper.loadSaveData, where element 0 is a character code and element 1
 * its count. It updates each character, then sleeps delayMillis before returning. onPostExecute
 * passes the Boolean to the ReloadListener, if one is set.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.util.StorageHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * キャラクターデータ再取得タスク
 */
public class CharacterReloadTask extends AsyncTask<Void, Void, Boolean> {

	// データベース
	private SQLiteDatabase database;
	// Context
	private Context context;
	// 処理後の待機時間
	private long delayMillis;
	
	// イベントリスナ
	private ReloadListener listener;
	
	/**
	 * コンストラクタ
	 * @param database SQLiteDatabase
	 * @param context Context
	 * @param delayMillis long
	 */
	public CharacterReloadTask(SQLiteDatabase database, Context context, long delayMillis) {
		this.database = database;
		this.context = context;
		this.delayMillis = delayMillis;
	}
	
	/**
	 * バックグラウンド処理を開始する
	 * @param params Void...
	 */
	protected Boolean reloadCharacters(Void...params) {
		boolean result;
		try {
			ArrayList<Integer[]> datas = StorageHelper.loadSaveData();
			// The result starts as true only when at least one pair exists; an empty list gives
			// false. Example: [[1001, 3]] sets the evolutionCount of 1001 to 3 and returns true.
			if (datas.size()<=0) {
				// データ無し
				Log.w(tag, "Not data");
				result = false;
			} else {
				result = true;
			}
			for (Integer[] data : datas) {
				// Unboxing happens outside the inner try, so a null element is caught by the outer
				// NullPointerException handler and ends the whole loop. A failure inside the inner
				// try only sets result to false and moves on to the next pair.
				int code = data[0];
				int count = data[1];
				try {
					CharacterInfo character = new CharacterInfo(this.database, code);
					character.evolutionCount = count;
					FlowerGirlDatabase.updateRow(this.database, "character_table", "code", character.code, character.toContentValues());							
				} catch (NullPointerException e) {
					Log.e(tag, "chtch null point exception as Character" + code);
					result = false;
				} catch (SQLiteException e) {
					result = false;
				}
			}
		} catch (NumberFormatException e) {
			Log.i(tag, "Non reload");
			result = false;
		} catch (FileNotFoundException e) {
			Log.i(tag, "Non reload");
			result = false;
		} catch (IOException e) {
			Log.i(tag, "Non reload");
			result = false;
		} catch (NullPointerException e) {
			result = false;
		}
		
		// The delay runs after success and after each caught failure alike.
		try {
			Thread.sleep(this.delayMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	protected void notifyFinished(Boolean result) {
		if (this.listener!=null) {
			this.listener.onReloaded(result);
		}
	}
	
	/**
	 * リスナの登録
	 * @param listener
	 */
	public void setListener(ReloadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.reloadCharacters(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.notifyFinished(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	private static final String tag = CharacterReloadTask.class.getSimpleName();
	
}
