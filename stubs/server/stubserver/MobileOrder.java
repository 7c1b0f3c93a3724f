/*
 * STAND-IN, not part of the app: the warehouse ERP's SOAP order service /Service/MobileOrder.asmx
 * (Register, GetGoodsTypeTree2, Goods2, Get2, Update, Delete, Add, Submit, GetStatus, Received,
 * Serach2) as PROTOCOL.md (the shared protocol notes) describes it, working on StubServer's data, carts and orders.
 */
package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.num;
import static stubserver.StubServer.orders;
import static stubserver.StubServer.parse;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class MobileOrder {
	/** Order states in their order; an order opened by Add is "open" until Submit. */
	static final List<String> STATES = Arrays.asList("open", "submitted", "checked", "shipped", "received");
	static final String[] NAMES = { "未提交", "已提交", "已审核", "已发货", "已收货" };
	/** Serach2's flag per state ("2" is all); also the bm of the GetStatus rows. */
	static final String[] FLAGS = { "0", "1", "4", "5", "6" };

	/** A call a rule refuses: State Fail with this Message. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	static String call(String xml, String action) {
		String point = action == null ? "" : action.replaceAll(".*/", "").replace("\"", "");
		try {
			Element method = null;
			NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("*");
			for (int i = 0; i < all.getLength() && method == null; i++) {
				Node parent = all.item(i).getParentNode();
				if (parent instanceof Element && local(parent.getNodeName()).equals("Body")) {
					method = (Element) all.item(i);
				}
			}
			point = local(method.getTagName());
			JsonObject u = StubServer.user(text(method, "username", "UserName"), text(method, "password", "Password"));
			if (u == null) {
				return reply(point, "Fail", "用户名或密码错误", "", 0);
			}
			String user = str(u, "username");
			JsonObject p = parse(point.equals("Register") ? "" : text(method, "obj"));
			switch (point) {
			case "Register":
				return register(u);
			case "GetGoodsTypeTree2":
				return done(point, data.get("categories").toString(), data.getAsJsonArray("categories").size());
			case "Goods2":
				return goods2(user, p);
			case "Get2":
				return get2(user, p);
			case "Update":
				putLines(cart(user), p.getAsJsonArray("body"), "请选择商品!");
				return done(point, "", 0);
			case "Delete":
				if (cart(user).lines.remove(str(p, "id_sp")) == null) {
					throw new Fail("购物车中没有该商品");
				}
				return done(point, "", 0);
			case "Add":
				return add(user, p);
			case "Submit":
				return submit(user, p);
			case "GetStatus":
				return status(user);
			case "Received":
				return received(user, p);
			case "Serach2":
				return search(user, p);
			default:
				return reply(point, "Err", "不支持的方法" + point, "", 0);
			}
		} catch (Fail f) {
			return reply(point, "Fail", f.getMessage(), "", 0);
		} catch (Exception e) {
			e.printStackTrace();
			return reply(point, "Err", String.valueOf(e), "", 0);
		}
	}

	static String register(JsonObject u) {
		StringBuilder b = new StringBuilder("<State>Done</State><Message></Message>");
		b.append("<AllowKey>").append(esc(str(u, "allowkey"))).append("</AllowKey>");
		b.append("<URL>").append(esc(str(data, "upgrade_url"))).append("</URL>");
		for (String k : new String[] { "bm", "mc", "bm_gys", "mc_gys", "tj_sj_kh_b", "tj_sj_kh_e", "tj_week_kh", "mobile_allow_version" }) {
			b.append('<').append(k).append('>').append(esc(str(u, k))).append("</").append(k).append('>');
		}
		return envelope("Register", b.toString());
	}

	static String goods2(String user, JsonObject p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("goods")) {
			if (matches(e.getAsJsonObject(), p)) {
				found.add(e.getAsJsonObject());
			}
		}
		StubServer.Cart cart = cart(user);
		JsonArray page = new JsonArray();
		for (JsonObject g : page(found, p)) {
			JsonObject x = g.deepCopy();
			x.addProperty("xh", String.valueOf(found.indexOf(g) + 1));
			JsonObject line = cart.lines.get(str(g, "id_sp"));
			if (line != null) {
				x.addProperty("flag_dd_sign", "1");
				x.add("sl_dd", line.get("sl"));
				x.add("sl", line.get("sl"));
			}
			page.add(x);
		}
		return done("Goods2", page.toString(), pages(found.size(), p));
	}

	/** Goods search: bm prefix, mc contained, zjm prefix in any case, barcode, bm or barcode, category path prefix. */
	static boolean matches(JsonObject g, JsonObject p) {
		String bmBarcode = str(p, "bm_barcode");
		return str(g, "bm").startsWith(str(p, "bm")) && str(g, "mc").contains(str(p, "mc"))
				&& str(g, "zjm").toUpperCase().startsWith(str(p, "zjm").toUpperCase())
				&& (str(p, "all_bracode").isEmpty() || str(g, "barcode").equals(str(p, "all_bracode")))
				&& (bmBarcode.isEmpty() || str(g, "bm").equals(bmBarcode) || str(g, "barcode").equals(bmBarcode))
				&& str(g, "path").startsWith(str(p, "path"));
	}

	static String get2(String user, JsonObject p) {
		JsonObject bill = new JsonObject();
		if (str(p, "flag").equals("0")) {
			StubServer.Cart cart = cart(user);
			JsonObject o = order(user, cart.dh);
			if (o == null) {
				o = new JsonObject();
				o.addProperty("dh", "");
				o.addProperty("state", "open");
				JsonObject times = new JsonObject();
				times.addProperty("open", System.currentTimeMillis());
				o.add("times", times);
			}
			JsonArray body = new JsonArray();
			for (JsonObject l : cart.lines.values()) {
				body.add(l.deepCopy());
			}
			bill.add("head", head(o, body));
			bill.add("body", numbered(body, cart.dh));
		} else if (str(p, "flag").equals("2")) {
			JsonObject o = order(user, str(p, "dh"));
			if (o == null) {
				throw new Fail("订单不存在");
			}
			bill.add("head", head(o, o.getAsJsonArray("body")));
			bill.add("body", numbered(o.getAsJsonArray("body").deepCopy(), str(o, "dh")));
		} else {
			throw new Fail("参数flag错误");
		}
		return done("Get2", bill.toString(), 1);
	}

	static String add(String user, JsonObject p) {
		JsonArray body = p.getAsJsonArray("body");
		if (body == null || body.size() == 0) {
			throw new Fail("您还未订购商品，请先选订商品!");
		}
		StubServer.Cart cart = cart(user);
		JsonObject head = p.getAsJsonObject("head");
		// An empty dh saves into the order the cart was already saved as, while it is open or submitted.
		String dh = str(head, "dh").isEmpty() ? cart.dh : str(head, "dh");
		JsonObject o = order(user, dh);
		if (!dh.isEmpty() && (o == null || !dh.equals(cart.dh))) {
			throw new Fail("订单" + dh + "已审核或不存在，不能修改");
		}
		putLines(cart, body, "");
		if (dh.isEmpty()) {
			dh = nextDh();
			o = new JsonObject();
			o.addProperty("user", user);
			o.addProperty("dh", dh);
			o.addProperty("state", "open");
			JsonObject times = new JsonObject();
			times.addProperty("open", System.currentTimeMillis());
			o.add("times", times);
			orders.add(o);
			cart.dh = dh;
		}
		o.addProperty("bz", str(head, "bz"));
		JsonArray lines = new JsonArray();
		for (JsonObject l : cart.lines.values()) {
			lines.add(l.deepCopy());
		}
		o.add("body", lines);
		return done("Add", dh, 1);
	}

	static String submit(String user, JsonObject p) {
		String dh = str(p, "dh");
		JsonObject o = order(user, dh);
		if (o == null || !dh.equals(cart(user).dh)) {
			throw new Fail("只能提交购物车的当前订单");
		}
		o.addProperty("state", "submitted");
		o.getAsJsonObject("times").addProperty("submitted", System.currentTimeMillis());
		return done("Submit", "", 0);
	}

	/** The stages of the newest order not yet received (else of the newest order). */
	static String status(String user) {
		JsonObject o = null;
		for (JsonObject x : mine(user)) {
			if (o == null || (!str(x, "state").equals("received") && str(o, "state").equals("received"))) {
				o = x;
			}
		}
		JsonArray rows = new JsonArray();
		if (o != null) {
			int state = STATES.indexOf(str(o, "state"));
			for (int i = 1; i < STATES.size(); i++) {
				JsonObject r = new JsonObject();
				r.addProperty("bm", FLAGS[i]);
				r.addProperty("mc", NAMES[i]);
				r.addProperty("flag_state", state >= i ? "1" : "0");
				r.addProperty("flag_submit", i == 4 && state == 3 ? "1" : "0");
				r.addProperty("rq", date(o, STATES.get(i)));
				r.addProperty("dh", str(o, "dh"));
				rows.add(r);
			}
		}
		return done("GetStatus", rows.toString(), rows.size());
	}

	static String received(String user, JsonObject p) {
		JsonObject o = order(user, str(p, "dh"));
		if (o == null) {
			throw new Fail("订单不存在");
		}
		if (!str(o, "state").equals("shipped")) {
			throw new Fail(str(o, "state").equals("received") ? "该订单已签收" : "该订单尚未发货，不能签收");
		}
		o.addProperty("state", "received");
		o.getAsJsonObject("times").addProperty("received", System.currentTimeMillis());
		return reply("Received", "Done", "签收成功", "", 0);
	}

	/** Orders by age (days), state (flag), number (dh) and the goods they hold (bm, mc, all_bracode). */
	static String search(String user, JsonObject p) {
		String days = str(p, "days"), flag = str(p, "flag");
		long now = System.currentTimeMillis();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject o : mine(user)) {
			boolean goods = false;
			for (JsonElement l : o.getAsJsonArray("body")) {
				goods |= matches(l.getAsJsonObject(), p);
			}
			if (goods && str(o, "dh").contains(str(p, "dh"))
					&& (days.isEmpty() || o.getAsJsonObject("times").get("open").getAsLong() >= now - (long) (num(p, "days") * StubServer.DAY))
					&& (flag.isEmpty() || flag.equals("2") || flag.equals(FLAGS[STATES.indexOf(str(o, "state"))]))) {
				found.add(o);
			}
		}
		JsonArray page = new JsonArray();
		for (JsonObject o : page(found, p)) {
			page.add(head(o, o.getAsJsonArray("body")));
		}
		return done("Serach2", page.toString(), pages(found.size(), p));
	}

	/** The user's orders, newest first. */
	static List<JsonObject> mine(String user) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : orders) {
			if (str(o, "user").equals(user)) {
				l.add(o);
			}
		}
		l.sort((a, b) -> Long.compare(b.getAsJsonObject("times").get("open").getAsLong(), a.getAsJsonObject("times").get("open").getAsLong()));
		return l;
	}

	static JsonObject order(String user, String dh) {
		for (JsonObject o : mine(user)) {
			if (str(o, "dh").equals(dh)) {
				return o;
			}
		}
		return null;
	}

	/** The user's cart; emptied once the order it was saved as is checked (or later). */
	static StubServer.Cart cart(String user) {
		StubServer.Cart c = StubServer.carts.get(user);
		JsonObject o = c == null ? null : order(user, c.dh);
		if (c == null || (!c.dh.isEmpty() && (o == null || STATES.indexOf(str(o, "state")) > 1))) {
			c = new StubServer.Cart();
			StubServer.carts.put(user, c);
		}
		return c;
	}

	/** Puts goods lines in the cart: quantity sl, else sl_refer_dh, else 1; all or none. */
	static void putLines(StubServer.Cart cart, JsonArray body, String empty) {
		if (body == null || body.size() == 0) {
			throw new Fail(empty);
		}
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonElement e : body) {
			JsonObject l = e.getAsJsonObject();
			JsonObject g = StubServer.goods("id_sp", str(l, "id_sp"));
			if (g == null) {
				throw new Fail("商品不存在：" + str(l, "id_sp"));
			}
			double sl = num(l, "sl") > 0 ? num(l, "sl") : num(g, "sl_refer_dh") > 0 ? num(g, "sl_refer_dh") : 1;
			if (str(g, "flag_qh").equals("1")) {
				throw new Fail(str(g, "mc") + "缺货，暂不能订购");
			} else if (sl < num(g, "sl_min_dh")) {
				throw new Fail("订购量不能小于最小订货量");
			} else if (num(g, "sl_max_dh") > 0 && sl > num(g, "sl_max_dh")) {
				throw new Fail("订购量不能大于最大订货量");
			}
			lines.add(line(g, sl, str(l, "bz")));
		}
		for (JsonObject l : lines) {
			cart.lines.put(str(l, "id_sp"), l);
		}
	}

	/** An order line: the goods with quantity sl (and sl_dd) and the amounts sl x price. */
	static JsonObject line(JsonObject g, double sl, String bz) {
		JsonObject l = g.deepCopy();
		l.addProperty("sl", sl);
		l.addProperty("sl_dd", sl);
		l.addProperty("je_bhs", round(sl * num(g, "dj_bhs")));
		l.addProperty("je_hs", round(sl * num(g, "dj_hs")));
		l.addProperty("flag_dd_sign", "1");
		l.addProperty("bz", bz);
		return l;
	}

	static JsonArray numbered(JsonArray body, String dh) {
		for (int i = 0; i < body.size(); i++) {
			body.get(i).getAsJsonObject().addProperty("dh", dh);
			body.get(i).getAsJsonObject().addProperty("xh", String.valueOf(i + 1));
		}
		return body;
	}

	/** An Order for the app: amounts summed from the lines, flags and dates from the state. */
	static JsonObject head(JsonObject o, JsonArray body) {
		double je = 0;
		for (JsonElement l : body) {
			je += num(l.getAsJsonObject(), "je_hs");
		}
		int state = STATES.indexOf(str(o, "state"));
		JsonObject h = new JsonObject();
		h.addProperty("dh", str(o, "dh"));
		h.addProperty("je_hs_total", round(je));
		h.addProperty("je_hs", round(je));
		h.addProperty("je_td", 0.0);
		h.addProperty("name_flag_state", NAMES[state]);
		h.addProperty("rq", date(o, "open"));
		h.addProperty("rq_sh", date(o, "received"));
		h.addProperty("rq_check", date(o, "checked"));
		h.addProperty("bz", str(o, "bz"));
		h.addProperty("flag_check", state >= 2 ? "1" : "0");
		h.addProperty("flag_submited", state >= 1 ? "1" : "0");
		h.addProperty("flag_fh", state >= 3 ? "1" : "0");
		h.addProperty("lv_td", 0.0);
		return h;
	}

	static String date(JsonObject o, String state) {
		JsonElement t = o.getAsJsonObject("times").get(state);
		return t == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.getAsLong()));
	}

	static String nextDh() {
		int max = 0;
		for (JsonObject o : orders) {
			Matcher m = Pattern.compile("\\d+$").matcher(str(o, "dh"));
			if (m.find()) {
				max = Math.max(max, Integer.parseInt(m.group()));
			}
		}
		return String.format("XS%04d", max + 1);
	}

	static <T> List<T> page(List<T> all, JsonObject p) {
		int size = size(p), from = (Math.max((int) num(p, "pageIndex"), 1) - 1) * size;
		return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}

	static int pages(int count, JsonObject p) {
		return (count + size(p) - 1) / size(p);
	}

	private static int size(JsonObject p) {
		return num(p, "pageSize") > 0 ? (int) num(p, "pageSize") : 20;
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String done(String point, String body, int number) {
		return reply(point, "Done", "", body, number);
	}

	static String reply(String point, String state, String message, String body, int number) {
		return envelope(point, "<State>" + state + "</State><Message>" + esc(message) + "</Message><Body>" + esc(body)
				+ "</Body><Number>" + number + "</Number>");
	}

	static String envelope(String point, String result) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><"
				+ point + "Response xmlns=\"http://tempuri.org/\"><" + point + "Result>" + result + "</" + point + "Result></"
				+ point + "Response></soap:Body></soap:Envelope>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Text of the first element with one of these names ("" if none). */
	private static String text(Element e, String... names) {
		for (String n : names) {
			NodeList l = e.getElementsByTagName(n);
			if (l.getLength() > 0) {
				return l.item(0).getTextContent();
			}
		}
		return "";
	}

	private static String local(String name) {
		return name.substring(name.indexOf(':') + 1);
	}
}
