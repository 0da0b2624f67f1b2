/*
 * Animates the experience, happiness and love bars of the main screen toward their targets on a
 * background thread, and hands each step to the UI thread through publishProgress. Values are
 * scaled by 1000 so the bars move in fine steps, and each step moves a bar by a thirtieth of its
 * remaining gap. When the activity's initialized flag is off, the targets are set in a single
 * step. Finishing an animation clears that flag, so only a run started while it is set animates.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import jp.alrolor.android.flowergirl.R;

/**
 * ステータスを表示するProgressBarをアニメーションさせる
 * メインアクティビティのProgressBarを取得,格納
 */
public class StatusProgressTask extends AsyncTask<Void, Integer, Void>{
	final MainActivity activity;
	
	ProgressBar empiricalBar;//パラメータ最大値を異にするため個別に用意
	ProgressBar happyBar;
	ProgressBar loveBar;
	
	int empiricalTarget;
	int happyTarget;
	int loveTarget;
	
	int empiricalValue;
	int happyValue;
	int loveValue;
	
	/**
	 * Used as is only in the no-animation path; the loop makes a new array for each publish.
	 */
	Integer[] progressValues = new Integer[3];
	
	boolean empiricalDone;
	boolean happyDone;
	boolean loveDone;
	
	/**
	 * ステータスを表示するプログレスバーのコンストラクタ
	 * MAXとTARGETのパラメータを演出のために1000倍する
	 * @param activity
	 * @param empiricalMax 経験値の最大値
	 * @param empiricalTarget 経験値の目標
	 */
	public StatusProgressTask(MainActivity activity,
			int empiricalMax,int empiricalTarget){
		this.activity = activity;
		//バーの初期化
		empiricalBar = (ProgressBar)activity.findViewById(R.id.activity_main_empirical_progressBar);
		happyBar = (ProgressBar)activity.findViewById(R.id.activity_status_happy_progressBar);
		loveBar = (ProgressBar)activity.findViewById(R.id.activity_main_love_progressBar);
		
		//ターゲットの初期化
		this.empiricalTarget = empiricalTarget * 1000;
		this.happyTarget = activity.happiness * 1000;
		this.loveTarget = activity.love * 1000;
		
		//最大値の設定
		empiricalBar.setMax(empiricalMax * 1000);
		// Happiness and love share a fixed max of 100000, which is 100 before scaling. Experience
		// uses the max passed in.
		happyBar.setMax(100000);
		loveBar.setMax(100000);
	
		
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return animateProgress(params);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	@Override
	protected void onPostExecute(Void result) {
		
		finishProgress(result);
	}
	@Override
	protected void onCancelled() {
		Log.d(MainActivity.logTag, "進捗のキャンセル");
		super.onCancelled();
	}
	/**
	 * プログレスバーのアニメーション完了
	 * @param result
	 */
	protected void finishProgress(Void result){
		
		Log.d(MainActivity.logTag, "ProgressBarの進捗終了");
		// Clearing the flag makes the next task go straight to the targets. onCancelled does not
		// reach here, so a cancelled task leaves the flag as it was.
		activity.initialized = false;
		super.onPostExecute(result);
	}
	/**
	 * ループ間の差の解消フックメソッド
	 */
	protected void updateProgress(Integer[] diff){
		empiricalBar.setProgress(diff[0]);
		happyBar.setProgress(diff[1]);
		
		loveBar.setProgress(diff[2]);
	}
	
	/**
	 * ProgressBarのアニメーションループ
	 */
	protected Void animateProgress(Void... params){
		
		//初期化中でない場合はアニメーションせずに目標値を設定して終了する
		
		if(!activity.initialized){
			
			progressValues[0] = empiricalTarget;
			progressValues[1] = happyTarget;
			progressValues[2] = loveTarget;
			publishProgress(progressValues);	
			return null;
		}
		
		//目標値と現在値の差の30分の1ずつ現在値を近づけていく
		
		while(!empiricalDone || !happyDone || !loveDone){
			//経験値バー
			if(!empiricalDone){
				// Each step adds a thirtieth of the gap with integer division. With a target of
				// 5000 and a value of 0, the first step adds 166, and once the gap drops below 30
				// a step adds 0. The bar is done when its shown progress equals the new value,
				// which happens once steps stop changing it and the last published value has been
				// applied. The value then snaps to the exact target for the final publish.
				if(empiricalValue <= empiricalTarget){
					empiricalValue+=((empiricalTarget - empiricalValue)) / 30;
					if(empiricalValue > empiricalTarget){
						empiricalValue = empiricalTarget;
					}
					if(empiricalBar.getProgress() == empiricalValue){
						empiricalDone = true;
						empiricalValue = empiricalTarget;
					}
				}else{
					// Only a value already above its target reaches this branch; since values
					// start at 0, that means a negative target. The bar ends without its target
					// being published.
					empiricalDone = true;
				}
			}
			//ハッピーバー
			if(!happyDone){
				if(happyValue <= happyTarget){
					happyValue+=((happyTarget - happyValue)) / 30;
					if(happyValue > happyTarget){
						happyValue = happyTarget;
					}
					// Capped at the bar max of 100000. A target above that keeps the value at
					// 100000 until the bar matches, and the value is then set to the target.
					if(happyValue > 100000){
						happyValue = 100000;
					}
					if(happyBar.getProgress() == happyValue){
						happyDone = true;
						happyValue = happyTarget;
					}
				}else{
					happyDone = true;
				}
			}
			//ラブバー
			if(!loveDone){
				if(loveValue <= loveTarget){
					loveValue+=((loveTarget - loveValue)) / 30;
					if(loveValue > loveTarget){
						loveValue = loveTarget;
					}
					if(loveValue > 100000){
						loveValue = 100000;
					}
					if(loveBar.getProgress() == loveValue){
						loveDone = true;
						loveValue = loveTarget;
					}
				}else{
					loveDone = true;
				}
			}
			// publishProgress hands the array to the UI thread to be applied later, so a fresh
			// array per step keeps a later step from overwriting values before they are drawn.
			progressValues = new Integer[3];
			progressValues[0] = empiricalValue;
			progressValues[1] = happyValue;
			progressValues[2] = loveValue;
			publishProgress(progressValues);
			
			try {
				// Spaces steps about 10 ms apart. An interrupt is only logged, and the loop goes
				// on.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
			
		return null;
		
	}

}
