/*
 * Runs FlowerGirlDatabase.restoreDatabase in the background and reports its Boolean to a
 * DatabaseCheckListener from onPostExecute.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;

/**
 * データベースの整合性チェック処理（バックグラウンドタスク）
 */
public class DatabaseCheckTask extends AsyncTask<Void, Void, Boolean> {
	
	// データベース
	private SQLiteDatabase database;
	private Context context;
	
	// イベントリスナ
	private DatabaseCheckListener listener;

	public DatabaseCheckTask(Context context, SQLiteDatabase database) {
		this.context = context;
		this.database = database;
	}
	
	/**
	 * データベースをチェックする
	 * @param params
	 * @return
	 */
	protected Boolean checkDatabase(Void... params) {
		// The database is opened here when the constructor got null; the opened instance stays in
		// the field and is the one passed to restoreDatabase.
		if (this.database==null) {
			Log.d(tag, "Open database and, Initilization database");
			this.database = FlowerGirlDatabase.getDatabase(this.context);		
		} else {
			Log.d(tag, "Not open database.");
		}
		return FlowerGirlDatabase.restoreDatabase(this.database, this.context);
	}
	
	/**
	 * イベントリスナが登録状態なら完了を通知する
	 * @param result
	 */
	protected void notifyFinished(Boolean result) {
		// With no listener set, the result is dropped.
		if (this.listener!=null) {
			this.listener.onChecked(result);
		}
	}
	
	/**
	 * イベントリスナを設定する
	 * @param listener
	 */
	public void setListener(DatabaseCheckListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return this.checkDatabase(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		this.notifyFinished(result);
	}
	
	private static final String tag = DatabaseCheckTask.class.getSimpleName();
	
}
