/*
 * Robolectric tests for the warehouse chooser, run against StubServer, which setUp resets before
 * each test. The two-level menu fills asynchronously. Tapping a first-level entry either fills the
 * second list with its children or, when it has none, saves that entry and finishes the screen. A
 * server that does not answer, or answers with something other than the list, produces the same
 * toast. A later LoginActivity reads the saved choice back from preferences.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.orderapp.app.UserDataSharepreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChooseStoreActivityTest {

	@Before
	public void setUp() {
		Jobs.serve();
	}

	@Test
	public void choosingAWarehouseSavesItAndShowsItOnTheLoginScreen() throws Exception {
		ChooseStoreActivity choose = Robolectric.buildActivity(ChooseStoreActivity.class).setup().get();
		final ListView main = (ListView) choose.findViewById(R.id.choosestore_menu_main);
		ListView second = (ListView) choose.findViewById(R.id.choosestore_menu_second);
		// The menu is loaded in the background, so waitFor drains the main looper until both
		// top-level rows arrive; an assertion made before that would see an adapter count of 0.
		Jobs.waitFor(() -> main.getAdapter().getCount() == 2);
		assertEquals("华东区", row(main, 0));
		assertEquals("总部直营仓", row(main, 1));

		// Position 0 has children, so this click fills the second list instead of finishing the
		// screen, as the isFinishing check below confirms.
		main.performItemClick(null, 0, 0);
		assertEquals(2, second.getAdapter().getCount());
		assertEquals("城西配送中心", row(second, 1));
		// A fresh view for position 0 shows the highlight given to the selected entry; the cast
		// assumes the row background is a GradientDrawable.
		GradientDrawable mark = (GradientDrawable) main.getAdapter().getView(0, null, main).getBackground();
		assertEquals(0xFFFFE0B2, mark.getColor().getDefaultColor());
		assertTrue(!choose.isFinishing());

		// A second-level choice ends the flow: the screen finishes and the server address is
		// stored in preferences.
		second.performItemClick(null, 1, 1);
		assertTrue(choose.isFinishing());
		UserDataSharepreference prefs = new UserDataSharepreference(choose);
		assertEquals("orders.example:8888", prefs.getPortNumber());
		// A newly built LoginActivity has only preferences to read from, so its labels prove the
		// choice was persisted, not just handed over in memory.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("当前选择仓库：", ((TextView) login.findViewById(R.id.text_ck_tip)).getText().toString());
		assertEquals("城西配送中心", ((TextView) login.findViewById(R.id.text_ck)).getText().toString());
	}

	@Test
	public void aFirstListEntryWithoutChildrenIsChosenAtOnce() throws Exception {
		ChooseStoreActivity choose = Robolectric.buildActivity(ChooseStoreActivity.class).setup().get();
		final ListView main = (ListView) choose.findViewById(R.id.choosestore_menu_main);
		Jobs.waitFor(() -> main.getAdapter().getCount() == 2);
		// Position 1 has no children, so a single tap on the first list saves it and finishes the
		// screen.
		main.performItemClick(null, 1, 1);
		assertTrue(choose.isFinishing());
		assertEquals("总部直营仓", new UserDataSharepreference(choose).getPortName());
	}

	@Test
	public void aServerNotAnsweringIsToldToTheUser() throws Exception {
		// Connecting to loopback port 1 is expected to fail, which drives the error toast and
		// leaves the main list with 0 rows.
		ChooseStoreActivity choose = openAt("http://127.0.0.1:1/OrderWebSite.axd/GetAllForWebService");
		Jobs.waitForToast("网络不给力，请稍候重试...");
		assertEquals(0, ((ListView) choose.findViewById(R.id.choosestore_menu_main)).getAdapter().getCount());
	}

	@Test
	public void aReplyThatIsNotTheListIsToldToTheUser() throws Exception {
		// This address answers, but not with the warehouse list, and the screen reports that the
		// same way as a network failure.
		openAt("http://orders.example:8888/News/Mobile");
		Jobs.waitForToast("网络不给力，请稍候重试...");
	}

	/** 让选择仓库的界面向这个地址要仓库列表。 */
	private static ChooseStoreActivity openAt(String url) {
		ActivityController<ChooseStoreActivity> controller = Robolectric.buildActivity(ChooseStoreActivity.class);
		// The URL is replaced before setup(), so the list request started while the activity is
		// being set up already goes to this address; setting it afterwards would be too late.
		ReflectionHelpers.setField(controller.get(), "str_url", url);
		return controller.setup().get();
	}

	private static String row(ListView list, int position) {
		// The two lists use different row layouts, so the TextView id is chosen by which list is
		// being read.
		int text = list.getId() == R.id.choosestore_menu_main ? R.id.dialog_text : R.id.fragment_text_two;
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(text)).getText().toString();
	}
}
