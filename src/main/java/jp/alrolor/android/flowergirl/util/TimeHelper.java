/*
 * Stores the current local date and time in static fields. updateTime refreshes them from a
 * Calendar, and getHourOfDay returns the hour from the last refresh, or 0 before any refresh.
 */
package jp.alrolor.android.flowergirl.util;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeHelper {
	private static TimeHelper instance;
	private static TimeZone timeZone;
	private static int year;
	private static int month;
	private static int dayOfMonth;
	private static int hourOfDay;
	private static int minute;
	private static int second;
	private static int millisecond;
	private static Calendar calendar;
	
	public static void ensureInstance() { if(instance == null) instance = new TimeHelper(); }
	
	public static void updateTime(){
		ensureInstance();
		try {
			// A NullPointerException from the zone lookup falls back to the device's default time
			// zone.
			calendar = Calendar.getInstance(timeZone);
		} catch (NullPointerException e) {
			calendar = Calendar.getInstance();
		}
		year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so adding 1 stores January as 1 and December as 12.
		month = calendar.get(Calendar.MONTH) + 1;
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		millisecond = calendar.get(Calendar.MILLISECOND);
	}
	
	/**
	 * Returns a 0 to 23 value, which stays unchanged until updateTime runs again.
	 */
	public static int getHourOfDay() { return hourOfDay; }
}
