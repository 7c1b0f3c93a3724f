/*
 * Hosts the app's main screen, where a bottom bar of four buttons switches between three fragments
 * shown in one container or opens BoardActivity; the activity also checks for, downloads and
 * installs app updates. Tab switches go through setTabSelection, which hides every fragment in one
 * transaction and then adds the chosen fragment on first use, or refreshes and shows it on later
 * visits. The update path runs from updateData through checkUpdateInfo and createDialog to
 * downloadApk, which stores downloadId. DownloadCompleteReceiver later reads that id to find the
 * file, checks its signature and starts the installer. tab_index, the three progress dialogs and
 * the fragment fields are shared state read across these paths.
 */
package com.cy.orderapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.CheckVersionAsy;
import com.cy.orderapp.bean.UserLogin;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.cy.orderapp.fragmant.order.OrderFragment;
import com.cy.orderapp.fragmant.select.SelectFragment;
import com.cy.orderapp.fragmant.select.clazz.FragmentTitle;
import com.cy.orderapp.fragmant.setting.SettingFragment;
import com.cy.orderapp.request.NetWorkUtil;
import com.cy.orderapp.util.BaseApplication;
import com.cy.orderapp.util.TitleUtil;
import com.cy.util.Convert;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.Arrays;

import x.y.afinal.annotation.sqlite.SelectFragmentManager;
import x.y.afinal.widget.ToastUtil;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {

	// 定义一个静态的标识
	private static int tab_index = 1;

	/**
	 * Each fragment field stays null until its tab is first opened; null is how setTabSelection
	 * tells "add" from "refresh and show", and how hideFragments skips fragments not yet added.
	 */
	private SettingFragment settingFragment;

	private OrderFragment orderFragment;
	private BoardActivity boardActivity;
	private SelectFragment selectFragment;

	private View orderLayout;
	private View selectLayout;
	private View settingLayout;
	private View bottom_linear_news;

	private ImageView bottom_iv_order;
	private ImageView bottom_iv_select;
	private ImageView bottom_iv_setting;

	private TextView orderText;
	private TextView selectText;
	private TextView settingText;

	private View home_include;

	UserLogin userLogin;
	/**
	 * Filled from the installed package in onCreate and compared against the allowed version in
	 * checkUpdateInfo; stays empty if the package lookup fails.
	 */
	private String curr_version = "";
	private static String appName = "";
	/**
	 * Set by updateData before the dialog appears, and used only to build the download title.
	 */
	private String new_version = "";

	/**
	 * Three separate progress dialogs: loaddialog covers an update download, activityDialog backs
	 * showLodingAlert/closeLodingAlert, and mDialog covers a tab switch.
	 */
	private ProgressDialog loaddialog;
	private ProgressDialog activityDialog;
	private ProgressDialog mDialog;

	UserDataSharepreference userDataSharepreference;

	BaseApplication application;

	private FragmentManager fragmentManager;

	/**
	 * Created and registered in onCreate, unregistered in onDestroy; it reads downloadId, so both
	 * must belong to this same activity instance.
	 */
	DownloadCompleteReceiver receiver;

	// 下载ID
	long downloadId;

	/**
	 * Kept as a field so the UpdateListener callbacks can dismiss the dialog; they run on a button
	 * click, after checkUpdateInfo has already assigned it.
	 */
	AlertDialog createDialog;

	interface UpdateListener {
		void updateYes();

		void updateNo();
	}

	/**
	 * Returning true consumes the first back press, so the update dialog cannot be closed with the
	 * back key and the user must choose a button.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			}
			return false;
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_home);
		userDataSharepreference = new UserDataSharepreference(this);
		application = (BaseApplication) getApplication();
		receiver = new DownloadCompleteReceiver();
		// Registered once for the activity's life, so a download that ends while another screen is
		// in front is still installed; unregistered in onDestroy.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		loaddialog = new ProgressDialog(HomeActivity.this);
		loaddialog.setTitle("提示");
		loaddialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loaddialog.setMessage("下载更新中，请稍候....");

		// The views must be found before initEvents attaches listeners, and both must run before
		// setTabSelection touches the layouts.
		initViews();
		initEvents();

		// Must be set before setTabSelection below, which opens a transaction on it.
		fragmentManager = getSupportFragmentManager();

		appName = this.getString(R.string.app_name);
		// curr_version is read before CheckVersionAsy is built, so the version check gets the
		// installed version.
		curr_version = getVersionName();
		if (checkNetworkAvailable()) {
			CheckVersionAsy asy = new CheckVersionAsy(this, curr_version);
			asy.execute();
		}

		// The first screen is tab 1, which creates orderFragment; afterwards orderFragmentGetData
		// and orderFragmentAdapter can reach it.
		setTabSelection(SELECT_TAB);

		Log.e("片段创建", "片段创建++++++");

	}

	/**
	 * Records the offered version and then shows the update prompt for the given APK address.
	 */
	public void updateData(String apkUrl, String newversion) {
		new_version = newversion;
		checkUpdateInfo(apkUrl);
	}

	/**
	 * 初始化组件
	 */
	protected void initViews() {

		orderLayout = findViewById(R.id.bottom_linear_order);
		selectLayout = findViewById(R.id.bottom_linear_select);
		settingLayout = findViewById(R.id.bottom_linear_setting);
		bottom_linear_news = findViewById(R.id.bottom_linear_news);

		home_include = findViewById(R.id.home_include);

	}

	/**
	 * 初始化事件
	 */
	protected void initEvents() {

		orderLayout.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		bottom_linear_news.setOnClickListener(this);
	}

	/**
	 * 点击事件分开写
	 */
	@Override
	public void onClick(View v) {
		// Tab 0 shows selectFragment, tab 1 (SELECT_TAB) shows orderFragment, tab 3 shows
		// settingFragment, and 4 opens BoardActivity; there is no tab 2.
		switch (v.getId()) {
		// 点击order控件时，选中第一个标签页
		case R.id.bottom_linear_order:
			setTabSelection(0);
			break;
		case R.id.bottom_linear_select:
			setTabSelection(SELECT_TAB);
			break;
		case R.id.bottom_linear_setting:
			setTabSelection(3);
			break;
		case R.id.bottom_linear_news:
			setTabSelection(4);
			break;
		default:
			break;
		}
	}

	/**
	 * The index of the tab that holds orderFragment; onCreate and onResume compare tab_index
	 * against it.
	 */
	private static final int SELECT_TAB = 1;

	/**
	 * Builds the dialog once and reuses it on later calls; closeLodingAlert cancels it, and
	 * onResume always calls closeLodingAlert.
	 */
	public void showLodingAlert() {
		if (activityDialog == null) {
			activityDialog = new ProgressDialog(HomeActivity.this, R.style.dialog);
			activityDialog.setMessage("正在加载");
		}
		activityDialog.show();

	}

	public void closeLodingAlert() {
		if (activityDialog != null) {
			activityDialog.cancel();
		}

	}

	@SuppressLint("NewApi")
	public void setTabSelection(int index) {
		// Checked on every call; when offline, the user sees a toast, and each fragment receives
		// false in its refu field.
		boolean refu = checkNetworkAvailable();
		// The board button never changes tab_index or the fragments; its background flashes black
		// and goes back to dimgray right after the activity starts.
		if (index == 4) {
			bottom_linear_news.setBackgroundColor(Color.BLACK);
			Intent intent = new Intent(this, BoardActivity.class);
			startActivity(intent);
			bottom_linear_news.setBackgroundColor(getResources().getColor(R.color.dimgray));
		} else {
			// tab_index is static, so the last tab chosen carries over to any later instance of
			// this activity and drives onResume.
			tab_index = index;
			// The loading dialog stays up after this method returns, until cancelDialog is called.
			showDialogGo();
			// 先把四个标签都设置暗色
			clearSelection();
			// 显式开启一个事务
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// 执行事务前，将所有Fragment隐藏
			hideFragments(transaction);

			switch (index) {
			case 0:
				// Only tab 0 hides home_include; tabs 1 and 3 show it again and set its header
				// text through TitleUtil.
				if (home_include.getVisibility() == View.VISIBLE) {
					home_include.setVisibility(View.GONE);
				}
				orderLayout.setBackgroundColor(Color.BLACK);
				// On the first visit the new fragment is added to R.id.content; on later visits it
				// is refreshed first and then shown again, so switching tabs reloads data without
				// recreating the fragment.
				if (selectFragment == null) {
					Log.e("selectFragment", "selectFragment为空执行咯");
					selectFragment = new SelectFragment();
					selectFragment.refu = refu;
					transaction.add(R.id.content, selectFragment);
				} else {
					selectFragment.refu = refu;
					selectFragment.refurbish();
					transaction.show(selectFragment);
				}

				break;
			case SELECT_TAB:
				if (home_include.getVisibility() == View.GONE) {
					home_include.setVisibility(View.VISIBLE);
				}

				selectLayout.setBackgroundColor(Color.BLACK);
				TitleUtil.setTitle(this, false, "购物车", null);

				if (orderFragment == null) {
					Log.e("orderFragment", "orderFragment为空执行咯");
					orderFragment = new OrderFragment();
					orderFragment.refu = refu;
					transaction.add(R.id.content, orderFragment);
				} else {
					orderFragment.refu = refu;
					orderFragment.get();
					transaction.show(orderFragment);
				}

				break;
			case 3:
				if (home_include.getVisibility() == View.GONE) {
					home_include.setVisibility(View.VISIBLE);
				}
				settingLayout.setBackgroundColor(Color.BLACK);
				TitleUtil.setTitle(this, false, "发货查询", "查询");
				if (settingFragment == null) {
					Log.e("settingFragment", "settingFragment" + "settingFragment为空执行咯");
					settingFragment = new SettingFragment();
					settingFragment.refu = refu;
					transaction.add(R.id.content, settingFragment);
				} else {
					settingFragment.refu = refu;
					settingFragment.get();
					transaction.show(settingFragment);
				}
				break;
			case 4:
				cancelDialog();
				Intent intent = new Intent(HomeActivity.this, BoardActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
			// Every hide, add and show above takes effect together at this commit, so only one
			// fragment is visible afterwards.
			transaction.commit();
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// Resets all four buttons to dimgray so that setTabSelection can mark just the chosen one
		// in black.
		orderLayout.setBackgroundColor(getResources().getColor(R.color.dimgray));
		selectLayout.setBackgroundColor(getResources().getColor(R.color.dimgray));
		settingLayout.setBackgroundColor(getResources().getColor(R.color.dimgray));
		bottom_linear_news.setBackgroundColor(getResources().getColor(R.color.dimgray));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		// Null checks are needed because fragments that were never opened have not been added to
		// the transaction's manager.
		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}
		if (orderFragment != null) {
			transaction.hide(orderFragment);
		}

		if (selectFragment != null) {
			transaction.hide(selectFragment);
		}

	}

	/**
	 * Request code 0 is the only one used here; onActivityResult does not check it.
	 */
	public void QRcode() {
		Intent openCameraIntent = new Intent(this, CaptureActivity.class);
		startActivityForResult(openCameraIntent, 0);
	}

	/**
	 * 更新分类
	 * 
	 * @param ft
	 */
	public void selectFragmentUpdateData(FragmentTitle ft) {
		// Requires tab 0 to have been opened at least once, since selectFragment is created only
		// there.
		selectFragment.updataDate(ft);
	}

	public void orderFragmentGetData() {
		// 判断是否需要刷新
		if (application.getIsLoginChange().equals("true")) {
			orderFragment.get();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful scan with a non-empty "result" extra opens GoodsActivity with the code
		// under "bm_barcode"; an empty result and a cancelled or failed scan show different
		// toasts.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			if (!Convert.isEmpty(scanResult)) {
				// 跳转至货品详情
				Intent intent = new Intent(this, GoodsActivity.class);
				Bundle bundlescan = new Bundle();
				bundlescan.putString("bm_barcode", scanResult);
				intent.putExtras(bundlescan);
				startActivity(intent);
			} else {
				ToastUtil.showLong(this, "没有扫到什么，请重试！");
			}
		} else {
			ToastUtil.showLong(this, "扫描结果错误，请重试！");
		}
	};

	/**
	 * Besides returning the state, it shows a toast whenever the network is unavailable.
	 */
	private boolean checkNetworkAvailable() {
		boolean result = true;
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;

	}

	public void checkUpdateInfo(final String apkUrl) {
		String ver_str = "有新版本,是否升级？";
		Boolean is_up = false;
		String allow_version = userDataSharepreference.getAllowVersion();
		// Versions are compared as numbers after the dots are removed: an allowed "1.3.0" becomes
		// 130 and a current "1.2.3" becomes 123, so 123 < 130 forces the update and changes the
		// message.
		allow_version = allow_version.replace(".", "");
		String strv = curr_version.replace(".", "");
		// With no allowed version stored, the prompt is always optional.
		if (!Convert.isEmpty(allow_version)) {
			double curr_ver = Convert.toDouble(strv);
			double allow_ver = Convert.toDouble(allow_version);
			if (curr_ver < allow_ver) {
				is_up = true;
				ver_str = "您的版本过低，请立即升级！";
			}
		}
		// The prompt is shown at once; choosing yes closes it and starts the download, and
		// choosing no only closes it.
		createDialog = createDialog(is_up, ver_str, new UpdateListener() {

			@Override
			public void updateYes() {
				createDialog.dismiss();
				downloadApk(apkUrl);
			}

			@Override
			public void updateNo() {
				createDialog.dismiss();
			}
		});
	}

	AlertDialog createDialog(Boolean is_up, String text, final UpdateListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_update, null);
		TextView update_tv = (TextView) view.findViewById(R.id.update_tv);
		update_tv.setText(text);

		// The dialog cannot be cancelled by touch or by the back key, so one of its buttons is the
		// only way out.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setOnKeyListener(keylistener);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		// The custom view is set after show because an AlertDialog installs its own layout when it
		// is first shown, which would replace a view set earlier.
		dialog.setContentView(view);
		Button update_yes = (Button) view.findViewById(R.id.update_yes);
		update_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.updateYes();
			}
		});
		Button update_no = (Button) view.findViewById(R.id.update_no);
		// A forced update hides the "no" button, leaving upgrade as the only choice.
		if (is_up) {
			update_no.setVisibility(View.GONE);
		}
		update_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.updateNo();
			}
		});
		return dialog;
	}

	// 取文件名
	public static String getFileName(String url) {
		// The name is the text after the last '/'; a URL that ends with '/' gives an empty name.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Shows loaddialog, then queues the file in the system DownloadManager under the public
	 * "OrderApp" folder; the returned id is kept in downloadId for the receiver to match.
	 */
	private void downloadApk(String apkUrl) {
		loaddialog.show();
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Request request = new Request(Uri.parse(apkUrl));
		request.setTitle(appName + new_version);
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setVisibleInDownloadsUi(false);
		request.setDestinationInExternalPublicDir("OrderApp", getFileName(apkUrl));
		downloadId = downloadManager.enqueue(request);
	}

	/**
	 * Uses downloadId, cast to int, as the notification id, so a later call for the same download
	 * replaces the earlier notification.
	 */
	public void showNotification(int icon, String tickertext, String title, String content) {
		Notification notification = new Notification(icon, tickertext, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_ALL;
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, title, content, pendingIntent);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify((int) downloadId, notification);
	}

	private String getVersionName() {
		return getAppVersionName(this);
	}

	/**
	 * Reads the version of the package named here, not of the context's own package name; on any
	 * failure or a null/empty name it returns an empty string.
	 */
	private String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.cy.orderapp", 0);
			versionName = pi.versionName;
			if (TextUtils.isEmpty(versionName)) {
				versionName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns true only when the downloaded archive has this app's package name and a signature
	 * array equal to the installed one; a parse failure, a missing signature or any exception
	 * gives false.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || installed.signatures == null) {
				return false;
			}
			return getPackageName().equals(archive.packageName) && Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Inner class so that it can read downloadId and loaddialog and start the installer from this
	 * activity.
	 */
	public class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				String fileName = "";
				DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				Query query = new Query();
				// Filtering by the stored id and by successful status means a broadcast for
				// another download, or for a failed one, finds no row and leaves fileName empty.
				query.setFilterById(downloadId);
				query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

				Cursor cursor = downloadManager.query(query);
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
					fileName = cursor.getString(columnIndex);
				}
				cursor.close();
				File apkFile = new File(fileName.replace("file://", ""));
				System.out.println(apkFile);
				// The installer is started only for a file that exists and passes
				// isSignedLikeThisApp.
				if (!apkFile.exists() || !isSignedLikeThisApp(apkFile)) {
					return;
				}
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
				HomeActivity.this.startActivity(viewIntent);
			}
			// The progress dialog is dismissed after the install prompt and for any other broadcast;
			// the return above leaves it showing when nothing is installed.
			loaddialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		Log.e("片段运行", "片段运行运行运行++++++");

		super.onResume();
		// Returning to this activity reloads the cart data only while the order tab is the current
		// one.
		if (tab_index == SELECT_TAB) {
			this.orderFragmentAdapter();
		}
		closeLodingAlert();

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 建立一个退出的变量
	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 当按下返回键的情况

			// Two back presses within 2000 ms end the process: a first press at time t shows the
			// toast and stores t, and a second press at t+1500 calls System.exit.
			if ((System.currentTimeMillis() - exitTime) > 2000) {

				Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();

				exitTime = System.currentTimeMillis();

			} else {

				System.exit(0); // 退出应用

			}
			// The back key is always consumed here, so the activity is never finished by the
			// default back handling.
			flag = true;

		} else {

			flag = super.onKeyDown(keyCode, event);// 当按下其他键时的处理

		}

		return flag;

	}

	@Override
	protected void onRestart() {
		Log.e("片段运行", "片段重新重新运行++++++");
		super.onRestart();
	}

	/*
	 * 展示加载条
	 */
	public void showDialogGo() {
		// The bottom buttons are made unclickable only when the dialog is first created;
		// cancelDialog makes them clickable again.
		if (mDialog == null) {
			mDialog = new ProgressDialog(HomeActivity.this, R.style.dialog);
			mDialog.setIndeterminate(false);
			mDialog.setMessage("亲,数据正在加载中...!请稍后..");
			orderLayout.setClickable(false);
			selectLayout.setClickable(false);
			settingLayout.setClickable(false);
			bottom_linear_news.setClickable(false);
		}

		mDialog.show();
	}

	/*
	 * 消除加载条
	 */
	public void cancelDialog() {
		if (mDialog != null) {
			orderLayout.setClickable(true);
			selectLayout.setClickable(true);
			settingLayout.setClickable(true);
			bottom_linear_news.setClickable(true);
			mDialog.cancel();
			Log.e("是否关闭", "是否关闭");
		}
	}

	private SelectFragmentManager sfmDb = null;

	/**
	 * Creates one SelectFragmentManager on first request and returns that same instance for the
	 * rest of this activity's life.
	 */
	public SelectFragmentManager getSQListDb() {
		if (sfmDb == null) {
			sfmDb = new SelectFragmentManager(this);
		}
		return sfmDb;
	}

	public void setToastShow(String msg) {
		ToastUtil.showLong(this, msg);
	}

	/**
	 * Refreshes the network flag and reloads orderFragment if it exists; any exception thrown
	 * during the reload is caught and dropped.
	 */
	public void orderFragmentAdapter() {
		try { 
			if (orderFragment != null) {
				orderFragment.refu = checkNetworkAvailable();
				orderFragment.get();
			}
		} catch (Exception e) {

		}
	}

}
