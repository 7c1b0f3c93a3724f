package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.orderapp.fragmant.order.GoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import x.y.afinal.annotation.sqlite.SelectFragmentManager;

@RunWith(RobolectricTestRunner.class)
public class SelectFragmentTest {

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	/** 打开分类页：首页第一个底部标签。 */
	private HomeActivity openTab() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Jobs.click(home, R.id.bottom_linear_order);
		Jobs.waitFor(() -> ((ListView) home.findViewById(R.id.dialog_list_one)).getChildCount() > 0);
		return home;
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private static int background(ListView list, int position) {
		return shadowOf(list.getChildAt(position).getBackground()).getCreatedFromResId();
	}

	@Test
	public void treeShowsParentsAndChildrenAndOpensGoods() throws Exception {
		HomeActivity home = openTab();
		ListView one = (ListView) home.findViewById(R.id.dialog_list_one);
		ListView two = (ListView) home.findViewById(R.id.dialog_list_two);
		assertEquals(3, one.getCount());
		assertEquals("乳制品", text(one, 0, R.id.dialog_text));
		assertEquals(R.drawable.fragment_edt_bg_01, background(one, 0));
		assertEquals(R.drawable.fragment_edt_bg, background(one, 1));
		assertEquals("酸奶", text(two, 2, R.id.fragment_text_two));

		shadowOf(one).performItemClick(1);
		Jobs.waitFor(() -> "果汁".equals(text(two, 0, R.id.fragment_text_two)));
		assertEquals(R.drawable.fragment_edt_bg_01, background(one, 1));
		assertEquals(R.drawable.fragment_edt_bg, background(one, 0));

		shadowOf(two).performItemClick(2);
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("0203", goods.getStringExtra("path"));
		assertEquals("碳酸饮料", goods.getStringExtra("title"));

		one.getOnItemLongClickListener().onItemLongClick(one, one.getChildAt(2), 2, 2);
		goods = shadowOf(home).getNextStartedActivity();
		assertEquals("03", goods.getStringExtra("path"));
		assertEquals("休闲食品", goods.getStringExtra("title"));
	}

	@Test
	public void treeIsStoredAndShownWithoutNetwork() throws Exception {
		SelectFragmentManager db = new SelectFragmentManager(RuntimeEnvironment.getApplication());
		openTab();
		assertEquals(1, db.find().size());
		StubServer.data.getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("text", "奶制品");
		openTab();
		assertEquals(1, db.find().size());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		StubServer.data.getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("text", "牛奶");
		ListView one = (ListView) openTab().findViewById(R.id.dialog_list_one);
		assertEquals(3, one.getCount());
		assertEquals("奶制品", text(one, 0, R.id.dialog_text));
	}
}
