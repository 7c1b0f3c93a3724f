/*
 * STAND-IN, not part of the app: one small local replacement for the three servers the app talks to
 * (the master site's store list, a warehouse's ERP order service with its board page and photos, and
 * the vendor's upgrade and registration service), as PROTOCOL.md (the shared protocol notes) describes them.
 * Listens on 127.0.0.1:8888; its data is stubs/data.json (or -Dstubserver.data=<file>).
 * The SOAP service itself is in MobileOrder.java.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
	public static final int PORT = 8888;
	static final long DAY = 24L * 3600 * 1000;

	/** The data file as loaded, used live: a test may change e.g. app.version or a user's mobile_allow_version. */
	public static JsonObject data;
	/** Device registrations (SoftRegister) by id; a later one replaces an earlier one. */
	public static final Map<String, JsonObject> registrations = new LinkedHashMap<String, JsonObject>();
	/** Orders of all users: {user, dh, state, bz, times:{state: ms}, body:[lines]}; state is one of MobileOrder.STATES. */
	public static final List<JsonObject> orders = new ArrayList<JsonObject>();
	/** Each user's cart. */
	public static final Map<String, Cart> carts = new HashMap<String, Cart>();

	/** A cart: its lines by id_sp, and the number of the order it was saved as ("" before Add). */
	public static class Cart {
		public String dh = "";
		public final Map<String, JsonObject> lines = new LinkedHashMap<String, JsonObject>();
	}

	static byte[] png;
	private static HttpServer server;

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stand-in server listening on http://127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}

	/** Starts the server once (daemon threads); returns when it listens. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		if (data == null) {
			reset();
		}
		try {
			final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			s.createContext("/", StubServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread takes its daemon flag from the thread that starts it
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
			server = s;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("stand-in server did not start on port " + PORT, e);
		}
	}

	/** Reloads the data file and forgets carts, new orders and registrations. */
	public static synchronized void reset() {
		try {
			Path file = Paths.get(System.getProperty("stubserver.data", "stubs/data.json"));
			data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
			png = Files.readAllBytes(file.resolveSibling("placeholder.png"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		registrations.clear();
		carts.clear();
		orders.clear();
		long now = System.currentTimeMillis();
		for (JsonElement e : data.getAsJsonArray("orders")) {
			JsonObject d = e.getAsJsonObject();
			int days = d.get("days").getAsInt();
			JsonObject o = new JsonObject();
			o.addProperty("user", str(d, "user"));
			o.addProperty("dh", str(d, "dh"));
			o.addProperty("state", str(d, "state"));
			o.addProperty("bz", str(d, "bz"));
			// opened and submitted 'days' ago, each later stage a day after the one before (not after today)
			JsonObject times = new JsonObject();
			for (int i = 0; i <= MobileOrder.STATES.indexOf(str(d, "state")); i++) {
				times.addProperty(MobileOrder.STATES.get(i), now - Math.max(days - Math.max(i - 1, 0), 0) * DAY);
			}
			o.add("times", times);
			JsonArray body = new JsonArray();
			for (JsonElement l : d.getAsJsonArray("body")) {
				body.add(MobileOrder.line(goods("bm", str(l.getAsJsonObject(), "bm")), l.getAsJsonObject().get("sl").getAsDouble(), ""));
			}
			o.add("body", body);
			orders.add(o);
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		int code = 200;
		byte[] out;
		try {
			String in = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			synchronized (StubServer.class) {
				if (path.startsWith("/pic/") || path.startsWith("/mpic/")) {
					type = "image/png";
					out = png;
				} else {
					String text;
					if (path.equals("/Service/MobileOrder.asmx")) {
						type = "text/xml; charset=utf-8";
						text = MobileOrder.call(in, ex.getRequestHeaders().getFirst("SOAPAction"));
					} else if (path.equals("/OrderWebSite.axd/GetAllForWebService")) {
						text = stores();
					} else if (path.equals("/Upgrade.axd/Upgrade")) {
						text = upgrade(form(ex, in));
					} else if (path.equals("/SoftRegister.axd/Register")) {
						text = softRegister(form(ex, in));
					} else if (path.equals("/News/Mobile")) {
						type = "text/html; charset=utf-8";
						text = news(form(ex, in));
					} else {
						code = 404;
						type = "text/plain; charset=utf-8";
						text = "not found: " + path;
					}
					out = text.getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			type = "text/plain; charset=utf-8";
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** GetAllForWebService: the store list of the master site. */
	static String stores() {
		JsonObject r = new JsonObject();
		r.addProperty("Success", true);
		r.add("Message", new JsonArray());
		r.add("Data", data.get("stores"));
		return r.toString();
	}

	/** Upgrade.axd/Upgrade, as obj={Version,Soft,AllowKey} (start of HomeActivity) or params={version,OStype} (settings). */
	static String upgrade(Map<String, String> form) {
		JsonObject app = data.getAsJsonObject("app");
		String newest = str(app, "version");
		JsonObject r = new JsonObject();
		if (form.containsKey("obj")) {
			JsonObject o = parse(form.get("obj"));
			boolean up = str(o, "Soft").equals(str(app, "soft")) && newer(newest, str(o, "Version"));
			r.addProperty("State", up ? "Done" : "Fail");
			r.addProperty("File", up ? str(app, "file") : "");
			r.addProperty("Version", newest);
		} else {
			boolean up = newer(newest, str(parse(form.get("params")), "version"));
			r.addProperty("Success", up ? "true" : "false");
			r.addProperty("Data", up ? str(app, "file") : "");
		}
		return r.toString();
	}

	/** Dotted versions compared part by part as numbers: is a above b? */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** SoftRegister.axd/Register: keeps the device's cySoftRegister by its id. */
	static String softRegister(Map<String, String> form) {
		JsonObject o = parse(form.get("obj"));
		String id = str(o, "id");
		JsonObject r = new JsonObject();
		if (id.isEmpty()) {
			r.addProperty("State", "Fail");
			r.addProperty("Message", "缺少设备标识id");
			return r.toString();
		}
		registrations.put(id, o);
		System.out.println("[stand-in] SoftRegister " + id + " " + o);
		r.addProperty("State", "Done");
		return r.toString();
	}

	/** News/Mobile: the board page with the notices, for a known user. */
	static String news(Map<String, String> form) {
		JsonObject u = user(form.get("username"), form.get("password"));
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>信息发布</title></head><body>");
		if (u == null) {
			b.append("<h3>登录失败</h3><p>用户名或密码错误</p>");
		} else {
			b.append("<h3>").append(MobileOrder.esc(str(u, "mc"))).append(" 信息发布</h3><ul>");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			for (JsonElement e : data.getAsJsonArray("notices")) {
				JsonObject n = e.getAsJsonObject();
				b.append("<li><b>").append(MobileOrder.esc(str(n, "title"))).append("</b> ")
						.append(f.format(new Date(System.currentTimeMillis() - n.get("days").getAsInt() * DAY)))
						.append("<p>").append(MobileOrder.esc(str(n, "content"))).append("</p></li>");
			}
			b.append("</ul>");
		}
		return b.append("</body></html>").toString();
	}

	/** The user with this name and password, or null. */
	static JsonObject user(String name, String password) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (str(u, "username").equals(name) && str(u, "password").equals(password)) {
				return u;
			}
		}
		return null;
	}

	/** The goods whose key has this value, or null. */
	static JsonObject goods(String key, String value) {
		for (JsonElement e : data.getAsJsonArray("goods")) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Lenient JSON (unquoted keys, single quotes); anything but an object gives an empty object. */
	static JsonObject parse(String s) {
		if (s == null || s.trim().isEmpty()) {
			return new JsonObject();
		}
		JsonElement e = JsonParser.parseString(s);
		return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** A member as text; missing or null is "". */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A member as a number; missing or not a number is 0. */
	static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Form fields of the query and of a url-encoded body. */
	static Map<String, String> form(HttpExchange ex, String body) {
		Map<String, String> m = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		for (String s : ((q == null ? "" : q) + "&" + body).split("&")) {
			int i = s.indexOf('=');
			if (i > 0) {
				try {
					m.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}
}
