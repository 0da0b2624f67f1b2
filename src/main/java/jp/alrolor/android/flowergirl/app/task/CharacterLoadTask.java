/*
 * Unlocks a fixed list of characters in the background. loadCharacters opens the database if none
 * was given, changes addLock from 0 to 1 for each listed code, then pauses for one second.
 * onPostExecute passes the database, including one opened here, and the result to the listener.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;

public class CharacterLoadTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Each of these 18 codes is looked up in character_table; a code whose addLock is already
	 * nonzero is left as it is.
	 */
	public static final int characterCodes[] = {
		1001, 1003, 2001, 2002, 3001, 3002, 3003, 3004, 3005, 3006,
		4001, 4002, 4003, 4004, 4005, 4006, 9001, 9002
	};
	
	// Context
	private Context context;
	private SQLiteDatabase database;
	
	// イベントリスナ
	private CharacterLoadListener listener;
	
	public CharacterLoadTask(Context context1, SQLiteDatabase database1) {
		this.context = context1;
		this.database = database1;
	}
	
	protected Boolean loadCharacters(Void... params) {
		if (this.database==null) {
			Log.d(tag, "Open database and, Initilization database");
			// The database opened here replaces the field, so onLoaded hands the caller the
			// instance this task opened.
			this.database = FlowerGirlDatabase.getDatabase(context);
		} else {
			Log.d(tag, "Not open database.");
		}
		for (int iI=0; iI<characterCodes.length; iI++) {
			try {
				CharacterInfo chara = new CharacterInfo(this.database, characterCodes[iI]);
				// 未解禁（0）のキャラクターを解禁（1）にする
				if ((chara!=null)&&chara.addLock==0) {
					chara.addLock = 1;
					FlowerGirlDatabase.updateRow(this.database, "character_table", "code", chara.code, chara.toContentValues());
					Log.i(tag, "キャラクターコード " + chara.code + " : 解禁");
				}
			} catch (NullPointerException e1) {
				Log.e(tag, "Character info is null.");
				return false;
			} catch (SQLiteException e1) {
				Log.e(tag, "Holy shit db!!!");
				return false;
			}
		}
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	protected void notifyFinished(Boolean result) {
		if (this.listener!=null) {
			this.listener.onLoaded(this.database, result);
		}
	}
	
	/**
	 * イベントリスナを設定する
	 * @param listener
	 */
	public void setListener(CharacterLoadListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return this.loadCharacters(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.notifyFinished(result);
	}
	
	private static final String tag = CharacterLoadTask.class.getSimpleName();
}
