/*
 * Completes Twitter sign-in by trading a verifier string for an access token off the UI thread,
 * then saves the token and updates the settings screen on the UI thread. It needs
 * activity.requestToken, which TwitterRequestTokenTask sets, and the verifier passed as the first
 * execute argument. Success saves the token, turns on the "preferences_twitter" flag and shows the
 * on button image. Failure shows the off image and a toast. In both cases the button is made
 * clickable again and the progress spinner is hidden.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.AsyncTask;
import android.view.View;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.ToastHelper;
import jp.alrolor.android.flowergirl.util.TwitterHelper;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class TwitterAccessTokenTask extends AsyncTask<String,Void,AccessToken> {

	final SettingActivity activity;
	
	TwitterAccessTokenTask(SettingActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected AccessToken doInBackground(String... oauthVerifier) {
		return fetchAccessToken(oauthVerifier);
	}
	
	@Override
	protected void onPostExecute(AccessToken accessToken) {
		handleAccessToken(accessToken);
		
	}
	
	/**
	 * Twitterサーバーからアクセストークンを取得する。
	 * 失敗した場合はnull
	 * @param oauthVerifier
	 * @return
	 */
	protected AccessToken fetchAccessToken(String ...oauthVerifier){
		
		AccessToken accessToken = null;
        try {
        	// Only oauthVerifier[0] is used, so execute must be given at least one string.
        	accessToken = activity.twitter.getOAuthAccessToken(activity.requestToken, oauthVerifier[0]);
               
        } catch (TwitterException e1) {
               // A TwitterException leaves accessToken null, which handleAccessToken treats as
               // failure.
               e1.printStackTrace();
        }
        return accessToken;
	}
	
	
	/**
	 * アクセストークンの取得に成功したらトークンを保存。
	 * 失敗したら通知のみを出す
	 * @param accessToken
	 */
	protected void handleAccessToken(AccessToken accessToken){
		
		if(accessToken != null){
        	//このタイミングでアクセストークンを保存する
        	TwitterHelper.saveAccessToken(activity.getApplicationContext(), accessToken);
        	// The flag is written only after the token itself has been saved.
        	PreferenceHelper.putBoolean(
            		activity.getApplicationContext(),
            		"preferences_twitter", Boolean.valueOf(true));
        	
        	activity.twitterButton.setClickable(true);
        	
        	activity.twitterButton.setImageResource(R.drawable.activity_setting_twitter_on_button);
        	ToastHelper.showToast(activity,activity.getString(R.string.twitter_success_oauth_message));
        }else{
        	
        	activity.twitterButton.setClickable(true);
        	activity.twitterButton.setImageResource(R.drawable.activity_setting_twitter_off_button);
        	ToastHelper.showToast(activity,activity.getString(R.string.twitter_not_success_oauth_message));
        }
		activity.findViewById(R.id.activity_setting_twitter_progressBar).setVisibility(View.INVISIBLE);
		
	}

}
