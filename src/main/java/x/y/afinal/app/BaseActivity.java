/*
 * Activity base class that adds an accessor returning itself and a lookup of the app's version
 * name.
 */
package x.y.afinal.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/**
 * Activity基类
 */
public class BaseActivity extends Activity {

	public Activity getActivity() {
		return this;
	}

	/**
	 * 获取版本名称，失败返回""
	 */
	public String GetVersion(Context context) {
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty versionName, like a failed lookup, ends as an empty string, so
			// callers never get null.
			if (TextUtils.isEmpty(versionName)) {
				versionName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
