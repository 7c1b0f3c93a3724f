/*
 * Exercises the category tab of HomeActivity, a two-level list. dialog_list_one holds the parent
 * categories and dialog_list_two holds the children of the selected parent, both filled from the
 * category tree in StubServer.data. The tests check selection highlighting through the drawable
 * each row background was created from, and the GoodsActivity extras for a child tap and for a
 * parent long press. They also cover reloading after the tree changes, an empty tree, and the
 * stored copy shown when offline. The last check is that a failed SelectFragmentWeb request
 * answers "NO" on the main looper with no other answer recorded.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.orderapp.bean.SelectFragmentWeb;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
		// Each call builds a new HomeActivity and returns only once the parent list has laid-out
		// children. The helpers below use getChildAt, so an adapter count alone would not be
		// enough.
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Jobs.click(home, R.id.bottom_linear_order);
		Jobs.waitFor(() -> ((ListView) home.findViewById(R.id.dialog_list_one)).getChildCount() > 0);
		return home;
	}

	/**
	 * getChildAt indexes laid-out child views, not adapter positions, so this matches the adapter
	 * position only while the list is not scrolled.
	 */
	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private static int background(ListView list, int position) {
		// Returns the resource id that the row background was loaded from. In these tests
		// fragment_edt_bg_01 marks the selected parent and fragment_edt_bg marks every other
		// parent.
		return shadowOf(list.getChildAt(position).getBackground()).getCreatedFromResId();
	}

	@Test
	public void treeShowsParentsAndChildrenAndOpensGoods() throws Exception {
		HomeActivity home = openTab();
		ListView one = (ListView) home.findViewById(R.id.dialog_list_one);
		ListView two = (ListView) home.findViewById(R.id.dialog_list_two);
		// At first the first parent is selected and list two already shows its children, so the
		// text of child 2 can be read without any click.
		assertEquals(3, one.getCount());
		assertEquals("乳制品", text(one, 0, R.id.dialog_text));
		assertEquals(R.drawable.fragment_edt_bg_01, background(one, 0));
		assertEquals(R.drawable.fragment_edt_bg, background(one, 1));
		assertEquals("酸奶", text(two, 2, R.id.fragment_text_two));

		// Clicking parent 1 refills list two and moves the highlight. list two is refilled after
		// the click returns, hence the wait for its first row.
		shadowOf(one).performItemClick(1);
		Jobs.waitFor(() -> "果汁".equals(text(two, 0, R.id.fragment_text_two)));
		assertEquals(R.drawable.fragment_edt_bg_01, background(one, 1));
		assertEquals(R.drawable.fragment_edt_bg, background(one, 0));

		// A child tap opens GoodsActivity with the child's path and name. The third child of the
		// second parent gives path 0203 (parent 02, child 03).
		shadowOf(two).performItemClick(2);
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("0203", goods.getStringExtra("path"));
		assertEquals("碳酸饮料", goods.getStringExtra("title"));

		// The long-click listener is called directly with position and id 2. It opens
		// GoodsActivity for the whole parent, with path 03.
		one.getOnItemLongClickListener().onItemLongClick(one, one.getChildAt(2), 2, 2);
		goods = shadowOf(home).getNextStartedActivity();
		assertEquals("03", goods.getStringExtra("path"));
		assertEquals("休闲食品", goods.getStringExtra("title"));
	}

	@Test
	public void comingBackToTheTabShowsTheRefreshedTree() throws Exception {
		HomeActivity home = openTab();
		ListView one = (ListView) home.findViewById(R.id.dialog_list_one);
		ListView two = (ListView) home.findViewById(R.id.dialog_list_two);
		shadowOf(one).performItemClick(1);
		// Renaming nodes in StubServer.data changes what the next tree request returns. Switching
		// to another tab and back makes the category tab load again.
		JsonObject milk = StubServer.data.getAsJsonArray("categories").get(0).getAsJsonObject();
		milk.addProperty("text", "奶制品");
		milk.getAsJsonArray("children").get(0).getAsJsonObject().addProperty("text", "鲜牛奶");
		Jobs.click(home, R.id.bottom_linear_select);
		Jobs.click(home, R.id.bottom_linear_order);
		// After the reload the first parent is highlighted again, although parent 1 was selected
		// before, so the selection is not kept across a reload.
		Jobs.waitFor(() -> "奶制品".equals(text(one, 0, R.id.dialog_text)));
		assertEquals("鲜牛奶", text(two, 0, R.id.fragment_text_two));
		assertEquals(R.drawable.fragment_edt_bg_01, background(one, 0));
	}

	@Test
	public void anEmptyTreeShowsEmptyLists() throws Exception {
		// An empty categories array makes the tree request answer with an empty list and Number 0.
		StubServer.data.add("categories", new JsonArray());
		SelectFragmentManager db = new SelectFragmentManager(RuntimeEnvironment.getApplication());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Jobs.click(home, R.id.bottom_linear_order);
		// Waits until the reply has been stored as one SelectFragmentManager record, then idles
		// the main looper so both lists are updated before their counts are read.
		Jobs.waitFor(() -> db.find().size() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) home.findViewById(R.id.dialog_list_one)).getCount());
		assertEquals(0, ((ListView) home.findViewById(R.id.dialog_list_two)).getCount());
	}

	/** 分类树的请求：失败时只回调一次，在界面线程上，回的是 "NO"。 */
	@Test
	public void aFailedRequestAnswersNoOnceOnTheUiThread() throws Exception {
		// Three ways of failing: an unreachable address, a null request body, and the mobile
		// network reported as disconnected. Each must produce the same single main-thread answer.
		assertEquals("[NO@main]", answers("http://127.0.0.1:1/Service/MobileOrder.asmx", "<x/>"));
		assertEquals("[NO@main]", answers("http://orders.example:8888/Service/MobileOrder.asmx", null));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertEquals("[NO@main]", answers("http://orders.example:8888/Service/MobileOrder.asmx", "<x/>"));
	}

	private static String answers(String service, String request) throws Exception {
		// CopyOnWriteArrayList because onResponse may add to the list on a different thread from
		// the one that polls it.
		final List<String> answers = new CopyOnWriteArrayList<String>();
		new SelectFragmentWeb(service, "http://tempuri.org/GetGoodsTypeTree2", request, RuntimeEnvironment.getApplication()) {
			@Override
			public void onResponse(String res) {
				// Each answer is tagged with the looper it arrived on, so the returned text shows
				// both the value and the thread.
				answers.add(res + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@background"));
			}
		}.execute();
		// Only a main-thread answer ends the wait. A background answer would still show up in the
		// returned list and fail the equality check.
		Jobs.waitFor(() -> answers.stream().anyMatch(a -> a.endsWith("@main")));
		return answers.toString();
	}

	@Test
	public void treeIsStoredAndShownWithoutNetwork() throws Exception {
		SelectFragmentManager db = new SelectFragmentManager(RuntimeEnvironment.getApplication());
		openTab();
		// Opening the tab twice still leaves one stored record, so a second response replaces the
		// stored tree instead of adding a record.
		assertEquals(1, db.find().size());
		StubServer.data.getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("text", "奶制品");
		openTab();
		assertEquals(1, db.find().size());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the mobile network disconnected, the tab must show the stored tree, 奶制品 from the
		// second open, not the server's current 牛奶.
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		StubServer.data.getAsJsonArray("categories").get(0).getAsJsonObject().addProperty("text", "牛奶");
		ListView one = (ListView) openTab().findViewById(R.id.dialog_list_one);
		assertEquals(3, one.getCount());
		assertEquals("奶制品", text(one, 0, R.id.dialog_text));
	}
}
