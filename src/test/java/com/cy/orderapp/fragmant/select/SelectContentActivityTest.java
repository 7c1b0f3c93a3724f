/*
 * Tests SelectContentActivity, the goods list for the category path given in the path extra. It
 * covers the row labels built from the server's goods, and a quantity pad that enforces minimum
 * and maximum order amounts and keeps each entry per row. It also covers opening
 * OrderContentActivity on a tap, a refused request showing its message, and a path with no goods.
 * open() builds the screen for path 0101 and waits for rows, and the checks that follow read
 * screen and list.
 */
package com.cy.orderapp.fragmant.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.orderapp.Jobs;
import com.cy.orderapp.R;
import com.cy.orderapp.app.UserDataSharepreference;
import com.cy.orderapp.fragmant.order.OrderContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectContentActivityTest {
	private SelectContentActivity screen;
	private ListView list;

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	@Test
	public void listsTheGoodsOfThePath() throws Exception {
		open();
		// Path 0101 matches ten goods.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		// The row number is the 1-based position the server gives each goods record, so the second
		// row reads 序号：2.
		assertEquals("序号：1", text(row, R.id.dialog_text_xuhao));
		assertEquals("序号：2", text(list.getChildAt(1), R.id.dialog_text_xuhao));
		assertEquals("编号：010101", text(row, R.id.dialog_text_bianhao));
		assertEquals("名称：伊利纯牛奶250ml", text(row, R.id.dialog_text_mingcheng));
		assertEquals("规格：250ml*24/箱", text(row, R.id.dialog_text_guige));
		assertEquals("条码：6901234500000", text(row, R.id.dialog_text_tiaoma));
		assertEquals("参考价：46.73/箱", text(row, R.id.dialog_text_lingshou));
		assertEquals("零售价：3.0/盒", text(row, R.id.dialog_text_cankao));
		// The progress view is gone once the list is filled.
		assertEquals(View.GONE, screen.findViewById(R.id.order_progress).getVisibility());
	}

	@Test
	public void quantityIsKeptPerRowWithinItsLimits() throws Exception {
		open();
		View row = list.getChildAt(0);
		row.findViewById(R.id.list_dialog_edit).performClick();
		// Tapping the quantity field opens a key pad in a PopupWindow, taken here from the
		// application's latest popup.
		View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// A first digit 0 is below the minimum order amount and is refused with a toast.
		pad.findViewById(R.id.v_key_0).performClick();
		assertEquals("不能小于最小订货量", ShadowToast.getTextOfLatestToast());
		// 6 then 0 makes 60, which is above the maximum, so it is refused and the field reads 50.0
		// rather than 60.
		pad.findViewById(R.id.v_key_6).performClick();
		pad.findViewById(R.id.v_key_0).performClick();
		assertEquals("不能大于最大订货量", ShadowToast.getTextOfLatestToast());
		assertEquals("50.0", text(row, R.id.list_dialog_edit));
		// After the refusal, 8 is entered and the pad is closed. Row 0 then shows +8.
		pad.findViewById(R.id.v_key_8).performClick();
		pad.findViewById(R.id.v_key_close).performClick();
		ListAdapter adapter = list.getAdapter();
		// Row 0's view is recycled for position 1 to show that entries are stored per position,
		// not in the view: position 1 comes back empty and position 0 shows +8 again.
		assertEquals("", text(adapter.getView(1, row, list), R.id.list_dialog_edit));
		assertEquals("+8", text(adapter.getView(0, row, list), R.id.list_dialog_edit));
	}

	@Test
	public void tappingARowOpensTheGoodsDetail() throws Exception {
		open();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The started intent is given to a real OrderContentActivity, which must show the tapped
		// goods as [bm]name.
		OrderContentActivity detail = Robolectric.buildActivity(OrderContentActivity.class, next).setup().get();
		assertEquals("[010101]伊利纯牛奶250ml", ((TextView) detail.findViewById(R.id.product_mc)).getText().toString());
	}

	@Test
	public void refusedRequestShowsItsMessage() throws Exception {
		// A wrong stored password makes the server answer Fail with 用户名或密码错误, and that message
		// must appear in order_text_tishi.
		new UserDataSharepreference(RuntimeEnvironment.getApplication()).setPassword("wrong");
		screen = Robolectric.buildActivity(SelectContentActivity.class, intent()).setup().get();
		TextView tip = (TextView) screen.findViewById(R.id.order_text_tishi);
		Jobs.waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("用户名或密码错误", tip.getText().toString());
	}

	@Test
	public void pathWithoutGoodsLeavesTheListEmpty() throws Exception {
		// Path 0699 matches no goods. The test waits for the progress view to go, then expects
		// zero rows.
		screen = Robolectric.buildActivity(SelectContentActivity.class, intent().putExtra("path", "0699")).setup().get();
		Jobs.waitFor(() -> screen.findViewById(R.id.order_progress).getVisibility() == View.GONE);
		assertEquals(0, ((ListView) screen.findViewById(R.id.order_indent_message_lv)).getCount());
	}

	private void open() throws Exception {
		screen = Robolectric.buildActivity(SelectContentActivity.class, intent()).setup().get();
		list = (ListView) screen.findViewById(R.id.order_indent_message_lv);
		// Waits for laid-out children, not just an adapter count, because the tests read rows
		// through getChildAt.
		Jobs.waitFor(() -> list.getChildCount() > 0);
	}

	private static Intent intent() {
		return new Intent(RuntimeEnvironment.getApplication(), SelectContentActivity.class).putExtra("path", "0101");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
