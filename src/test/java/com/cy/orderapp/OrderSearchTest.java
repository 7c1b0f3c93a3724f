/*
 * Tests searching orders after signing in as shop1. SearchOrderActivity collects a date range and
 * status through choice dialogs, plus text fields, into SearchParams, and starts OrderListActivity
 * with it. The list pages in two rows at a time, and tapping a row opens OrderDetailActivity for
 * that order number. The detail screen lists the order lines and the totals.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.model.SearchParams;
import com.cy.orderapp.fragmant.order.OrderDetailActivity;
import com.cy.orderapp.fragmant.order.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	@Test
	public void dialogsAndFieldsMakeTheSearch() {
		SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
		// choose() opens a field's choice dialog and taps the item at that index: here index 1 of
		// the date ranges and index 3 of the statuses.
		choose(search, R.id.search_order_day_params, 1);
		choose(search, R.id.search_order_status_params, 3);
		assertEquals("最近三天 已发货", text(search, R.id.search_order_day_val) + " " + text(search, R.id.search_order_status_val));
		type(search, R.id.search_order_goods_bm, "0101");
		type(search, R.id.search_order_goods_mc, "牛奶");
		type(search, R.id.search_order_goods_barcode, "6901234500000");
		type(search, R.id.search_order_dh, "XS");
		Jobs.click(search, R.id.btn_title_all_other2);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
		SearchParams p = (SearchParams) next.getSerializableExtra("search");
		// The dialog indexes become codes: date item 1 gives days 3 and status item 3 gives flag
		// 5. The text fields are passed through as typed.
		assertEquals("3 5 0101 牛奶 6901234500000 XS", p.getDays() + " " + p.getFlag() + " " + p.getBm() + " " + p.getMc() + " "
				+ p.getAll_bracode() + " " + p.getDh());
	}

	@Test
	public void listPagesToTheEndAndOpensDetail() throws Exception {
		// An empty order number with date range index 0 matches every order. The first page shows
		// 2 rows, and each scroll to the end adds 2 more up to 6.
		final OrderListActivity list = list("");
		final ListView lv = (ListView) list.findViewById(R.id.goods_lv);
		Jobs.waitFor(() -> lv.getCount() == 2);
		for (final int n : new int[] { 4, 6 }) {
			scrollToEnd(list, lv);
			Jobs.waitFor(() -> lv.getCount() == n);
		}
		// Orders come newest first. Dates are replaced by D in rows(), so the expected text does
		// not depend on when the data was made.
		assertEquals("1 XS0006 已发货 开单日期:D 1053.6 0.0 1053.6\n2 XS0005 已提交 开单日期:D  备注:来自手机APP 636.0 0.0 636.0\n"
				+ "3 XS0004 已审核 开单日期:D 789.0 0.0 789.0\n4 XS0003 已审核 开单日期:D  备注:周末前送到 651.0 0.0 651.0\n"
				+ "5 XS0002 已收货 开单日期:D 903.6 0.0 903.6\n6 XS0001 已收货 开单日期:D  备注:来自手机APP 744.0 0.0 744.0\n", rows(lv));
		scrollToEnd(list, lv);
		assertEquals("已到底！", ShadowToast.getTextOfLatestToast());
		// Position 5 is the last row, order XS0001.
		shadowOf(lv).performItemClick(5);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("XS0001", next.getStringExtra("dh"));
	}

	@Test
	public void noMatchShowsNoResult() throws Exception {
		// No order number contains XS9, so the list is hidden and the no-result view is shown.
		final OrderListActivity list = list("XS9");
		Jobs.waitFor(() -> list.findViewById(R.id.goods_noresult).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.goods_lv).getVisibility());
	}

	@Test
	public void detailListsLinesWithTotals() throws Exception {
		final OrderDetailActivity detail = detail("XS0001");
		final ListView lv = (ListView) detail.findViewById(R.id.orderdetail_lv);
		Jobs.waitFor(() -> lv.getCount() == 2);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 2; i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			for (int id : new int[] { R.id.goods_position, R.id.select_messasge_hd, R.id.select_messasge_tv, R.id.sl, R.id.sl_dd, R.id.dj_bhs, R.id.je_bhs }) {
				b.append(text(v, id)).append(' ');
			}
		}
		// Each line amount is quantity times price: 10 × 46.73 = 467.3 and 5 × 38.23 = 191.15.
		assertEquals("1 [010101]伊利纯牛奶250ml 6901234500000|250ml*24|箱 10.0 10.0 46.73 467.3 "
				+ "2 [020301]可口可乐330ml 6901234500196|330ml*24|箱 5.0 5.0 38.23 191.15 ", b.toString());
		// The quantity total 15.0 is 10.0 + 5.0. The amount total matches the 744.0 shown for
		// XS0001 in the order list.
		assertEquals("744.0 15.0", text(detail.findViewById(R.id.order_sum_je), 0) + " " + text(detail.findViewById(R.id.order_sum_sl), 0));
	}

	@Test
	public void unknownOrderShowsServerMessage() throws Exception {
		detail("XS9999");
		Jobs.waitForToast("订单不存在");
	}

	private OrderDetailActivity detail(String dh) {
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("dh", dh)).setup().get();
	}

	/** 在查询界面选时间范围“不限”、填单号，点查询，打开它要打开的订单列表。 */
	private OrderListActivity list(String dh) {
		SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
		choose(search, R.id.search_order_day_params, 0);
		type(search, R.id.search_order_dh, dh);
		Jobs.click(search, R.id.btn_title_all_other2);
		// The list screen is built from the intent the search screen started; the search screen
		// itself never runs the query.
		return Robolectric.buildActivity(OrderListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
	}

	/** 像用户一样滑到最后一行后停下。 */
	private void scrollToEnd(OrderListActivity list, ListView lv) {
		// The looper is drained before the scroll callback so the selection has been applied. The
		// activity's own onScrollStateChanged is then called, since it handles the list's
		// scrolling.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private void choose(Activity activity, int id, int item) {
		Jobs.click(activity, id);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(Activity activity, int id) {
		return text(activity.findViewById(id), 0);
	}

	private String text(View v, int id) {
		// An id of 0 means the given view is itself the TextView to read.
		return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
	}

	private String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			for (int id : new int[] { R.id.item_position, R.id.order_hd, R.id.order_status, R.id.order_des, R.id.je_dh, R.id.je_td, R.id.je_sum }) {
				// Fields are joined by single spaces, with no space before the row number.
				b.append(id == R.id.item_position ? "" : " ").append(text(v, id));
			}
			b.append('\n');
		}
		// Timestamps in the form yyyy-mm-dd hh:mm become D, so a row's text is the same whenever
		// it is read.
		return b.toString().replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d", "D");
	}
}
