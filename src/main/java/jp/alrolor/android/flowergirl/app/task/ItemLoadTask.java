/*
 * Restores level items in the background through LevelItemHelper.restoreLevelItems and reports its
 * Boolean to an ItemsLoadedListener. loadItems first posts one progress update, which AsyncTask
 * delivers on the UI thread to onProgressUpdate and from there to publishUpdate. It then waits one
 * second before the restore.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import jp.alrolor.android.flowergirl.app.item.LevelItemHelper;

/**
 * アイテムロード処理バックグラウンドタスク
 */
public class ItemLoadTask extends AsyncTask<Void, Void,  Boolean> {
	
	private Context context;
	private SQLiteDatabase database;

	// イベントリスナ
	private ItemsLoadedListener listener;

	public ItemLoadTask(Context context1, SQLiteDatabase database1) {
		this.context = context1;
		this.database = database1;
	}
	
	/**
	 * アイテムを読み込む
	 * @param params
	 * @return
	 */
	protected Boolean loadItems(Void... params) {
		// UIスレッドで実行する
		this.publishProgress(new Void[0]);

		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return LevelItemHelper.restoreLevelItems(this.context, this.database);
	}
	
	/**
	 * イベントリスナが登録状態なら終了を通知する
	 * @param result
	 */
	protected void notifyFinished(Boolean result) {
		if (this.listener!=null) {
			this.listener.onItemsLoaded(result);
		}
	}
	
	/**
	 * イベントリスナを設定する
	 * @param listener
	 */
	public void setListener(ItemsLoadedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 進捗更新時に呼び出される（処理なし）
	 * @param params
	 */
	protected void publishUpdate(Void... params) { }

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.loadItems(params);	
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.notifyFinished(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		this.publishUpdate(values);
	}
	
	private static final String tag = ItemLoadTask.class.getSimpleName();
	
}
