/*
 * Starts Twitter sign-in. Off the UI thread it gets a request token for the activity's callback
 * URL and keeps it on the activity for TwitterAccessTokenTask. On the UI thread it opens the
 * authorization URL with ACTION_VIEW, or shows a long toast if no URL was obtained.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.ToastHelper;

import twitter4j.TwitterException;

class TwitterRequestTokenTask extends AsyncTask<Void,Void,String> {

	final SettingActivity activity;
	
	TwitterRequestTokenTask(SettingActivity activity){
		this.activity = activity;
	}
	
	//認証画面のURLを返す
	@Override
	protected String doInBackground(Void... params) {
		return fetchRequestTokenUrl(params);
	}
	
	/**
	 * Twitterサーバーからリクエストトークンを取得し、
	 * 認証画面のURLを返す。失敗した場合はnull
	 */
	protected String fetchRequestTokenUrl(Void... params){
		String url = null;
    	try{
    		// Stored on the activity so the later access token step can use it. If this call
    		// throws, requestToken keeps whatever it held before.
    		activity.requestToken = activity.twitter.getOAuthRequestToken(activity.twitterCallbackUrl);
    		url = activity.requestToken.getAuthorizationURL();
    	}catch(TwitterException e){
    		e.printStackTrace();
    	}
    	return url;
	
	}
	
	@Override
	protected void onPostExecute(String url) {
		
		openAuthorizationPage(url);
		
	}
	
	protected void openAuthorizationPage(String url){
		if (url != null) {
            //認証画面を開く
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            activity.startActivity(intent);
            
        }else{
            ToastHelper.showToastWithDuration(
            		activity,
            		activity.getString(R.string.twitter_not_success_sending_url_message),
            		Toast.LENGTH_LONG);
        }
		
		activity.twitterButton.setClickable(true);
		// The button is re-enabled with the off image in both cases; the on image is only set once
		// the access token step succeeds.
		activity.twitterButton.setImageResource(R.drawable.activity_setting_twitter_off_button);
		
		activity.findViewById(R.id.activity_setting_twitter_progressBar).setVisibility(View.INVISIBLE);
	}
	
}
