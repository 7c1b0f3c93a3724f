/*
 * Tests the login screen against StubServer, which is reset before each test. The tests cover the
 * local check for empty fields and a wrong password. They also cover an unreachable server, a
 * missing network, and a successful login that saves the profile, starts HomeActivity and sends a
 * device registration.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.orderapp.app.UserDataSharepreference;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		Jobs.serve();
	}

	@Test
	public void emptyFieldsAskForEachMissingOne() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Jobs.click(login, R.id.btn_login);
		// Nothing is typed and no warehouse is saved here, so the toast names all three missing
		// fields, each followed by a semicolon.
		assertEquals("请输入用户名;密码;仓库地址;", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = Jobs.signIn("shop1", "654321");
		Jobs.waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// A refused login keeps the screen open and starts no other activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aServerNotAnsweringIsToldAndTheLoginClosesItsDialog() throws Exception {
		// Loopback port 1 is expected to refuse the connection. The progress dialog must be closed
		// after the failure, not left showing.
		new UserDataSharepreference(RuntimeEnvironment.getApplication()).setPortNumber("127.0.0.1:1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_command_ed)).setText("shop1");
		((EditText) login.findViewById(R.id.login_command_pwd)).setText("123456");
		Jobs.click(login, R.id.btn_login);
		Jobs.waitForToast("服务器未响应,请稍后再试...");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aRightPasswordSavesTheProfileAndOpensTheCart() throws Exception {
		// The warehouse name saved before login is kept in the profile as mc_gys and shown again
		// on the next login screen.
		new UserDataSharepreference(RuntimeEnvironment.getApplication()).setPortName("城东配送中心");
		final LoginActivity login = Jobs.signIn("shop1", "123456");
		Jobs.waitFor(() -> login.isFinishing());
		UserDataSharepreference prefs = new UserDataSharepreference(login);
		// Every value except the warehouse name comes from StubServer's profile for shop1.
		assertEquals("S001", prefs.getBm());
		assertEquals("幸福路便利店", prefs.getMc());
		assertEquals("0101", prefs.getBm_gys());
		assertEquals("城东配送中心", prefs.getMc_gys());
		assertEquals("08:00", prefs.getStart());
		assertEquals("00:00", prefs.getEnd());
		assertEquals("1,1,1,1,1,1,1", prefs.getWeek());
		assertEquals("1.0", prefs.getAllowVersion());
		assertEquals("orders.example:8888", prefs.getUrl());

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertEquals("购物车", ((TextView) home.findViewById(R.id.tv_title_all_title2)).getText().toString());

		// A new login screen is prefilled from the saved user name, password and warehouse name.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("shop1", ((EditText) again.findViewById(R.id.login_command_ed)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.login_command_pwd)).getText().toString());
		assertEquals("城东配送中心", ((TextView) again.findViewById(R.id.text_ck)).getText().toString());
	}

	@Test
	public void aRightPasswordRegistersTheDevice() throws Exception {
		// A fixed ANDROID_ID makes the registration key predictable: the fixed prefix followed by
		// this ID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Jobs.signIn("shop1", "123456");
		Jobs.waitFor(() -> StubServer.registrations.containsKey("android_order_xs_9774d56d682e549c"));
		JsonObject reg = StubServer.registrations.get("android_order_xs_9774d56d682e549c");
		assertEquals("[S001]幸福路便利店", reg.get("company").getAsString());
		assertEquals("1.0", reg.get("version").getAsString());
		// Screen, hardware and OS fields depend on the test environment, so they are only checked
		// for being non-empty.
		for (String key : new String[] { "screen", "hardware", "osversion" }) {
			assertFalse(key, reg.get(key).getAsString().isEmpty());
		}
	}

	@Test
	public void withoutNetworkNoRequestIsMade() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network inactive, the app stops before any request. The toast is
		// therefore already present without waiting, and no progress dialog is ever created.
		shadowOf(cm).setDefaultNetworkActive(false);
		LoginActivity login = Jobs.signIn("shop1", "123456");
		assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(login.isFinishing());
	}
}
