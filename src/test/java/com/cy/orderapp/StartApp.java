/*
 * Launches LoginActivity with a launcher intent under Robolectric and prints the title. It then
 * prints the text and hint of every visible TextView in layout order, as a manual look at the
 * screen rather than an assertion.
 */
package com.cy.orderapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 在宿主（Robolectric）中像桌面图标一样启动应用，打印登录界面上显示的内容。
 * 运行：mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
		System.out.println("== " + login.getTitle() + " ==");
		print(login.getWindow().getDecorView());
	}

	private void print(View view) {
		// A view that is invisible or gone stops the walk for its whole subtree, so nothing inside
		// a hidden container is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextView subclasses, so input fields print their hint and
		// buttons print their label.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + (text.getHint() == null ? "" : " (" + text.getHint() + ")"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
