/*
 * Checks the version check HomeActivity runs after a real sign-in. The user and the version in the
 * app object of StubServer.data decide between an optional update dialog, a forced one without its
 * no button, and no dialog. The yes button must queue a DownloadManager request for the APK. The
 * tests also check that the download-complete receiver stays registered exactly as long as the
 * home screen lives. home() signs in through LoginActivity and starts HomeActivity from the intent
 * that the login started.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void setUp() {
		Jobs.serve();
	}

	@Test
	public void aNewerVersionOffersTheUpdate() throws Exception {
		// For shop1, a server version of 1.1 gives the optional dialog with both buttons. The user
		// matters too: with 2.0, shop2 gets the forced dialog below.
		StubServer.data.getAsJsonObject("app").addProperty("version", "1.1");
		home("shop1");
		Jobs.waitFor(() -> updateDialog() != null);
		Dialog dialog = updateDialog();
		assertEquals("有新版本,是否升级？", ((TextView) dialog.findViewById(R.id.update_tv)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_yes).getVisibility());
		dialog.findViewById(R.id.update_no).performClick();
		// Tapping no dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aVersionBelowTheAllowedOneMustUpdateAndYesDownloads() throws Exception {
		StubServer.data.getAsJsonObject("app").addProperty("version", "2.0");
		HomeActivity home = home("shop2");
		Jobs.waitFor(() -> updateDialog() != null);
		Dialog dialog = updateDialog();
		assertEquals("您的版本过低，请立即升级！", ((TextView) dialog.findViewById(R.id.update_tv)).getText().toString());
		// The forced dialog hides update_no, so the only way out is to update.
		assertEquals(View.GONE, dialog.findViewById(R.id.update_no).getVisibility());

		Jobs.clickDownload(dialog.findViewById(R.id.update_yes));
		DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		// The request is looked up by the id HomeActivity keeps in its private downloadId field,
		// read by reflection.
		DownloadManager.Request request = shadowOf(dm).getRequest(ReflectionHelpers.<Long>getField(home, "downloadId"));
		assertEquals("http://orders.example:8888/apk/orderapp.apk", shadowOf(request).getUri().toString());
		// Only the end of the path is checked, since the storage root before OrderApp comes from
		// the environment.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/OrderApp/orderapp.apk"));
	}

	@Test
	public void anUpToDateAppShowsNoDialog() throws Exception {
		home("shop1");
		// AsyncTask.execute runs tasks one after another: once this one has run, the check has too.
		final boolean[] done = { false };
		// The flag lives in a one-element array so that the lambda can set it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
		Jobs.waitFor(() -> done[0]);
		// Idling the main looper lets any dialog the check posted be shown; without this an absent
		// dialog could just be late.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(updateDialog());
	}

	@Test
	public void theDownloadReceiverLivesAsLongAsTheHomeScreen() throws Exception {
		final LoginActivity login = Jobs.signIn("shop1", "123456");
		Jobs.waitFor(() -> login.isFinishing());
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		// Pausing and resuming once means a receiver registered again on every resume would show
		// up as a count of two.
		home.pause().resume();
		// the cart loads of the start and of the resume are back before the screen goes
		Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, Jobs.receivers(HomeActivity.DownloadCompleteReceiver.class));
		home.pause().stop().destroy();
		// Destroying the screen must leave no receiver registered.
		assertEquals(0, Jobs.receivers(HomeActivity.DownloadCompleteReceiver.class));
	}

	/** Signs in as the app does and starts the home screen that the login opens. */
	private static HomeActivity home(String user) throws Exception {
		final LoginActivity login = Jobs.signIn(user, "123456");
		// The login finishes once sign-in succeeds; HomeActivity is then built from the very
		// intent the login started.
		Jobs.waitFor(() -> login.isFinishing());
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static Dialog updateDialog() {
		// Scans every dialog shown so far for a showing one that holds update_tv, because the
		// latest dialog can be a loading dialog instead.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.update_tv) != null) {
				return dialog;
			}
		}
		return null;
	}
}
