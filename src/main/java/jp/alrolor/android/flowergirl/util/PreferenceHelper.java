/*
 * Static helpers that read and write typed values in one private SharedPreferences file. Every
 * call reopens that file by the same name, so all methods share one store. Writes use commit,
 * which writes synchronously and blocks the caller until the value is saved.
 */
package jp.alrolor.android.flowergirl.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper{
	
	/**
	 * Returns -1 when the key is missing, so a stored -1 and an absent key read the same.
	 * getIntWithDefault lets the caller choose a different default.
	 */
	public static int getInt (Context context, String key){
		SharedPreferences pre = getPreferences(context);
		return pre.getInt(key, -1);
	}
	
	public static SharedPreferences getPreferences(Context context){
		return context.getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
	}
	public static void putInt(Context context, String key, int value){
		SharedPreferences.Editor edt = getPreferences(context).edit();
		edt.putInt(key, value);
		edt.commit();
	}
	public static void putLong(Context context, String key, long value){
		SharedPreferences.Editor edt = getPreferences(context).edit();
		edt.putLong(key, value);
		edt.commit();
	}
	/**
	 * The Boolean is unboxed when passed to putBoolean, so a null value throws
	 * NullPointerException.
	 */
	public static void putBoolean(Context context, String key, Boolean value){
		SharedPreferences.Editor edt = getPreferences(context).edit();
		edt.putBoolean(key, value);
		edt.commit();
	}
	public static void putString(Context context, String key, String value){
		SharedPreferences.Editor edt = getPreferences(context).edit();
		edt.putString(key, value);
		edt.commit();
	}
	public static int getIntWithDefault(Context context, String key, int def){
		return getPreferences(context).getInt(key, def);
	}
	public static long getLongWithDefault(Context context, String key, long def){
		return getPreferences(context).getLong(key, def);
	}
	/**
	 * Both the default and the result pass through unboxing, so a null default throws
	 * NullPointerException.
	 */
	public static Boolean getBooleanWithDefault(Context context, String key, Boolean def){
		return getPreferences(context).getBoolean(key, def);
	}
	public static String getStringWithDefault(Context context, String key, String def){
		return getPreferences(context).getString(key, def);
	}
}
