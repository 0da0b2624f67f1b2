/*
 * Restores earlier purchases on a background thread and writes them into the game database.
 * restoreBilling loads the store records and builds storeSkus in the same order. It then creates a
 * d helper, calls its a with this task, and polls the resultReady and finished flags that the two
 * a callbacks set. a(k, l) marks each reported purchase as bought, gives its item and unlocks the
 * characters tied to that item. onPostExecute passes the helper and the Boolean to the listener,
 * if one is set.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import a.b.a.a.a.d;
import a.b.a.a.a.i;
import a.b.a.a.a.j;
import a.b.a.a.a.k;
import a.b.a.a.a.l;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.app.database.StoreContent;
import jp.alrolor.android.flowergirl.app.item.ItemFactory;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;

import java.util.ArrayList;

/**
 * GooglePlayに接続して課金情報を取得し、<br/>
 * 前回の課金情報を復元させる。
 */
public class BillingRestoreTask extends AsyncTask<Void, Void, Boolean> implements i, j {
	
	// 購入情報のすべて
	private ArrayList storeRecords;

	// 結果
	private boolean resultReady;
	// 処理の終了
	private boolean finished;
	// 購入可能商品
	private ArrayList storeSkus;

	// コンテキスト
	private Context context;
	private SQLiteDatabase database;
	
	// 通信ヘルパー
	d billingHelper;
	
	// イベントリスナ
	private BillingRestoreListener listener;

	/**
	 * コンストラクタ
	 * @param context1 Context
	 * @param database1 SQLiteDatabase
	 */
	public BillingRestoreTask(Context context1, SQLiteDatabase database1) {
		this.context = context1;
		this.database = database1;
		
		storeSkus = new ArrayList();
	}
	
	/**
	 * 課金情報を復元する
	 * @param params Void...
	 * @return 処理結果 - true:成功 false:失敗
	 */
	protected Boolean restoreBilling(Void... params) {
		try {
			// If loading throws CountMismatchException, the method returns false before
			// billingHelper is created, so the listener then receives a null helper.
			this.storeRecords = StoreContent.createAllDataList(this.database, true);
		} catch (CountMismatchException e) {
			e.printStackTrace();
			return false;
		}
		final int STORE_CONTENT_COUNT = this.storeRecords.size();
		for (int iI=0; iI<STORE_CONTENT_COUNT; iI++) {
			StoreContent store = (StoreContent)storeRecords.get(iI);
			// storeSkus is filled in the same order as storeRecords, so index iI names the same
			// record in both lists; a(k, l) relies on this to map a matching name back to its
			// record id.
			storeSkus.add(store.referenceName);
		}
		this.billingHelper = new d(this.context, "YOUR_BILLING_PUBLIC_KEY");
		this.billingHelper.a(this);
		// 結果が出てくるまで待つ
		while (this.resultReady==false && this.finished==false) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void a(k result) {
		// When result.c() is true the wait ends here. Otherwise the three-argument a is called
		// with this task, and its reply arrives in a(k, l). An IllegalStateException from that
		// call also ends the wait.
		if (result.c()) {
			this.resultReady = true;
			this.finished = true;
		} else {
			try {
				this.billingHelper.a(true, null, this);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e(tag, "Not sim card, And not Google Play ???");
				this.resultReady = true;
				this.finished = true;
			}
		}
	}

	@Override
	public void a(k result, l purchaseInfo) {
		if (result.c()) {
			this.resultReady = true;
			this.finished = true;
			Log.w(tag, "セットアップ時、課金情報取得失敗");
			Toast.makeText(this.context, "サーバーに接続後に課金情報が復元されます", Toast.LENGTH_LONG).show();
			Toast.makeText(this.context, "ご安心ください", Toast.LENGTH_LONG).show();
		} else {
			for (int iI=0; iI<storeSkus.size(); iI++) {
				// Only names for which purchaseInfo.b returns true are restored. The store count
				// and the item's having are raised to 1 only when they are 0 or less, so restoring
				// the same purchase again writes no new rows.
				if (purchaseInfo.b((String)this.storeSkus.get(iI))) {
					StoreContent storeData = new StoreContent(this.database, ((StoreContent)this.storeRecords.get(iI)).id);
					// ストア購入記録を更新する
					if (storeData!=null && storeData.count<=0) {
						storeData.count = 1;
						FlowerGirlDatabase.updateRow(this.database, "store_content_table", "_id", storeData.id, storeData.createContentValues());
					}
					// アイテムを報酬付与する
					ItemData item = new ItemData(this.database, storeData.code);
					if (item!=null && item.having<=0) {
						item.having = 1;
						FlowerGirlDatabase.updateRow(this.database, "item_table", "code", item.code, item.createContentValues());
					}
					// 報酬付与がキャラ依存のものはさらにロック解除する。
					ItemFactory.create(this.database, item.code);
					int unlockCharacters[] = ItemFactory.getUnlockCharacterCodes();
					ItemFactory.clear();
					for (int iJ=0; iJ<unlockCharacters.length; iJ++) {
						CharacterInfo chara = new CharacterInfo(this.database, unlockCharacters[iJ]);
						if (chara!=null && chara.addLock==0) {
							chara.addLock = 1;
							FlowerGirlDatabase.updateRow(this.database, "character_table", "code", chara.code, chara.toContentValues());
							Log.i(tag, "キャラクターコード " + chara.code + " : 解禁");
						}
					}
				}
				this.resultReady = false;
				this.finished = true;
			}			
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.restoreBilling(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.notifyFinished(result);
	}

	/**
	 * 完了を通知する
	 * @param result Boolean
	 */
	protected void notifyFinished(Boolean result) {
		if (this.listener!=null) {
			this.listener.onRestored(this.billingHelper, result);
		}		
	}
	
	/**
	 * リスナをセットする
	 * @param listener BillingRestoreListener
	 */
	public void setListener(BillingRestoreListener listener) {
		this.listener = listener;
	}

	private static final String tag = BillingRestoreTask.class.getSimpleName();
}
