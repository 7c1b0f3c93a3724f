/*
 * Robolectric tests for the cart on the home screen, run against StubServer, whose carts map holds
 * each user's lines and order number. Tests either open HomeActivity and wait for its loading
 * dialog, or first place two lines through OrderFragment.UpGoods and reopen so the list is rebuilt
 * from the server. They then check row text and totals, the plus and minus buttons,
 * pull-to-refresh, item taps, deleting, pre-submitting, and how missing network or an unreachable
 * server is handled.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cy.model.goods;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.bean.Delete;
import com.cy.orderapp.fragmant.order.OrderContentActivity;
import com.cy.orderapp.fragmant.order.OrderFragment;
import com.cy.orderapp.request.RequestUrl;
import com.cy.orderapp.util.widget.TelListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 购物车页（首页默认标签）：列表、合计、增减、下拉刷新、明细、预提交。 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	HomeActivity home;

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	/** 打开首页（默认即购物车），等购物车载入。 */
	private OrderFragment open() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		// The cart fragment sits in the home screen's R.id.content container.
		return (OrderFragment) home.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/** 等最后一个请求的加载框关闭。 */
	private void settle() throws Exception {
		Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** 经购物车的 Update 放入 1001 两箱、1004 两箱（最小订货量 2），再重新打开首页。 */
	private TelListView fill() throws Exception {
		OrderFragment cart = open();
		cart.UpGoods(goods("1001", 2));
		cart.UpGoods(goods("1004", 2));
		// Waits for the update requests to finish before reopening.
		settle();
		// The second open rebuilds the list from what the server now holds for shop1.
		open();
		// Child 0 of this list is the hidden refresh header, so cart lines start at child 1.
		return (TelListView) home.findViewById(R.id.order_lv);
	}

	private static goods goods(String id, double sl) {
		goods g = new goods();
		g.setId_sp(id);
		g.setSl(sl);
		return g;
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private double serverSl(String id) {
		// Reads the quantity stored on the server, proving a change was sent and not only shown.
		return StubServer.carts.get("shop1").lines.get(id).get("sl").getAsDouble();
	}

	@Test
	public void listsTheLinesWithTheTotal() throws Exception {
		TelListView list = fill();
		View row = list.getChildAt(1);
		assertEquals("[010101]伊利纯牛奶250ml", text(row, R.id.title));
		assertEquals("46.73/箱", text(row, R.id.dj_dd));
		assertEquals("2.0", text(row, R.id.order_sl));
		// Line amount is price times quantity: 46.73 × 2 = 93.46.
		assertEquals("93.46", text(row, R.id.je));
		assertEquals("[010104]特仑苏纯牛奶250ml", text(list.getChildAt(2), R.id.title));
		// The total adds both lines: 93.46 + 97.70 = 191.16.
		assertEquals("191.16", text(home.getWindow().getDecorView(), R.id.order_sum_je));
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_lay).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.hint_lay).getVisibility());
	}

	@Test
	public void emptyCartShowsTheHintWithoutTheBottomBar() throws Exception {
		open();
		assertEquals(View.VISIBLE, home.findViewById(R.id.hint_lay).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.bottom_lay).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.order_lv).getVisibility());
	}

	@Test
	public void plusUpdatesTheLineAndTheTotalMinusStopsAtTheMinimum() throws Exception {
		TelListView list = fill();
		list.getChildAt(1).findViewById(R.id.order_sl_add).performClick();
		assertEquals("46.73/箱", text(list.getChildAt(1), R.id.dj_dd));
		assertEquals("3.0", text(list.getChildAt(1), R.id.order_sl));
		// After plus, 46.73 × 3 = 140.19, and the total becomes 140.19 + 97.70 = 237.89.
		assertEquals("140.19", text(list.getChildAt(1), R.id.je));
		assertEquals("97.7", text(list.getChildAt(2), R.id.je));
		assertEquals("237.89", text(home.getWindow().getDecorView(), R.id.order_sum_je));
		// The adapter item's getJe_hs must equal 3 × 52.8 = 158.4, which uses a different unit
		// price from the 46.73 shown in the row.
		assertEquals(3 * 52.8, ((goods) list.getAdapter().getItem(1)).getJe_hs(), 0.001);
		// The server quantity is checked only after the update request's dialog closes.
		settle();
		assertEquals(3, serverSl("1001"), 0);

		list.getChildAt(2).findViewById(R.id.order_sl_sub).performClick();
		// At the minimum of 2 the minus button is refused with a toast, and neither the row nor
		// the server quantity changes.
		assertEquals("订购量不能小于最小订货量", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0", text(list.getChildAt(2), R.id.order_sl));
		assertEquals(2, serverSl("1004"), 0);
	}

	@Test
	public void pullingDownReloadsTheCart() throws Exception {
		TelListView list = fill();
		// The line is removed on the server only; the list keeps showing it until a reload.
		StubServer.carts.get("shop1").lines.remove("1004");
		long t = SystemClock.uptimeMillis();
		// A 590-pixel drag from y 10 to y 600 moves the header 196 pixels (590 / 3), expected to
		// pass its height so the release triggers the refresh listener.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		assertEquals(list.getAdapter().getCount(), list.getCount());
		settle();
		// Count 2 is the header plus the one remaining line, whose 93.46 becomes the whole total.
		assertEquals(2, list.getCount());
		assertEquals("93.46", text(home.getWindow().getDecorView(), R.id.order_sum_je));
	}

	@Test
	public void aServerNotAnsweringIsToldAndTheLoadingClosed() throws Exception {
		// Pointing the saved address at port 1 of the local host gives a server that does not
		// answer.
		new UserDataSharepreference(RuntimeEnvironment.getApplication()).setPortNumber("127.0.0.1:1");
		open();
		assertEquals("发生错误,请稍后再试...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteTakesTheLineOutOfTheCart() throws Exception {
		fill();
		// Delete reads its method and data from the static RequestUrl fields, so they are set
		// before start.
		RequestUrl.PointName = "Delete";
		RequestUrl.DataBody = "{id_sp:1004}";
		new Delete(home, new RequestUrl()).start();
		// The test waits for the success toast because the delete finishes asynchronously.
		Jobs.waitForToast("已取消订购.");
		assertFalse(StubServer.carts.get("shop1").lines.containsKey("1004"));
	}

	@Test
	public void withoutNetworkNothingIsRequested() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the default network inactive so the availability check fails on open.
		shadowOf(cm).setDefaultNetworkActive(false);
		open();
		assertEquals("亲,无网络连接,请打开网络后再试!", ShadowToast.getTextOfLatestToast());
		// No dialog may carry the loading message, showing that no request was started.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertNotEquals("努力加载中...", shadowOf((ProgressDialog) d).getMessage());
		}
	}

	@Test
	public void tappingALineOpensItsDetail() throws Exception {
		TelListView list = fill();
		// Position 2 is the second cart line, counting the header at position 0.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("010104", ((goods) detail.getSerializableExtra("goods")).getBm());
	}

	@Test
	public void preSubmitSavesAndSubmitsTheCart() throws Exception {
		fill();
		Jobs.click(home, R.id.submit_btn);
		Jobs.waitForToast("预提交成功");
		// After a successful pre-submit the button text changes and the cart gets order number
		// XS0007 from the server.
		assertEquals("重提交", text(home.getWindow().getDecorView(), R.id.submit_btn));
		assertEquals("XS0007", StubServer.carts.get("shop1").dh);
		int orders = StubServer.orders.size();
		ShadowToast.reset();
		Jobs.click(home, R.id.submit_btn);
		Jobs.waitForToast("预提交成功");
		// A second pre-submit reuses the cart's order number and adds no new order on the server.
		assertEquals(orders, StubServer.orders.size());
		assertEquals("XS0007", StubServer.carts.get("shop1").dh);
		open();
		// The changed label survives reopening, so it comes from the reloaded cart rather than
		// from the last click.
		assertEquals("重提交", text(home.getWindow().getDecorView(), R.id.submit_btn));
	}

	@Test
	public void preSubmitOfAnEmptyCartIsRefused() throws Exception {
		open();
		Jobs.click(home, R.id.submit_btn);
		assertEquals("您还未订购商品，请先选订商品!", ShadowToast.getTextOfLatestToast());
	}
}
