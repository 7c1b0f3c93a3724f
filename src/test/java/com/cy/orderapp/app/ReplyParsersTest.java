/*
 * Feeds hand-built SOAP replies to the reply parser of each method. A Goods2 or Get2 reply whose
 * Body is followed by a Number tag must yield its one record exactly once. Failure replies must
 * keep their State and Message whether the Body is missing or empty.
 */
package com.cy.orderapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cy.model.goods;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 各方法自己的回复解析类：Body 之后还有标签的回复，没有 Body 的失败回复。 */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsersTest {

	/** 服务端回复的形式：Result 里依次是 State、Message、Body、Number。 */
	private static String reply(String point, String state, String message, String body) {
		// The body is placed between Message and Number exactly as passed, so an empty string
		// gives a reply with no Body element at all.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ point + "Response xmlns=\"http://tempuri.org/\"><" + point + "Result><State>" + state + "</State><Message>"
				+ message + "</Message>" + body + "<Number>1</Number></" + point + "Result></" + point + "Response></soap:Body></soap:Envelope>";
	}

	@Test
	public void goodsBeforeTheNumberAreReadOnce() {
		String body = "<Body>[{\"bm\":\"010101\"}]</Body>";
		// The body holds one record, so any count other than 1 means the parser read it twice or
		// not at all.
		assertEquals(1, new GoodsCyXmlpullParser(reply("Goods2", "Done", "", body), new ArrayList<goods>()).getData().size());
		assertEquals(1, new GetCyXmlpullParser(reply("Get2", "Done", "", body)).getData().size());
	}

	@Test
	public void aFailureWithoutBodyKeepsItsStateAndMessage() throws Exception {
		AddCyXmlpullParser add = new AddCyXmlpullParser(reply("Add", "Fail", "购物车是空的", ""));
		assertEquals("Fail", add.getState());
		assertEquals("购物车是空的", add.getMessage());
		// With no Body in the reply, getDh stays null.
		assertNull(add.getDh());
		SerachCyXmlpullParser search = new SerachCyXmlpullParser(reply("Serach2", "Fail", "用户名或密码错误", "<Body></Body>"));
		assertEquals("Fail", search.getState());
		assertEquals("用户名或密码错误", search.getMessage());
	}
}
