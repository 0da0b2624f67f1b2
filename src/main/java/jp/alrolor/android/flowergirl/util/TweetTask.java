/*
 * Posts a status update with a picture attached, off the UI thread. doInBackground saves the
 * bitmap through StorageHelper, attaches the file at the returned path to a StatusUpdate carrying
 * the message, and sends it with the given Twitter client. onPostExecute then hands the Boolean
 * outcome to reportResult.
 */
package jp.alrolor.android.flowergirl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;
import twitter4j.Twitter;

class TweetTask extends AsyncTask<String, Integer, Boolean> {
	private final Context context;
	private final Bitmap bitmap;
	private final String message;
	private final Twitter twitter;

	TweetTask(final Context context, final Bitmap bitmap, String message, Twitter twitter) {
		this.context = context;
		this.bitmap = bitmap;
		this.message = message;
		this.twitter = twitter;
	}

	@Override
	protected Boolean doInBackground(final String... params) {
		boolean result = true;

		// Each of the three caught exceptions sets the result to false and logs only its type. Any
		// other exception is not caught here.
		try {
			final String path = StorageHelper.savePicture(context, bitmap);
			final StatusUpdate status = new StatusUpdate(message);
			final File file = new File(path);
			status.media(file);
			twitter.updateStatus(status);
		} catch (NullPointerException e) {
			result = false;
			Log.e(TwitterHelper.TAG, "Error code NullPointerException");
		} catch (IllegalStateException e) {
			result = false;
			Log.e(TwitterHelper.TAG, "Error code IllegalStateException");
		} catch (TwitterException e) {
			result = false;
			Log.e(TwitterHelper.TAG, "Error code TwitterException");
		}

		return result;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		reportResult(result);
	}

	/**
	 * Only writes the outcome to the log under the shared tag.
	 */
	protected void reportResult(final Boolean result) {
		if (result) {
			Log.i(TwitterHelper.TAG, "Success on tweet");
		} else {
			Log.i(TwitterHelper.TAG, "Not success on tweet");
		}
	}
}
