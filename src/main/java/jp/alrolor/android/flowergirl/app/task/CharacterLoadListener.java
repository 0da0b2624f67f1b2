/*
 * Receives the database and the success flag from CharacterLoadTask's onPostExecute.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.database.sqlite.SQLiteDatabase;

import java.util.EventListener;

public interface CharacterLoadListener extends EventListener {
	
	/**
	 * キャラクターが初期化されたときに呼び出される
	 * @param result
	 */
	public void onLoaded(SQLiteDatabase database, boolean result);
	
}
