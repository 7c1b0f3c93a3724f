/*
 * Settings screen that shows the warehouse, shop, ordering time window, ordering weekdays and app
 * version from saved user data, and offers an update check. Tapping the update row runs
 * CheckVersionsAsy with the current version name once the network check passes. updateDatas asks
 * the user through a custom dialog and, on yes, queues the APK with DownloadManager.
 * DownloadCompleteReceiver, registered in onCreate and unregistered in onDestroy, uses the stored
 * downloadId to find the finished file and open the package installer on it.
 */
package com.cy.orderapp.fragmant.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.CheckVersionsAsy;
import com.cy.orderapp.request.NetWorkUtil;
import com.cy.orderapp.util.TitleUtil;

import java.io.File;

public class SettingMessageActivity extends Activity implements
		View.OnClickListener {

	private TextView warehouse_tv;// 仓库
	private TextView shop_message_tv;// 店铺信息
	private TextView order_time_tv;// 定货时间段
	private TextView period_tv;// 订货周期
	private TextView versions_tv;// 版本信息;
	AlertDialog createDialog;

	long downloadId;
	DownloadCompleteReceiver receiver;

	UserDataSharepreference userDataSharepreference;

	private LinearLayout more_update_lay;// 更新;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_message);
		TitleUtil.setTitle(this, true, R.string.setting_message, null);

		userDataSharepreference = new UserDataSharepreference(this);
		receiver = new DownloadCompleteReceiver();
		// Registering here lets a download started from this screen be seen while the activity
		// lives; the matching unregister is in onDestroy.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		initViews();
		initEvents();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		warehouse_tv = (TextView) findViewById(R.id.warehouse_tv);
		shop_message_tv = (TextView) findViewById(R.id.shop_message_tv);
		order_time_tv = (TextView) findViewById(R.id.order_time_tv);
		period_tv = (TextView) findViewById(R.id.period_tv);
		versions_tv = (TextView) findViewById(R.id.versions_tv);
		more_update_lay = (LinearLayout) findViewById(R.id.more_update_lay);
		//仓库
		warehouse_tv.setText(userDataSharepreference.getMc_gys());
		//门店
		shop_message_tv.setText(userDataSharepreference.getMc());
		//订货时间段
		if (userDataSharepreference.getEnd().equals("00:00")) {
			// An end of "00:00" is shown as the end of the day, so a start of "08:00" and an end
			// of "00:00" display as "08:00~24:00".
			order_time_tv.setText(userDataSharepreference.getStart() + "~"
					+ "24:00");
		} else {
			order_time_tv.setText(userDataSharepreference.getStart() + "~"
					+ userDataSharepreference.getEnd());
		}

		// 订货周期
		String weekFlags[] = userDataSharepreference.getWeek().split(",");
		// getWeek holds comma-separated flags, with index 0 for Monday through index 6 for Sunday
		// and "1" marking an ordering day. For example, "1,0,1,0,0,0,0" yields "星期：一 三 ". Flags
		// past the seventh fall to the default case.
		String weekText = "星期：";
		for (int i = 0; i < weekFlags.length; i++) {
			if (weekFlags[i].equals("1")) {
				switch (i) {
				case 0:
					weekText += "一 ";
					break;
				case 1:
					weekText += "二 ";
					break;
				case 2:
					weekText += "三 ";
					break;
				case 3:
					weekText += "四 ";
					break;
				case 4:
					weekText += "五 ";
					break;
				case 5:
					weekText += "六 ";
					break;
				case 6:
					weekText += "天";
					break;
				default:
					break;
				}
			}

			// This check runs inside the loop, so the label is rewritten on every pass and the
			// last pass decides it. Only when all seven flags are set does the exact full string
			// appear, and it is then shown as the range "星期一~星期天".
			if (weekText.equals("星期：一 二 三 四 五 六 天")) {
				period_tv.setText("星期一~星期天");
			} else {
				period_tv.setText(weekText);
			}
		}
		//版本信息
		versions_tv.setText(getVersionName());

	}

	/**
	 * 初始化事件
	 */
	private void initEvents() {
		more_update_lay.setOnClickListener(this);
	}

	/**
	 * 获取应用当前的版本名
	 * 
	 * @return 版本名
	 */
	private String getVersionName() {
		return getAppVersionName(this);
	}

	/**
	 * 根据包名获取版本信息
	 * 
	 * @param context
	 * @return 版本信息
	 */
	private String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			// Looks up a fixed package name; if the lookup throws, the stack trace is printed and
			// the empty default is returned.
			PackageInfo packageInfo = pm.getPackageInfo("com.cy.orderapp", 0);
			versionName = packageInfo.versionName;
			if (TextUtils.isEmpty(versionName)) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_update_lay:
			// 更新
			if (checkNetworkAvailable()) {
				CheckVersionsAsy asy = new CheckVersionsAsy(this,
						getVersionName(), versions_tv);
				asy.execute();
			}
			break;
		default:
			break;
		}
	}

	public void updateDatas(String strUrl) {
		checkUpdateInfo(strUrl);
	}

	private boolean checkNetworkAvailable() {
		boolean isnet = true;
		// Passes only when NetWorkUtil.isNetWorkWifi returns true; otherwise a short toast is
		// shown and the version check is not started.
		if (!NetWorkUtil.isNetWorkWifi(this)) {
			Toast.makeText(this, "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
			isnet = false;
		}
		return isnet;
	}

	public void checkUpdateInfo(final String apkUrl) {
		// The listener reads the createDialog field, which is assigned when createDialog returns,
		// before any button can be tapped.
		createDialog = createDialog("有新版本，现在更新？", new UpdateListener() {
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

	interface UpdateListener {
		void updateYes();

		void updateNo();
	}

	AlertDialog createDialog(String message, final UpdateListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_update,
				null);
		TextView update_tv = (TextView) view.findViewById(R.id.update_tv);
		update_tv.setText(message);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);

		// setContentView comes after show() because AlertDialog builds its own layout when it is
		// first shown, and that layout would replace a view set earlier.
		dialog.show();
		dialog.setContentView(view);
		Button update_yes = (Button) view.findViewById(R.id.update_yes);
		update_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				listener.updateYes();
			}
		});

		Button update_no = (Button) view.findViewById(R.id.update_no);
		update_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.updateNo();
			}
		});

		return dialog;
	}

	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}
	
	@TargetApi(11)
	private void downloadApk(String apkUrl) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setVisibleInDownloadsUi(false);
		// The file is saved in an "OrderApp" folder under external storage, named after the URL's
		// last segment.
		request.setDestinationInExternalPublicDir("OrderApp",getFileName(apkUrl));
		// The queued id is kept so the receiver can pick out this download among all completion
		// broadcasts.
		downloadId = downloadManager.enqueue(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public class DownloadCompleteReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@TargetApi(9)
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				String fileName="";
				DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
				Cursor c = downloadManager.query(query);
				if(c.moveToFirst()){
				    fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				}
				c.close();
				
				File f = new File(fileName.replace("file://", ""));
				System.out.println(f);
				// The installer opens only when a matching row gave a path and that file exists on
				// disk.
				if (f.exists()) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse("file://" + f.toString()),
							"application/vnd.android.package-archive");
					startActivity(i);
				}
			}
		}
	}
}
