/*
 * Robolectric tests for the notice board screen, which shows its page by posting the signed-in
 * user's credentials into a web view. PostingWebView stands in for every WebView and records each
 * postUrl call, so the tests can check the address, the form body and how many posts happened. The
 * board is reached from the login screen, opened directly after the user data is cleared, and
 * opened from the home screen's bottom tab.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * The config applies PostingWebView to every WebView these tests create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoardActivityTest.PostingWebView.class)
public class BoardActivityTest {

	/** Robolectric's WebView, which also keeps what postUrl was given. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String url;
		String data;
		int posts;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			this.url = url;
			this.data = new String(postData);
			posts++;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Each test starts signed in as shop1, which is where the username and password in the
		// expected body come from.
		Jobs.signedIn("shop1");
	}

	@Test
	public void theLoginScreensLinkPostsTheUserAndRefreshPostsAgain() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Jobs.click(login, R.id.tmp_webview);
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		PostingWebView web = Shadow.extract(board.findViewById(R.id.webView_board));
		assertEquals("http://orders.example:8888/News/Mobile?", web.url);
		// Passing the body as the message prints it in full if the prefix check fails.
		assertTrue(web.data, web.data.startsWith("username=shop1&password=123456&allowkey="));
		assertEquals(1, web.posts);

		Jobs.click(board, R.id.btn_title_all_other2);
		// The title's second button must post the page again, taking the count from 1 to 2.
		assertEquals(2, web.posts);
		Jobs.click(board, R.id.btn_title_all_back2);
		assertTrue(board.isFinishing());
	}

	@Test
	public void beforeAnyLoginTheBoardStillOpens() {
		// Clearing the UserData preferences undoes the sign-in from setUp, so the board must post
		// empty username and password fields.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().clear().commit();
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		PostingWebView web = Shadow.extract(board.findViewById(R.id.webView_board));
		assertTrue(web.data, web.data.startsWith("username=&password=&allowkey="));
	}

	@Test
	public void theHomeScreensNewsTabOpensTheBoard() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Jobs.click(home, R.id.bottom_linear_news);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(BoardActivity.class.getName(), next.getComponent().getClassName());
	}
}
