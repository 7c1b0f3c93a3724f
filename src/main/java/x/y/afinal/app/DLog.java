/*
 * Debug and info logging that is skipped unless Configure.isDebug is set at the time of the call.
 */
package x.y.afinal.app;

import android.util.Log;

/**
 * 调试日志（Configure.isDebug时输出）
 */
public class DLog {

	public static void d(String tag, String msg) {
		if (Configure.isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (Configure.isDebug) {
			Log.i(tag, msg);
		}
	}
}
