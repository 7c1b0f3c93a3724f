/*
 * Application subclass that holds small helpers used across screens: a read-only login-change
 * flag, hiding the soft keyboard, and rounding amounts to two decimals.
 */
package com.cy.orderapp.util;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

/**
 * 应用程序
 */
public class BaseApplication extends Application {

	/** 登录是否改变（应用中无处修改） */
	private String isLoginChange = "false";

	public String getIsLoginChange() {
		return isLoginChange;
	}

	/**
	 * 隐藏软键盘
	 */
	public void hide(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 保留两位小数（四舍五入）
	 */
	public double format(double value) {
		// valueOf starts from the double's shortest decimal text, so 2.675 becomes 2.68 rather
		// than following the binary value down to 2.67; halves round away from zero.
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
