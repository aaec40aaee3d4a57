/*
 * Reads and writes simple values in the app's default SharedPreferences file, and also hands out
 * that file or a named private one. Every public setter uses commit(), so the write finishes
 * before the call returns and its boolean success goes back to the caller. Getters fall back to 0
 * or "" for missing keys, which AnalyticsUtils relies on to treat an unset switch as "on".
 */
package com.calvevan.zbcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 *
 * SharedPreferences的封装类
 */
public class ConfigDataUtil {

	/**
	 * Key names shared with callers; nothing in this class reads or writes them itself.
	 */
	public static final String HOME_TOP_WIDTH = "home_top_width";
	
	public static final String HOME_TOP_HEIGHT = "home_top_height";
	
	public static final String MAIN_BOTTOM_WIDTH = "main_bottom_width";
	
	public static final String MAIN_BOTTOM_HEIGHT= "main_bottom_height";

	/**
	 *
	 * @param con
	 * @param preferencesName
	 * @return ${@link SharedPreferences}
	 */
	public static SharedPreferences getSharedPreferences(Context con,
			String preferencesName) {
		// Opens a named private file; every other public accessor here uses the default file
		// instead.
		return con.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	}

	/**
	 * @param con
	 * @return ${@link SharedPreferences}
	 */
	public static SharedPreferences getDefaultSharedPreferences(Context con) {
		return PreferenceManager.getDefaultSharedPreferences(con);
	}
	
	/**
	 * 
	 * @param con
	 * @return
	 * @see 该方法只是将值存入指定配置文件中
	 */
	private boolean setSharedPreferences(Context con) {
	    // Prints the current "islogin" flag of the "loginpref" file, then stores false.
	    SharedPreferences location = con.getSharedPreferences("loginpref",
	                                                          Context.MODE_PRIVATE);
	    System.out.println("set_location = "
	                       + location.getBoolean("islogin", false));
	    SharedPreferences.Editor editor = location.edit();
	    editor.putBoolean("islogin", false);
	
	    return editor.commit();
	}

	/**
	 * @param con
	 * @return
	 * @see 该方法只是将值存入默认的配置文件preferences中
	 */
	private boolean setDefaultSharedPreferences(Context con) {
	    // Same pattern on the default file with the key "if_set_location".
	    SharedPreferences location = PreferenceManager.getDefaultSharedPreferences(con);
	    System.out.println("set_location = "
	                       + location.getBoolean("if_set_location", false));
	    SharedPreferences.Editor editor = location.edit();
	    editor.putBoolean("if_set_location", false);
	
	    return editor.commit();
	}

	/**
	 * @param con
	 * @param putKey
	 * @param putValue
	 * @return
	 */
	public static boolean setStringValue(Context con, String putKey,
			String putValue) {
		SharedPreferences sp = getDefaultSharedPreferences(con);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(putKey, putValue);
		return editor.commit();
	}

	/**
	 * @param con
	 * @param putKey
	 * @param putValue
	 * @return
	 */
	public static boolean setIntValue(Context con, String putKey, int putValue) {
		SharedPreferences sp = getDefaultSharedPreferences(con);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(putKey, putValue);
		return editor.commit();
	}
	
	/**
	 * ${@link #setIntValue(Context, String, int)}
	 *
	 * @param con
	 * @param putKey
	 * @param putValue
	 * @return
	 */
	public static boolean setValue(Context con, String putKey, int putValue) {
		// Same body as setIntValue: both store an int under putKey in the default file.
		SharedPreferences sp = getDefaultSharedPreferences(con);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(putKey, putValue);
		return editor.commit();
	}

	
	/**
	 *
	 * @param con
	 * @param key
	 * @return
	 */
	public static int getIntValue(Context con, String key) {
		int result = 0;
		SharedPreferences sp = getDefaultSharedPreferences(con);
		// A missing key and a stored 0 both return 0, so the two cannot be told apart here.
		result = sp.getInt(key, 0);
		return result;
	}
	
	/**
	 *
	 * @param con
	 * @param key
	 * @return
	 */
	public static String getStringValue(Context con, String key) {
		String result = "";
		SharedPreferences sp = getDefaultSharedPreferences(con);
		// A key stored with a non-string type makes getString throw ClassCastException rather than
		// return "".
		result = sp.getString(key, "");
		return result;
	}
	
	/**
	 * 清除已保存的数据
	 *
	 * @param con
	 * @return
	 */
	public static boolean clearDefaultSharedPreferences(Context con) {
		SharedPreferences sp = getDefaultSharedPreferences(con);
		SharedPreferences.Editor editor = sp.edit();
		// Removes every key in the default file, including "UMengLogcat", so analytics events
		// start being sent again afterwards.
		editor.clear();
		return editor.commit();
	}

}
