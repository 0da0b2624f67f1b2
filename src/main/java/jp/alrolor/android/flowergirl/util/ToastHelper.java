/*
 * Shows a toast that uses the app's layout_toast view with the given text instead of the stock
 * look. showToast always uses LENGTH_SHORT, and showToastWithDuration passes the caller's value
 * straight to setDuration.
 */
package jp.alrolor.android.flowergirl.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import jp.alrolor.android.flowergirl.R;

public class ToastHelper {
	public static void showToast(Activity activity, String str){
		// Inflated with no parent, because the Toast takes the view through setView.
		View layout = activity.getLayoutInflater().inflate(R.layout.layout_toast, null);
		TextView textView = (TextView)layout.findViewById(R.id.layout_tost_textView);
		textView.setText(str);
		Toast toast = new Toast(activity);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showToastWithDuration(Activity activity, String str, int duration){
		View layout = activity.getLayoutInflater().inflate(R.layout.layout_toast, null);
		TextView textView = (TextView)layout.findViewById(R.id.layout_tost_textView);
		textView.setText(str);
		Toast toast = new Toast(activity);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.show();
	}
}
