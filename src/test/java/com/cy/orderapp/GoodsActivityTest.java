/*
 * Tests the goods list screen after signing in as shop1 against StubServer. open() starts
 * GoodsActivity from an intent carrying a category path, a scanned barcode or search parameters.
 * It then waits for one of three outcomes: rows, the no-result view, or the screen finishing.
 * row() lays the list out so that real child views exist. click() drains the main looper before
 * reading a row's quantity. Ordering results are checked both on the row and in StubServer's cart
 * for shop1.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.model.SearchParams;
import com.cy.model.goods;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.cy.orderapp.fragmant.order.ImageViewActivity;
import com.cy.orderapp.fragmant.order.OrderContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {
	/**
	 * controller, goods and list are assigned only by open(), so every test calls open() before
	 * using the other helpers.
	 */
	private ActivityController<GoodsActivity> controller;
	private GoodsActivity goods;
	private ListView list;

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	/** 带着这些参数打开商品列表，等第一页回来。 */
	private void open(Intent intent) throws Exception {
		// Tests pass intents without a component, so the target class is set here.
		intent.setClass(RuntimeEnvironment.getApplication(), GoodsActivity.class);
		controller = Robolectric.buildActivity(GoodsActivity.class, intent).setup();
		goods = controller.get();
		list = (ListView) goods.findViewById(R.id.goods_lv);
		// The three conditions match the three outcomes: one barcode match finishes the screen,
		// results fill the list, and no match shows goods_noresult.
		Jobs.waitFor(() -> goods.isFinishing() || list.getCount() > 0
				|| goods.findViewById(R.id.goods_noresult).getVisibility() == View.VISIBLE);
	}

	/** 滚到这一行，返回它的视图。 */
	private View row(int position) {
		// setSelection alone creates no children in a headless test. The measure/layout pass at
		// 480x800 builds the visible rows, and getChildAt takes an index relative to the first
		// visible one. For example, position 11 with first visible position 8 is child 3.
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String click(View row, int id) {
		row.findViewById(id).performClick();
		// Click handlers may post work, so the looper is drained before the quantity text is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) row.findViewById(R.id.order_sl)).getText().toString();
	}

	private void scrollToEnd() {
		row(list.getCount() - 1);
		// After the last row is selected, the list's own scroll listener is told scrolling
		// stopped, as a user's fling would; this is what requests the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private goods started(Class<?> activity) {
		Intent next = shadowOf(goods).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		// The detail screen receives the goods item as the serializable extra "goods".
		return (goods) next.getSerializableExtra("goods");
	}

	@Test
	public void categoryListPagesUntilTheEnd() throws Exception {
		open(new Intent().putExtra("path", "01").putExtra("title", "乳制品"));
		assertEquals("乳制品", ((TextView) goods.findViewById(R.id.tv_title_all_title2)).getText().toString());
		// The first page holds 20 rows. One scroll to the end brings the count to 24. A further
		// scroll finds no more pages and shows the end toast.
		assertEquals(20, list.getCount());
		assertEquals("[010101]伊利纯牛奶250ml", ((TextView) row(0).findViewById(R.id.tv_goods_mc)).getText().toString());
		scrollToEnd();
		Jobs.waitFor(() -> list.getCount() == 24);
		assertEquals(View.GONE, goods.findViewById(R.id.goods_updateDate_lay).getVisibility());
		scrollToEnd();
		assertEquals("已到底！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void comingBackReloadsTheShownList() throws Exception {
		open(new Intent().putExtra("path", "0101"));
		int count = list.getCount();
		// pause/resume makes the screen reload. The ListView count must already agree with its
		// adapter, so the list is never left out of step. The test then waits until the reload
		// restores the original count.
		controller.pause().resume();
		assertEquals(list.getAdapter().getCount(), list.getCount());
		Jobs.waitFor(() -> list.getCount() == count);
		assertEquals("[010101]伊利纯牛奶250ml", ((TextView) row(0).findViewById(R.id.tv_goods_mc)).getText().toString());
	}

	@Test
	public void scannedCodeWithOneMatchOpensItsDetailAndCloses() throws Exception {
		open(new Intent().putExtra("bm_barcode", "6901234500000"));
		// A barcode with exactly one match skips the list: the screen finishes and opens that
		// item's detail.
		assertTrue(goods.isFinishing());
		assertEquals("010101", started(OrderContentActivity.class).getBm());
	}

	@Test
	public void searchWithoutMatchShowsNoResult() throws Exception {
		SearchParams search = new SearchParams();
		search.setMc("没有这种商品");
		open(new Intent().putExtra("search", search));
		assertEquals(View.VISIBLE, goods.findViewById(R.id.goods_noresult).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void rowsShowBadgesAndStepperKeepsTheRules() throws Exception {
		open(new Intent().putExtra("path", "0101"));
		View cx = row(0);
		assertEquals(View.VISIBLE, cx.findViewById(R.id.tv_goods_flag_cx).getVisibility());
		assertEquals(View.GONE, cx.findViewById(R.id.tv_goods_flag_qh).getVisibility());
		// Row 11 is out of stock: its badge shows and both the order button and the quantity
		// stepper are hidden.
		View qh = row(11);
		assertEquals(View.VISIBLE, qh.findViewById(R.id.tv_goods_flag_qh).getVisibility());
		assertEquals(View.GONE, qh.findViewById(R.id.cart_act_div).getVisibility());
		assertEquals(View.GONE, qh.findViewById(R.id.cart_act_sl_div).getVisibility());

		// Row 3 starts at 5 and steps down 5, 4, 3, 2. A fourth press is refused at its minimum of
		// 2 and leaves the value unchanged.
		View min = row(3);
		assertEquals("5", ((TextView) min.findViewById(R.id.order_sl)).getText().toString());
		click(min, R.id.order_sl_sub);
		click(min, R.id.order_sl_sub);
		assertEquals("2", click(min, R.id.order_sl_sub));
		assertEquals("2", click(min, R.id.order_sl_sub));
		assertEquals("订购量不能小于最小订货量", ShadowToast.getTextOfLatestToast());

		// On row 7, a press that would go to zero or below is refused and the value stays 2.
		// Presses past the maximum are refused and it stays 10.
		View max = row(7);
		click(max, R.id.order_sl_sub);
		assertEquals("2", click(max, R.id.order_sl_sub));
		assertEquals("订购量不能等于或小于0", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 8; i++) {
			click(max, R.id.order_sl_add);
		}
		assertEquals("10", click(max, R.id.order_sl_add));
		assertEquals("订购量不能大于最大订货量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowOrdersAndDeletes() throws Exception {
		open(new Intent().putExtra("path", "0101"));
		View row = row(1);
		click(row, R.id.cart_act);
		Jobs.waitForToast("已成功订购");
		assertEquals(View.GONE, row.findViewById(R.id.cart_act).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.cart_change).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.cart_del).getVisibility());
		assertEquals(R.drawable.goods_flag_bg_ding,
				shadowOf(row.findViewById(R.id.tv_goods_flag_ding).getBackground()).getCreatedFromResId());
		assertEquals(10.0, StubServer.carts.get("shop1").lines.get("1002").get("sl").getAsDouble(), 0);

		click(row, R.id.cart_del);
		Jobs.waitForToast("已取消订购");
		assertEquals(View.VISIBLE, row.findViewById(R.id.cart_act).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.cart_del).getVisibility());
		assertTrue(StubServer.carts.get("shop1").lines.isEmpty());
	}

	@Test
	public void rowOpensDetailAndPicture() throws Exception {
		open(new Intent().putExtra("path", "0101"));
		// A tap on the row and a tap on its info link both open the detail, each for its own row's
		// goods code.
		shadowOf(list).performItemClick(0);
		assertEquals("010101", started(OrderContentActivity.class).getBm());
		click(row(2), R.id.goods_info_link);
		assertEquals("010103", started(OrderContentActivity.class).getBm());
		click(row(0), R.id.goods_pic);
		Intent picture = shadowOf(goods).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), picture.getComponent().getClassName());
		// The picture URL is the server host followed by /pic/ and the goods code with a .png
		// suffix.
		assertEquals("http://orders.example:8888/pic/010101.png", picture.getStringExtra("path"));
		assertFalse(goods.isFinishing());
	}
}
