/*
 * Saves strings, ints, longs and booleans in an Android SharedPreferences file and commits each
 * save at once. The preferences and editor are static, so constructing an instance picks the file
 * that every static method then uses: the named file, or "System" when no name is given. An
 * instance must be built before any static call, because the fields start null.
 */
package x.y.afinal.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

@SuppressLint("CommitPrefEdits")
/**
 * 保存系统设置
 */
public class BaseSharePreference {
	private Context mContext;
	/**
	 * Shared by all instances, so the most recent constructor call decides the file.
	 */
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;
	private String configName = "";

	public BaseSharePreference(Context context) {
		mContext = context;
		init();
	}

	public BaseSharePreference(Context context, String Name) {
		mContext = context;
		configName = Name;
		init();
	}

	private void init() {
		Log.e("XX值", configName);
		if (configName.equals(""))
			preferences = mContext.getSharedPreferences("System",
					Context.MODE_PRIVATE);
		else
			preferences = mContext.getSharedPreferences(configName,
					Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static void save(String key, String vlaue) {
		editor.putString(key, vlaue);
		editor.commit();
	}

	public static String get(String key) {
		// A missing key returns null here. getInt and getLong fall back to 0, and getBoolean falls
		// back to false.
		return preferences.getString(key, null);
	}

	public static void save(String key, int vlaue) {
		editor.putInt(key, vlaue);
		editor.commit();
	}

	public static int getInt(String key) {

		return preferences.getInt(key, 0);

	}

	public static void save(String key, Long vlaue) {
		editor.putLong(key, vlaue);
		editor.commit();
	}

	public static long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public static Boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void save(String key, boolean bool) {
		editor.putBoolean(key, bool);
		editor.commit();
	}

	public static Boolean Exists(String key) {
		return preferences.contains(key);

	}

	public void remove(String key) {
		editor.remove(key).commit();
	}

}
