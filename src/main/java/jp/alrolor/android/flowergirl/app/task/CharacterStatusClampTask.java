/*
 * Caps the stored happy and love values at 100 in the background, then calls the
 * CompletionListener's onComplete from onPostExecute.
 */
package jp.alrolor.android.flowergirl.app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class CharacterStatusClampTask extends AsyncTask<Void, Void, Void> {
	
	private CompletionListener listener;
	private Context context;
	
	public CharacterStatusClampTask(Context context) {
		this.context = context;
	}	

	protected Void clampStatus(Void... params) {
		// The values are read with 50 and 0 passed as defaults. Example: a happy value of 130
		// becomes 100 and logs 601. A love value of -5 stays -5, since there is no lower bound.
		int happy = PreferenceHelper.getIntWithDefault(this.context, "preferences_character_happy", 50);
		int love = PreferenceHelper.getIntWithDefault(this.context, "preferences_character_love", 0);
		
		// 100を超えた値は100に補正する
		if (happy>100) {
			happy = 100;
			Log.e(tag, "Error code 601");
		} else {
			Log.i(tag, "Character happy is no problem");
		}
		if (love>100) {
			love = 100;
			Log.e(tag, "Error code 602");
		} else {
			Log.i(tag, "Character love is no problem");
		}
		
		// Both values are written back on every run, even when unchanged.
		PreferenceHelper.putInt(this.context, "preferences_character_happy", happy);
		PreferenceHelper.putInt(this.context, "preferences_character_love", love);
		
		return null;
	}
	
	protected void notifyFinished(Void result) {
		if (this.listener!=null) {
			this.listener.onComplete();
		}
	}
	
	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return this.clampStatus(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.notifyFinished(result);
	}
	
	private static final String tag = CharacterStatusClampTask.class.getSimpleName();
}
