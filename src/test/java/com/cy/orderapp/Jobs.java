/*
 * Shared helpers for the activity tests. serve() prepares StubServer. signIn() fills and submits
 * the login form the way a user would, and signedIn() waits for the login screen to finish.
 * waitFor() is the polling loop every asynchronous check goes through. It drains the main looper
 * on each pass because results from background work are delivered there.
 */
package com.cy.orderapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * 测试辅助：启动服务器替身，登录，等待异步请求完成。
 */
public class Jobs {

	/** 服务器替身回到数据文件的状态。 */
	public static void serve() {
		// The server is started before reset, and reset runs every time, so each test begins from
		// the same data.
		StubServer.start();
		StubServer.reset();
	}

	/** 与用户一样选择仓库并登录，返回登录界面。 */
	public static LoginActivity signIn(String user, String password) {
		// The server address must be stored before LoginActivity is built, because its form reads
		// the warehouse address from preferences; otherwise login reports the address as missing.
		new com.cy.orderapp.app.UserDataSharepreference(org.robolectric.RuntimeEnvironment.getApplication())
				.setPortNumber("orders.example:8888");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_command_ed)).setText(user);
		((EditText) login.findViewById(R.id.login_command_pwd)).setText(password);
		// The method returns right after the click, with the request still running; callers wait
		// for the outcome themselves.
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** 服务器替身复位后以这个用户（密码 123456）登录，等登录界面关闭：资料已按应用的方式保存。 */
	public static LoginActivity signedIn(String user) throws Exception {
		serve();
		final LoginActivity login = signIn(user, "123456");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return login;
	}

	/** 等待条件成立，其间运行主线程的消息。 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 15 seconds. Looper work is drained before each check, so a condition
		// already met returns without sleeping. Only when time runs out is an AssertionError
		// thrown.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("等待超时");
			}
			// The short sleep gives background threads time to finish their requests between
			// checks.
			Thread.sleep(20);
		}
	}

	/** 等待出现这条提示。 */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** 已注册的这一类广播接收者的个数。 */
	public static long receivers(Class<?> type) {
		// isInstance also counts receivers of subclasses of the given type.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> type.isInstance(w.getBroadcastReceiver())).count();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 点击下载按钮。宿主的 DownloadManager 从 API 29 起只接受标准公共目录，不看应用的目标版本；
	 * 应用的目标是 19，那里可以存到 "OrderApp"，所以点击时按 API 28 运行。
	 */
	public static void clickDownload(View view) {
		int sdk = Build.VERSION.SDK_INT;
		// The real SDK level is restored in finally, so a failing click cannot leave later code
		// running as API 28.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			view.performClick();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
