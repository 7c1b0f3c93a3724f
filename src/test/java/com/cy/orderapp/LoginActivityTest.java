package com.cy.orderapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void emptyFieldsAskForEachMissingOne() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Jobs.click(login, R.id.btn_login);
		assertEquals("请输入用户名;密码;仓库地址;", ShadowToast.getTextOfLatestToast());
	}
}
