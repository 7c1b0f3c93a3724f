/*
 * Robolectric tests for searching goods from the home screen's cart tab: the quick search box with
 * its type popup, the separate advanced search screen, and barcode scanning. Helpers open
 * HomeActivity and wait for its loading dialog to close, pick a type from the popup, and read the
 * SearchParams carried by the next GoodsActivity intent. Scanning runs the real CaptureActivity
 * started for a result, types into its first layout child, confirms with its second, and hands the
 * result back to the home screen.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.model.SearchParams;
import com.cy.model.goods;
import com.cy.orderapp.fragmant.order.GoodsActivity;
import com.cy.orderapp.fragmant.order.OrderContentActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 购物车页的快速查询、高级查询（SearchGoodsActivity）和扫码。 */
@RunWith(RobolectricTestRunner.class)
public class CartSearchTest {

	/**
	 * Shared by the quick search and the advanced screen, so both must refuse an empty query with
	 * the same toast.
	 */
	static final String EMPTY = "查询条件不能为空；\n请输入任意一项查询条件。";

	HomeActivity home;

	@Before
	public void openCart() throws Exception {
		Jobs.signedIn("shop1");
		open();
	}

	private void open() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Blocks until the latest dialog has closed, so each test starts after the page's initial
		// loading.
		Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** 点查询类型，在弹出框里选一项。 */
	private void choose(int item) {
		Jobs.click(home, R.id.goods_search_type_span);
		// The popup is found as the application's latest PopupWindow, so this only works right
		// after the type button has opened it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	private EditText box() {
		return (EditText) home.findViewById(R.id.goods_search_txt);
	}

	private String type() {
		return ((TextView) home.findViewById(R.id.goods_search_type_txt)).getText().toString();
	}

	private SearchParams searched(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
		// The query travels to GoodsActivity as a Serializable SearchParams extra named search.
		return (SearchParams) intent.getSerializableExtra("search");
	}

	@Test
	public void typePopupSetsAndKeepsTheType() throws Exception {
		choose(R.id.goods_search_barcode);
		assertEquals("条码", type());
		// Barcode type switches the box to a numeric keyboard; name type switches it back to text.
		assertEquals(InputType.TYPE_CLASS_NUMBER, box().getInputType());
		choose(R.id.goods_search_mc);
		assertEquals(InputType.TYPE_CLASS_TEXT, box().getInputType());
		choose(R.id.goods_search_gaoji);
		// Choosing advanced search opens SearchGoodsActivity and leaves the type at name rather
		// than showing the advanced choice.
		assertEquals(SearchGoodsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("名称", type());
		// Reopening the home screen checks that the type and its input type are kept.
		open();
		assertEquals("名称", type());
		assertEquals(InputType.TYPE_CLASS_TEXT, box().getInputType());
	}

	@Test
	public void searchIconOpensTheGoodsWithTheTextInTheTypesField() throws Exception {
		choose(R.id.goods_search_zjm);
		box().setText("ylc");
		Jobs.click(home, R.id.goods_search_input_icon);
		SearchParams search = searched(home);
		// The text lands only in the field of the chosen type: zjm is filled and bm stays an empty
		// string, not null.
		assertEquals("ylc", search.getZjm());
		assertEquals("", search.getBm());
		// A search that starts also clears the box.
		assertEquals("", box().getText().toString());
	}

	@Test
	public void searchIconWithAnEmptyBoxIsRefused() throws Exception {
		Jobs.click(home, R.id.goods_search_input_icon);
		assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void advancedSearchOpensTheGoodsAndCloses() throws Exception {
		// The advanced screen is built on its own, without going through the home popup.
		SearchGoodsActivity s = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
		((EditText) s.findViewById(R.id.search_goods_mc)).setText("牛奶");
		((EditText) s.findViewById(R.id.search_goods_barcode)).setText("6901234500000");
		Jobs.click(s, R.id.btn_title_all_other2);
		SearchParams search = searched(s);
		assertEquals("牛奶", search.getMc());
		// Both filled fields reach SearchParams, and the screen finishes once the search starts.
		assertEquals("6901234500000", search.getAll_bracode());
		assertTrue(s.isFinishing());
	}

	@Test
	public void advancedSearchWithNothingIsRefused() throws Exception {
		SearchGoodsActivity s = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
		Jobs.click(s, R.id.btn_title_all_other2);
		assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
		// A refused search keeps the screen open so the user can fill in a field.
		assertFalse(s.isFinishing());
	}

	/** 点扫描，在相机替身里输入条码并确定（code 为 null 时按返回），把结果交给首页。 */
	private void scan(String code) {
		Jobs.click(home, R.id.QRcode_btn);
		// The scan button starts the camera screen for a result; Robolectric records the request
		// instead of launching it.
		ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera.intent).setup().get();
		// The first child of android.R.id.content is the screen's root layout; the test relies on
		// its first two children being the input field and the confirm button.
		ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		if (code == null) {
			// With no code the capture screen is left with Back instead of confirming.
			capture.onBackPressed();
		} else {
			((EditText) layout.getChildAt(0)).setText(code);
			layout.getChildAt(1).performClick();
		}
		// Robolectric does not pass results between activities by itself, so the capture screen's
		// result code and intent are handed to the home screen's onActivityResult here.
		shadowOf(home).receiveResult(camera.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	@Test
	public void scannedBarcodeFindsTheGoods() throws Exception {
		scan("6901234500000");
		// A scanned barcode opens GoodsActivity with the code under bm_barcode rather than inside
		// a SearchParams.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("6901234500000", intent.getStringExtra("bm_barcode"));
		final GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
		// The goods screen is expected to open the item's detail and finish by itself; the test
		// waits for the finish before reading the started intent.
		Jobs.waitFor(() -> goods.isFinishing());
		Intent detail = shadowOf(goods).getNextStartedActivity();
		assertEquals(OrderContentActivity.class.getName(), detail.getComponent().getClassName());
		// The scanned code must resolve to the goods with code 010101.
		assertEquals("010101", ((goods) detail.getSerializableExtra("goods")).getBm());
	}

	@Test
	public void emptyScanAsksToRetry() throws Exception {
		// Confirming with an empty field counts as nothing scanned.
		scan("");
		assertEquals("没有扫到什么，请重试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backingOutOfTheCameraIsAnError() throws Exception {
		// Cancelling is reported as a scan error, with a different toast from the empty scan.
		scan(null);
		assertEquals("扫描结果错误，请重试！", ShadowToast.getTextOfLatestToast());
	}
}
