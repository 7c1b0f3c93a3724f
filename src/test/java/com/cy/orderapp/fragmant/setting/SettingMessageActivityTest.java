/*
 * Tests SettingMessageActivity: the profile saved at sign-in and the update check. On Wi-Fi a
 * newer version is downloaded, and the download-complete broadcast then starts an activity for the
 * APK MIME type. The tests also cover the lifetime of the download receiver, an unreachable server
 * closing the loading dialog, the up-to-date message, and the toast shown when not on Wi-Fi.
 * onWifi marks a connected Wi-Fi network as active before building the screen. Without that, the
 * update check answers with the network toast.
 */
package com.cy.orderapp.fragmant.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.cy.orderapp.Jobs;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingMessageActivityTest {

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	@Test
	public void showsTheSavedProfile() {
		SettingMessageActivity a = Robolectric.buildActivity(SettingMessageActivity.class).setup().get();
		// These values are the shop1 profile saved by the sign-in before each test. versions_tv
		// shows the installed version, 1.0, until a check finds nothing newer.
		assertEquals("城东配送中心", text(a, R.id.warehouse_tv));
		assertEquals("幸福路便利店", text(a, R.id.shop_message_tv));
		assertEquals("08:00~24:00", text(a, R.id.order_time_tv));
		assertEquals("星期一~星期天", text(a, R.id.period_tv));
		assertEquals("1.0", text(a, R.id.versions_tv));
	}

	@Test
	public void newerVersionIsDownloadedAndTheFinishedFileOpened() throws Exception {
		StubServer.data.getAsJsonObject("app").addProperty("version", "1.1");
		SettingMessageActivity a = onWifi();
		Jobs.click(a, R.id.more_update_lay);
		// Waits until the latest dialog is the update dialog, since a loading dialog comes first.
		Jobs.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.update_tv) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("有新版本，现在更新？", ((TextView) d.findViewById(R.id.update_tv)).getText().toString());
		Jobs.clickDownload(d.findViewById(R.id.update_yes));
		// The request is looked up by the downloadId the activity keeps.
		DownloadManager.Request r = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(a.downloadId);
		assertEquals("http://orders.example:8888/apk/orderapp.apk", shadowOf(r).getUri().toString());
		File apk = new File(shadowOf(r).getDestination().getPath());
		// The destination file is created by hand because no real download takes place, so the
		// completion handler has a file to open.
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Idling the main looper delivers the broadcast to the registered receiver, which must
		// then start an activity with the Android package MIME type.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
	}

	@Test
	public void theDownloadReceiverLivesAsLongAsTheScreen() {
		ActivityController<SettingMessageActivity> c = Robolectric.buildActivity(SettingMessageActivity.class).setup();
		// Pausing and resuming once means a receiver registered again on every resume would show
		// up as a count of two.
		c.pause().resume();
		assertEquals(1, Jobs.receivers(SettingMessageActivity.DownloadCompleteReceiver.class));
		c.pause().stop().destroy();
		assertEquals(0, Jobs.receivers(SettingMessageActivity.DownloadCompleteReceiver.class));
	}

	@Test
	public void aServerNotAnsweringTheCheckClosesTheLoading() throws Exception {
		// Pointing the port setting at an unserved local port makes the check fail. The test only
		// requires that the loading dialog is closed afterwards.
		new UserDataSharepreference(RuntimeEnvironment.getApplication()).setPortNumber("127.0.0.1:1");
		SettingMessageActivity a = onWifi();
		Jobs.click(a, R.id.more_update_lay);
		Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noNewerVersionSaysLatest() throws Exception {
		SettingMessageActivity a = onWifi();
		Jobs.click(a, R.id.more_update_lay);
		// When the server version is not newer, versions_tv changes from the version number to
		// 已是最新版本.
		Jobs.waitFor(() -> "已是最新版本".equals(text(a, R.id.versions_tv)));
	}

	@Test
	public void offWifiAsksForTheNetwork() throws Exception {
		// Built without onWifi, so the active network is not Wi-Fi.
		SettingMessageActivity a = Robolectric.buildActivity(SettingMessageActivity.class).setup().get();
		Jobs.click(a, R.id.more_update_lay);
		Jobs.waitForToast("网络不可用，请检查网络");
	}

	private SettingMessageActivity onWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network becomes the active one, which the update check requires before
		// it contacts the server.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return Robolectric.buildActivity(SettingMessageActivity.class).setup().get();
	}

	private static String text(SettingMessageActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
