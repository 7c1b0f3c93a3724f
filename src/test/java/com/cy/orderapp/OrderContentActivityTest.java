/*
 * Tests the goods detail screen after signing in as shop1. open() takes an item from StubServer's
 * data, optionally overrides some fields in a copy, and passes it through Gson into the intent, as
 * the goods list would. The tests check what is displayed, quantity entry with the stepper and
 * popup keypad, and ordering or cancelling. The results are then read from StubServer's cart.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cy.model.goods;
import com.cy.orderapp.fragmant.order.OrderContentActivity;
import com.cy.orderapp.util.widget.PopNumberInputer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderContentActivityTest {
	/**
	 * Set by open() and read by the text() and visibility() helpers.
	 */
	private OrderContentActivity detail;

	@Before
	public void signIn() throws Exception {
		Jobs.signedIn("shop1");
	}

	/** 替身数据里的这件商品（可改写几个字段，如同商品列表收到的那样），打开它的详情。 */
	private JsonObject open(String bm, String... changes) {
		JsonObject g = null;
		// The scan does not stop at a match, so the last item with this code wins. If no item
		// matches, g stays null and deepCopy throws.
		for (int i = 0; i < StubServer.data.getAsJsonArray("goods").size(); i++) {
			JsonObject x = StubServer.data.getAsJsonArray("goods").get(i).getAsJsonObject();
			if (x.get("bm").getAsString().equals(bm)) {
				g = x;
			}
		}
		// Overrides go onto a deep copy, so only what is sent changes. The returned object is the
		// original inside StubServer's data, so edits made to it change what the server sees.
		JsonObject sent = g.deepCopy();
		// Overrides come in name/value pairs; an odd number of arguments throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < changes.length; i += 2) {
			sent.addProperty(changes[i], changes[i + 1]);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderContentActivity.class)
				.putExtra("goods", new Gson().fromJson(sent, goods.class));
		detail = Robolectric.buildActivity(OrderContentActivity.class, intent).setup().get();
		return g;
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return detail.findViewById(id).getVisibility();
	}

	@Test
	public void showsGoodsAndOrdersTheChosenQuantity() throws Exception {
		open("010101");
		assertEquals("[010101]伊利纯牛奶250ml", text(R.id.product_mc));
		assertEquals("6901234500000|250ml*24|箱\n小单位零售价：3.0/盒", text(R.id.product_description));
		assertEquals("参考价：￥46.73/箱", text(R.id.goods_priced));
		assertEquals(View.VISIBLE, visibility(R.id.tv_goods_flag_cx_cu));
		assertEquals(View.GONE, visibility(R.id.tv_goods_flag_jj_jiang));
		assertEquals("订购", text(R.id.confirm_btn));
		assertEquals(View.GONE, visibility(R.id.cancel_btn));
		assertEquals("10", text(R.id.order_sl));
		// The amount is quantity times the reference price: 10 × 46.73 = 467.3. The same rule
		// gives 11 → 514.03 and 6 → 280.38 below.
		assertEquals("￥467.3", text(R.id.product_je));

		Jobs.click(detail, R.id.order_sl_add);
		assertEquals("11", text(R.id.order_sl));
		assertEquals("￥514.03", text(R.id.product_je));

		Jobs.click(detail, R.id.order_sl);
		PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pad.isShowing());
		View keys = pad.getContentView();
		// Typing 6 then 0 makes 60, which is above the item's maximum. A lone 0 after clearing is
		// refused too. Neither is kept, and OK commits 6.
		keys.findViewById(R.id.v_key_6).performClick();
		keys.findViewById(R.id.v_key_0).performClick();
		assertEquals("订购量不能大于最大订货量", ShadowToast.getTextOfLatestToast());
		keys.findViewById(R.id.v_key_clear).performClick();
		keys.findViewById(R.id.v_key_0).performClick();
		assertEquals("订购量不能等于或小于0", ShadowToast.getTextOfLatestToast());
		keys.findViewById(R.id.v_key_ok).performClick();
		assertFalse(pad.isShowing());
		assertEquals("6", text(R.id.order_sl));
		assertEquals("￥280.38", text(R.id.product_je));

		Jobs.click(detail, R.id.confirm_btn);
		Jobs.waitForToast("已成功订购");
		assertTrue(detail.isFinishing());
		assertEquals(6.0, StubServer.carts.get("shop1").lines.get("1001").get("sl").getAsDouble(), 0);
	}

	@Test
	public void orderedGoodsAreCancelledAfterConfirming() throws Exception {
		// The item is sent as already ordered with quantity 3. The same line is put into shop1's
		// cart so the cancel request has something to remove. Here sl is a number, while the
		// intent received it as a string.
		JsonObject line = open("010101", "flag_dd_sign", "1", "sl_dd", "3", "sl", "3").deepCopy();
		line.addProperty("sl", 3);
		StubServer.Cart cart = new StubServer.Cart();
		cart.lines.put("1001", line);
		StubServer.carts.put("shop1", cart);
		// For ordered goods the confirm button is relabelled and the quantity starts at the
		// ordered amount.
		assertEquals("确定", text(R.id.confirm_btn));
		assertEquals("3", text(R.id.order_sl));

		Jobs.click(detail, R.id.cancel_btn);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("你确定要撤销订购该商品吗？", ((TextView) ask.findViewById(R.id.it_content)).getText().toString());
		// The cancel request is only sent after the confirmation dialog is accepted.
		ask.findViewById(R.id.button_yes).performClick();
		Jobs.waitForToast("已取消订购");
		assertTrue(detail.isFinishing());
		assertTrue(cart.lines.isEmpty());
	}

	@Test
	public void aKeypadThatTakesNoInputIsStillBuiltClearedAndClosed() {
		open("010101");
		final String[] closed = { null };
		// The keypad is built directly with clicks disabled. Clearing and dismissing must still
		// work, and dismissing must report a non-null value to onClose.
		PopNumberInputer pad = new PopNumberInputer(detail, false, false, true);
		pad.setOnKeyClickListener(new PopNumberInputer.OnKeyClickListener() {
			public void onResult(String num, int type) {
			}

			public void onClose(String num) {
				closed[0] = num;
			}

			public void onClickBefor(String num) {
			}
		});
		pad.AllowClick(false);
		pad.clearValue();
		pad.dismiss();
		assertTrue(closed[0] != null);
	}

	@Test
	public void outOfStockGoodsCannotBeOrdered() {
		// This item is out of stock in the server data, so the screen shows the badge and hides
		// both buttons.
		open("010112");
		assertEquals(View.VISIBLE, visibility(R.id.tv_goods_flag_qh_que));
		assertEquals(View.GONE, visibility(R.id.confirm_btn));
		assertEquals(View.GONE, visibility(R.id.cancel_btn));
	}

	@Test
	public void serverRefusalShowsItsMessageAndStays() throws Exception {
		// The flag is written into the server's original item after the intent was built. The
		// screen therefore still offers ordering, but the server refuses with its own message,
		// which is shown while the screen stays open.
		open("030102").addProperty("flag_qh", "1");
		assertEquals("1", text(R.id.order_sl));
		Jobs.click(detail, R.id.confirm_btn);
		Jobs.waitForToast("苏打饼干400g缺货，暂不能订购");
		assertFalse(detail.isFinishing());
	}
}
