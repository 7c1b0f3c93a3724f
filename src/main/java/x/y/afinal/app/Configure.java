/*
 * Holds app-wide settings in public static fields and fills in the screen metrics and cache paths
 * on the first init. init reads the display metrics of the given Activity. It uses external
 * storage when that is mounted and the app cache directory otherwise, builds the data and image
 * paths under /OrderApp/temp/, creates those folders and binds BaseSharePreference to its default
 * file. The other helpers check storage state and network connectivity, and copy the Wi-Fi MAC
 * address into the static MAC field.
 */
package x.y.afinal.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.cy.orderapp.R;

import java.io.File;

import x.y.afinal.utils.Utils;

public class Configure {
	/**
	 * 基本配置参数
	 */

	private static String TAG = "Configure_Task";
	private static String APPNAME = "OrderApp";
	public static String dbName = "tbh"; // 数据库的名字
	public static String dbTargetDirectory = "/data/data/com.cy.OrderApp";// 数据库存储在设备中的位置
	public static boolean isDebug = true; // 是否打开调试模式
	public static int dbVersion = 1; // 数据库的升级信息
	public static int bitmapLoadThreadSize = 5;
	public static int bitmapMemorySize = 1024 * 1024 * 10;
	public static int loadingImage = R.drawable.ic_launcher;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float screenDensity = 0;
	public static String header = "Accept-Charset";
	public static String charset = "UTF-8";
	public static int requestExecutionRetryCount = 3;
	public static int timeOut = 5 * 1000;
	public static String userAgent = "Mozilla/5.0";
	public static String MAC = "";
	public static String APPPATH = ""; // app站点目录
	public static String CACHE = ""; // 数据缓存目录
	public static String IMAGE_PATH = ""; // 图片缓存目录
	/**
	 * With the "/" separator this is "/OrderApp/temp/", and init appends "data/" or "images/" to
	 * it.
	 */
	public final static String DEFUALT_CACHE_DIR = File.separator + APPNAME
			+ File.separator + "temp" + File.separator; // 临时文件目录

	/**
	 * 初始化屏幕参数及缓存目录
	 *
	 * @param context
	 */
	public static void init(Activity context) {
		// Runs only while a screen field is still 0, so later calls keep the values and paths from
		// the first Activity.
		if (screenDensity == 0 || screenWidth == 0 || screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenDensity = dm.density;
			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
			
			// Example: with external storage mounted, CACHE is the external storage path plus
			// "/OrderApp/temp/data/". Otherwise it is the cache directory path plus the same
			// suffix.
			CACHE=(isSDCard() ? Environment.getExternalStorageDirectory().getPath()
					+ DEFUALT_CACHE_DIR + "data" + File.separator
					: context.getCacheDir().getPath() + DEFUALT_CACHE_DIR
							+ "data" + File.separator);

			APPPATH = context.getCacheDir().toString();

			IMAGE_PATH = (isSDCard() ? Environment.getExternalStorageDirectory()
					.getPath() + DEFUALT_CACHE_DIR + "images" + File.separator
					: context.getCacheDir().getPath() + DEFUALT_CACHE_DIR
							+ "images" + File.separator);

			// The constructor points the static preferences of BaseSharePreference at the "System"
			// file, so its static methods can run afterwards.
			@SuppressWarnings("unused")
			BaseSharePreference setting=new BaseSharePreference(context);
			
			Utils.createFolder(IMAGE_PATH);// 创建包含多层目录
			
			Utils.createFolder(CACHE);

			DLog.d("PATH", APPPATH);
			DLog.d("IMAGE_PATH", IMAGE_PATH);
			DLog.d("CACHE", CACHE);
		}

	}

	/**
	 * 检测android系统中是否有SD卡
	 * 
	 * @return
	 */
	public static boolean isSDCard() {
		String state = android.os.Environment.getExternalStorageState();
		return state.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			DLog.i(TAG, "Unavailabel");
		} else {

			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				// Stops at the first network in the CONNECTED state. If none is connected or the
				// array is null, result stays false.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						DLog.i("NetWorkState", "Availabel");
						result=true;
						break;
					}
				}
			}

		}

		return result;

	}

	/**
	 * 检测WIFI是否可用（当前总是返回false）
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isWIFI(Context context) {
		boolean result=false;
		ConnectivityManager cm = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);

		return result;
	}

	/**
	 * 获取设备MAC地址
	 * 
	 */
	public void getWifiMacAddress(Context context) {

		// This instance method writes the static MAC field, so calling it needs a Configure
		// object. If the Wi-Fi service is null, MAC keeps its previous value.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			MAC = info.getMacAddress();
		} 

	}

}
