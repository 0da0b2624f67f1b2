/*
 * Grants bonus items and unlocks bonus characters when certain other apps are installed on the
 * device. grantRewards lists installed applications through PackageManager and compares each
 * package name against three hard-coded names. Each match raises its items' having to 1 and sets
 * its character's addLock to 1. onPostExecute then calls onRewardsGranted on the listener, if one
 * is set.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.List;

import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;

/**
 * インストール済みアプリに対する報酬を適用する。
 */
public class InstalledAppRewardTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * These item codes are granted for the first package name; the other two names each grant one
	 * item, 3010 or 3016.
	 */
	private static final int itemCodes[] = {3004, 1005};
	
	private Context context;
	// データベース
	private SQLiteDatabase database;
	
	// リスナ
	private RewardsListener listener;

	public InstalledAppRewardTask(Context context1, SQLiteDatabase database1) {
		this.context = context1;
		this.database = database1;
	}
	
	/**
	 * このデバイスでインストール済みのアプリから報酬を付与する
	 * @param params
	 * @return
	 */
	protected Void grantRewards(Void... params) {
		// このデバイスのインストールアプリを取得する
		PackageManager pm = this.context.getPackageManager();
		List<ApplicationInfo> applications = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
	
		// パッケージ名が報酬に該当する場合
		for (ApplicationInfo application : applications) {
			if (application.packageName.equals("jp.interlink.moealarm")) {
				// アイテムを付与する
				for (int iI=0; iI<itemCodes.length; iI++) {
					ItemData item = new ItemData(this.database, itemCodes[iI]);
					// having is set to 1 only when it is 0 or less, and addLock only when it is
					// not already 1, so running the task again writes no rows for rewards already
					// granted. Example: character 8001 with addLock 0 becomes 1 on the first run
					// and is skipped on the next.
					if (item.having<=0) {
						item.having = 1;
						FlowerGirlDatabase.updateRow(this.database, "item_table", "code", itemCodes[iI], item.createContentValues());
					}
				}
				// キャラクターのロックを解除する（1:解除済み）
				CharacterInfo chara = new CharacterInfo(this.database, 8001);
				if (chara.addLock!=1) {
					chara.addLock = 1;
					FlowerGirlDatabase.updateRow(this.database, "character_table", "code", 8001, chara.toContentValues());
				}
			}
			if (application.packageName.equals("jp.linebarrel.android.towerdefence")) {
				// アイテムを付与する
				ItemData item = new ItemData(this.database, 3010);
				if (item.having<=0) {
					item.having = 1;
					FlowerGirlDatabase.updateRow(this.database, "item_table", "code", 3010, item.createContentValues());
				}
				// キャラクターのロックを解除する
				CharacterInfo chara = new CharacterInfo(this.database, 8002);
				if (chara.addLock!=1) {
					chara.addLock = 1;
					FlowerGirlDatabase.updateRow(this.database, "character_table", "code", 8002, chara.toContentValues());
				}
			}
			if (application.packageName.equals("jp.linebarrel.android.alice")) {
				// アイテムを付与する
				ItemData item = new ItemData(this.database, 3016);
				if (item.having<=0) {
					item.having = 1;
					FlowerGirlDatabase.updateRow(this.database, "item_table", "code", 3016, item.createContentValues());
				}
				// キャラクターのロックを解除する
				CharacterInfo chara = new CharacterInfo(this.database, 8003);
				if (chara.addLock!=1) {
					chara.addLock = 1;
					FlowerGirlDatabase.updateRow(this.database, "character_table", "code", 8003, chara.toContentValues());
				}
			}
		}
		return null;
	}
	
	/**
	 * イベントリスナが登録状態なら終了を通知する
	 * @param result
	 */
	protected void notifyFinished(Void result) {
		if (this.listener!=null) {
			this.listener.onRewardsGranted();
		}
	}
	
	/**
	 * イベントリスナを設定する
	 * @param listener
	 */
	public void setListener(RewardsListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return this.grantRewards(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.notifyFinished(result);
	}
	
	private static final String tag = InstalledAppRewardTask.class.getSimpleName();
	
}
