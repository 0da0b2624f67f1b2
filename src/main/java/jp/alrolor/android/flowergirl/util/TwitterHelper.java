/*
 * Builds a Twitter client from the consumer key and secret in string resources. It adds the access
 * token saved in shared preferences when both parts are present. saveAccessToken stores the two
 * parts and loadAccessToken reads them back, while postTweetWithImage hands the post to a
 * TweetTask started with execute.
 */
package jp.alrolor.android.flowergirl.util;

import android.content.Context;
import android.graphics.Bitmap;

import jp.alrolor.android.flowergirl.R;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterHelper {
	static final String TAG = TwitterHelper.class.getSimpleName();
	
	public static Twitter getTwitter(Context context){
		String consumerKey = context.getString(R.string.twitter_consumer_key);
		String consumerSecret = context.getString(R.string.twitter_consumer_secret);
		
		Twitter twit = new TwitterFactory().getInstance();
		twit.setOAuthConsumer(consumerKey, consumerSecret);
		
		// Without a saved token the client carries only the consumer credentials.
		if(hasAccessToken(context)) twit.setOAuthAccessToken(loadAccessToken(context));
		
		return twit;
	}

	public static void saveAccessToken(Context context, AccessToken accessToken) {
		// putString commits synchronously, so a loadAccessToken call right afterwards sees both
		// values.
		PreferenceHelper.putString(context, "preferences_twitter_token", accessToken.getToken());
		PreferenceHelper.putString(context, "preferences_twitter_token_secret", accessToken.getTokenSecret());
	}
	
	public static void postTweetWithImage(Context context, Twitter twt, String sentence, Bitmap bitmap){
		TweetTask task = new TweetTask(context, bitmap, sentence, twt);
		// The sentence goes both to the task's constructor and to execute as its single argument.
		task.execute(new String[]{sentence});
	}
	
	public static boolean hasAccessToken(Context context) { return loadAccessToken(context) != null; }
	
	public static AccessToken loadAccessToken(Context context) {
		// The text "null" marks a missing value, so a token is returned only when both stored
		// strings differ from "null". A stored string that is literally "null" therefore counts as
		// absent.
		String tokn = PreferenceHelper.getStringWithDefault(context, "preferences_twitter_token", "null");
		String tknScrt = PreferenceHelper.getStringWithDefault(context, "preferences_twitter_token_secret", "null");
		AccessToken accessToken = null;
		
		if(!tokn.equals("null") && !tknScrt.equals("null")){
			accessToken = new AccessToken(tokn, tknScrt);
		}
		
		return accessToken;
	}
}
