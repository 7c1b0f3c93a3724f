/*
 * Drives the order-status tab of HomeActivity. It waits for the four stage rows, compares the
 * rendered state of every row, and taps the receipt button on the last row. It then checks that
 * the list reloads with the stages of another order. Finally, the title button must start
 * SearchOrderActivity. rows() flattens each adapter row into one text line, so a whole list is
 * compared with a single assertEquals.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {

	@Test
	public void stagesThenReceiptReloadsAndTitleOpensSearch() throws Exception {
		Jobs.signedIn("shop1");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Jobs.click(home, R.id.bottom_linear_setting);
		final ListView list = (ListView) home.findViewById(R.id.orderStatuslistView);
		// The adapter may be set after setup() returns, so the test waits for it and for exactly
		// four rows before reading any of them.
		Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// XS0006 已发货，未收货
		assertEquals("已提交 D orderstate_line_done\n已审核 D orderstate_line_done\n已发货 D orderstate_line_done\n"
				+ "已收货  orderstate_arr_none 确认收货\n", rows(list));
		// Row 3 is the receiving stage and is the only row whose expected text ends in 确认收货, that
		// is, the only row with a visible check button.
		list.getAdapter().getView(3, null, list).findViewById(R.id.orderstatus_check).performClick();
		Jobs.waitForToast("签收成功");
		// 重新加载：XS0006 已收货，现在显示最新的未收货订单 XS0005（已提交）
		Jobs.waitFor(() -> !rows(list).contains("已发货 D"));
		assertEquals("已提交 D orderstate_line_done\n已审核  orderstate_line_none\n已发货  orderstate_line_none\n"
				+ "已收货  orderstate_arr_none\n", rows(list));
		Jobs.click(home, R.id.btn_title_all_other2);
		assertEquals(SearchOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** 每行：阶段 日期(D) 图 [确认收货] */
	private String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			// The image is identified by the drawable resource it was created from, so a row
			// prints as, for example, orderstate_line_done.
			int img = shadowOf(((ImageView) v.findViewById(R.id.orderstatus_img)).getDrawable()).getCreatedFromResId();
			// A date in the form yyyy-MM-dd HH:mm becomes D, so the expected text does not depend
			// on the clock. An empty date stays empty, which is why the stages not yet reached
			// show two spaces in a row.
			b.append(((TextView) v.findViewById(R.id.orderstatus_mc)).getText()).append(' ')
					.append(((TextView) v.findViewById(R.id.orderstatus_rq)).getText().toString().replaceAll("^\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d$", "D"))
					.append(' ').append(v.getResources().getResourceEntryName(img))
					.append(v.findViewById(R.id.orderstatus_check).getVisibility() == View.VISIBLE ? " 确认收货" : "").append('\n');
		}
		return b.toString();
	}
}
