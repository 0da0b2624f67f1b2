/*
 * Posts and removes one ongoing notification that opens InitializationLoadingActivity when tapped.
 * The NotificationManager is looked up lazily and cached in a static field, so each public method
 * first makes sure it is set before using it. showNotification probes for Notification.Builder by
 * reflection and builds with it when the class exists; otherwise it fills the fields of a bare
 * Notification. Both paths post under id 1, the id cancelNotification removes.
 */
package jp.alrolor.android.flowergirl.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.activity.InitializationLoadingActivity;

public class NotificationHelper {
	private final static String TAG = NotificationHelper.class.getSimpleName();
	/**
	 * Cached from the first Context passed to any method and shared by all of them afterwards.
	 */
	private static NotificationManager nm;
	/**
	 * Read as a delay before starting, then alternating on and off times in milliseconds: start at
	 * once, buzz 200, pause 100, buzz 200, and so on.
	 */
	private static final long[] VIBRATE_PATTERN = {0, 200, 100, 200, 200, 100, 200, 100, 200, 100, 200};
	
	public static void showNotification(Context context) {
		//NotificationManager初期化
		if( nm == null ) initNotificationManager(context);
		// PendingIntentを作成します
		PendingIntent pendingIntent = PendingIntent.getActivity(
		        context, 0, new Intent(context, InitializationLoadingActivity.class), 0);
		// NotificationBuilderクラスでビルダー生成します
		Notification notification;
		// Class.forName throws ClassNotFoundException when the platform lacks the Builder class,
		// which sends control to the legacy branch. The log line runs before the probe, so it
		// prints on both paths.
		try {
			Log.d(TAG, "this SDK_INT over API11");
			Class.forName("android.app.Notification$Builder");
			// setOngoing(true) with setAutoCancel(false) keeps the notification in place after a
			// tap, until cancelNotification or cancelAllNotifications removes it.
			notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_notification)
			        .setTicker(context.getText(R.string.notification_message))
			        .setContentTitle(context.getText(R.string.app_name))
			        .setContentText(context.getText(R.string.notification_message))
			        .setContentIntent(pendingIntent)
			        .setVibrate(VIBRATE_PATTERN)
			        .setOngoing(true)
			        .setAutoCancel(false)
			        .setWhen(System.currentTimeMillis())
			        .getNotification();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.d(TAG, "this SDK_INT under API11");
			// Notificationインスタンスを作成します
			CharSequence tickerText = context.getText(R.string.notification_message);
			long when = System.currentTimeMillis();
			// The legacy branch sets FLAG_ONGOING_EVENT to match setOngoing. It also adds the
			// default sound, which the Builder branch does not set.
			notification = new Notification();
			notification.icon = R.drawable.ic_notification;
			notification.tickerText = tickerText;
			notification.when = when;
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.vibrate = VIBRATE_PATTERN;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.setLatestEventInfo(context, context.getText(R.string.app_name), context.getText(R.string.notification_message), pendingIntent);
		}
		//通知実行
		nm.notify(1, notification);
	}
	
	/**
	 * Removes only id 1, the notification showNotification posts.
	 */
	public static void cancelNotification(Context context) {
		if( nm == null ) initNotificationManager(context);
		nm.cancel(1);
	}
	public static void cancelAllNotifications(Context context) {
		if( nm == null ) initNotificationManager(context);
		nm.cancelAll();
	}
	
	/**
	 * Called only while nm is null, so the first Context passed in decides which service instance
	 * is kept.
	 */
	private final static void initNotificationManager(Context context) {
		nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
}
