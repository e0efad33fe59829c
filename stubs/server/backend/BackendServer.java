/*
 * Handles all requests in one synchronized method bound to the loopback address, so unlike the
 * shop backend it is reachable only from the same machine. The plugin and api paths get a
 * status/msg/data JSON envelope, while the item and search paths get small generated pages.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the shop backend and its licence server: answers the app's API from data.json,
 * keeps users, sessions, codes, check-ins, invites, push switches and browse trace in memory.
 */
public class BackendServer {
	private static final int PAGE_SIZE = 10;
	private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private static class User {
		int id;
		String username, email, mobile, password, regTime;
		int referral, jifenbao;
		Integer notify;
		float money;
		LocalDate qiandao;
		LinkedList<String> trace = new LinkedList<>();
	}

	private static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final JsonObject data;
	private final List<JsonObject> goods = new ArrayList<>();
	private final Map<Integer, User> users = new HashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> thirdCodes = new HashMap<>();
	private final Map<String, User> thirdUsers = new HashMap<>();
	private final Random random = new Random();
	private HttpServer server;

	private BackendServer() {
		data = JsonParser.parseReader(new InputStreamReader(
				BackendServer.class.getResourceAsStream("/backend/data.json"), UTF_8)).getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("goods")) {
			goods.add(e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			addUser(u.get("username").getAsString(), u.get("email").getAsString(), u.get("mobile").getAsString(),
					u.get("password").getAsString());
		}
	}

	public static BackendServer start(int port) {
		try {
			BackendServer b = new BackendServer();
			b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			b.server.createContext("/", b::handle);
			b.server.start();
			return b;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String codeFor(String account) {
		return codes.get(account);
	}

	public synchronized Integer notifyOf(int userid) {
		return users.get(userid).notify;
	}

	public static void main(String[] args) {
		BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("BackendServer listening on http://127.0.0.1:" + b.getPort());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8", body;
		int code = 200;
		if (path.equals("/plugin.php") && "loginThird".equals(p.get("a"))) {
			type = "text/html; charset=utf-8";
			body = thirdPage(p.getOrDefault("type", ""));
		} else if (path.equals("/plugin.php") || path.equals("/service/api.php")) {
			JsonObject reply = new JsonObject();
			try {
				JsonElement d = path.equals("/plugin.php") ? api(p.get("m") + "/" + p.get("a"), p, base)
						: data.get("expire");
				reply.addProperty("status", 1);
				reply.addProperty("msg", "");
				reply.add("data", d);
			} catch (RuntimeException e) {
				if (!(e instanceof Fail)) e.printStackTrace();
				reply.addProperty("status", 0);
				reply.addProperty("msg", e instanceof Fail ? e.getMessage() : "服务器忙，请稍后再试");
			}
			body = gson.toJson(reply);
		} else if (path.equals("/item.php") && find(p.get("id")) != null) {
			type = "text/html; charset=utf-8";
			JsonObject g = find(p.get("id"));
			// Item links open this generated title-and-price page instead of the store's product
			// page.
			body = html(str(g, "title"), "<p>¥" + str(g, "now_price") + "</p>");
		} else if (path.equals("/search.php")) {
			type = "text/html; charset=utf-8";
			// A search with no local match lands on this fixed sample page rather than on an
			// external search.
			body = html("搜索：" + esc(p.getOrDefault("q", "")), "<p>站外搜索结果（示例页面）</p>");
		} else {
			code = 404;
			body = "not found";
		}
		byte[] bytes = body.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JsonElement api(String call, Map<String, String> p, String base) {
		JsonObject d = new JsonObject();
		switch (call) {
		case "Passport/register": {
			String email = p.getOrDefault("email", ""), name = p.getOrDefault("username", ""),
					pw = p.getOrDefault("password", "");
			if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new Fail("邮箱格式不正确");
			if (name.length() < 3 || name.length() > 15) throw new Fail("用户名应为3-15个字符");
			if (pw.length() < 6 || pw.length() > 20) throw new Fail("密码应为6-20个字符");
			for (User u : users.values()) {
				if (name.equals(u.username)) throw new Fail("该用户名已被注册");
				if (email.equalsIgnoreCase(u.email)) throw new Fail("该邮箱已被注册");
			}
			User u = addUser(name, email, null, pw);
			User inviter = users.get(num(p, "referral", 0));
			if (inviter != null && inviter != u) {
				u.referral = inviter.id;
				inviter.money += data.getAsJsonObject("invite").get("award").getAsFloat();
			}
			return login(u);
		}
		case "Passport/loginNormal": {
			User u = byAccount(p.getOrDefault("account", ""));
			if (u == null || !p.getOrDefault("password", "").equals(u.password)) throw new Fail("用户名或密码错误");
			return login(u);
		}
		case "Passport/getCommonInfo":
			return data.get("common");
		case "Passport/sendMobileCode":
		case "Passport/sendEmailCode": {
			String account = p.getOrDefault(call.endsWith("MobileCode") ? "mobile" : "email", "");
			if (account.isEmpty() || byAccount(account) == null) throw new Fail("该账号未注册");
			String c = String.format("%06d", random.nextInt(1000000));
			codes.put(account, c);
			// The code is only printed to standard output, not sent by SMS or email, so tests read
			// it from the log or through codeFor.
			System.out.println("[backend] verification code for " + account + ": " + c);
			return d;
		}
		case "Passport/modifyPassword": {
			String account = p.getOrDefault("email", "").isEmpty() ? p.getOrDefault("mobile", "") : p.get("email");
			String c = codes.get(account), pw = p.getOrDefault("password", "");
			if (c == null || !c.equals(p.get("code"))) throw new Fail("验证码错误");
			if (pw.length() < 6 || pw.length() > 20) throw new Fail("密码应为6-20个字符");
			if (!pw.equals(p.get("re_password"))) throw new Fail("两次输入的密码不一样");
			byAccount(account).password = pw;
			return d;
		}
		case "Passport/loginThirdCallback": {
			String type = thirdCodes.remove(p.getOrDefault("code", ""));
			if (type == null) throw new Fail("授权已失效，请重新登录");
			User u = thirdUsers.get(type);
			if (u == null) {
				u = addUser(type + "用户", null, null, null);
				thirdUsers.put(type, u);
			}
			return login(u);
		}
		case "Tao/getHomeList":
			d.add("banner", data.get("banners"));
			d.add("topic", data.get("topics"));
			d.add("list", list(g -> true, p));
			return d;
		case "Tao/getList": {
			if (!p.containsKey("biz_type")) return miaosha(p);
			int biz = num(p, "biz_type", 0);
			JsonArray list = list(g -> g.get("biz_type").getAsInt() == biz, p);
			if (biz == 6) {
				d.addProperty("banner", base + data.get("chaofanBanner").getAsString());
				for (JsonElement e : list) {
					JsonObject g = e.getAsJsonObject();
					g.addProperty("zhekou", Math.round(price(g) / Float.parseFloat(str(g, "price")) * 100) / 10f);
				}
			}
			d.add("list", list);
			return d;
		}
		case "Tao/getWorthBuyList":
			d.add("list", list(g -> g.get("biz_type").getAsInt() == 4, p));
			return d;
		case "Tao/getBigCategoryList": {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("categories")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.remove("list");
				list.add(c);
			}
			d.add("list", list);
			return d;
		}
		case "Tao/getSmallCategoryList":
			d.add("list", new JsonArray());
			for (JsonElement e : data.getAsJsonArray("categories")) {
				if (e.getAsJsonObject().get("id").getAsInt() == num(p, "id", 0)) d.add("list", e.getAsJsonObject().get("list"));
			}
			return d;
		case "Search/searchByKeyword": {
			String kw = p.getOrDefault("keyword", "").trim();
			if (kw.isEmpty()) throw new Fail("请输入宝贝标题或关键字");
			d.addProperty("keyword", kw);
			if (goods.stream().noneMatch(matches(kw))) {
				d.addProperty("search_url", base + "/search.php?q=" + URLEncoder.encode(kw, UTF_8));
			}
			return d;
		}
		case "Search/searchByCategory":
			d.add("list", list(matches(p.getOrDefault("keyword", "").trim()), p));
			return d;
		case "Mall/getList": {
			int cid = num(p, "cid", 0);
			List<JsonObject> malls = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("malls")) {
				if (cid == 0 || e.getAsJsonObject().get("cid").getAsInt() == cid) malls.add(e.getAsJsonObject());
			}
			d.add("list", page(malls, p));
			return d;
		}
		case "More/filterOrderNotify":
			session(p).notify = num(p, "status", 0);
			return d;
		case "More/checkUpgrade": {
			JsonObject up = data.getAsJsonObject("upgrade");
			if (older(p.getOrDefault("version", ""), up.get("version").getAsString())) d.add("download", up.get("download"));
			return d;
		}
		}
		if (!call.startsWith("User/") && !call.startsWith("ConvertTaobao/")) throw new Fail("接口不存在");
		User u = session(p);
		switch (call) {
		case "User/checkQiandao": {
			JsonObject q = data.getAsJsonObject("qiandao");
			d.addProperty("jifenbao", LocalDate.now().equals(u.qiandao) ? q.get("jifenbao").getAsInt() : 0);
			d.add("webset_jifenbao", q.get("jifenbao"));
			d.add("url", q.get("url"));
			return d;
		}
		case "User/subQiandao": {
			if (LocalDate.now().equals(u.qiandao)) throw new Fail("亲，您今天已经签到过了");
			int pts = data.getAsJsonObject("qiandao").get("jifenbao").getAsInt();
			u.qiandao = LocalDate.now();
			u.jifenbao += pts;
			d.addProperty("jifenbao", pts);
			return d;
		}
		case "User/getInviteInfo": {
			d = data.getAsJsonObject("invite").deepCopy();
			d.remove("award");
			d.addProperty("num", users.values().stream().filter(x -> x.referral == u.id).count());
			d.add("shareAppKey", data.getAsJsonObject("common").get("shareAppKey"));
			return d;
		}
		case "User/getInviteList": {
			JsonArray list = new JsonArray();
			for (User x : users.values()) {
				if (x.referral != u.id) continue;
				JsonObject o = new JsonObject();
				o.addProperty("reg_time", x.regTime);
				o.addProperty("username", x.username);
				o.addProperty("total_award", String.format("%.2f", data.getAsJsonObject("invite").get("award").getAsFloat()));
				list.add(o);
			}
			d.add("list", list);
			return d;
		}
		case "User/getBaseInfo":
			d.addProperty("username", u.username);
			d.addProperty("photo", "");
			d.addProperty("money", u.money);
			d.addProperty("jifenbao", u.jifenbao);
			return d;
		case "User/browseTrace": {
			List<JsonObject> list = new ArrayList<>();
			for (String id : u.trace) {
				list.add(find(id));
			}
			d.add("list", page(list, p));
			return d;
		}
		case "ConvertTaobao/danpin": {
			JsonObject g = find(p.get("num_iid"));
			if (g == null) throw new Fail("该商品不存在或已下架");
			u.trace.remove(str(g, "num_iid"));
			u.trace.addFirst(str(g, "num_iid"));
			d.addProperty("url", base + "/item.php?id=" + str(g, "num_iid"));
			return d;
		}
		}
		throw new Fail("接口不存在");
	}

	/** 秒杀：下一个整点开场，倒计时到开场（dis_type 2：距下场开始） */
	private JsonObject miaosha(Map<String, String> p) {
		LocalDateTime now = LocalDateTime.now(), start = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
		int left = (int) Duration.between(now, start).getSeconds();
		JsonArray list = list(g -> g.get("biz_type").getAsInt() == 2, p);
		for (JsonElement e : list) {
			e.getAsJsonObject().addProperty("begin_date", start.format(DAY_TIME));
			e.getAsJsonObject().addProperty("leave_time", left);
		}
		JsonObject d = new JsonObject();
		d.addProperty("time", start.format(DateTimeFormatter.ofPattern("HH:mm")));
		d.addProperty("countdown_time", left);
		d.addProperty("dis_type", 2);
		d.add("list", list);
		return d;
	}

	/** 按条件筛选商品，按 order_type 排序（1 销量，2 价格升，3 价格降）并分页 */
	private JsonArray list(Predicate<JsonObject> filter, Map<String, String> p) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject g : goods) {
			if (filter.test(g)) list.add(g.deepCopy());
		}
		switch (num(p, "order_type", 0)) {
		case 1: list.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed()); break;
		case 2: list.sort(Comparator.comparingDouble(BackendServer::price)); break;
		case 3: list.sort(Comparator.comparingDouble(BackendServer::price).reversed()); break;
		}
		return page(list, p);
	}

	private JsonArray page(List<JsonObject> list, Map<String, String> p) {
		JsonArray out = new JsonArray();
		int from = (Math.max(num(p, "page", 1), 1) - 1) * PAGE_SIZE;
		for (int i = from; i < Math.min(from + PAGE_SIZE, list.size()); i++) {
			out.add(list.get(i));
		}
		return out;
	}

	private Predicate<JsonObject> matches(String kw) {
		return g -> !kw.isEmpty() && (str(g, "title").contains(kw) || str(g, "category").equals(kw));
	}

	private User addUser(String name, String email, String mobile, String password) {
		User u = new User();
		u.id = users.size() + 1;
		u.username = name;
		u.email = email;
		u.mobile = mobile;
		u.password = password;
		u.regTime = LocalDateTime.now().format(DAY_TIME);
		users.put(u.id, u);
		return u;
	}

	private User byAccount(String account) {
		for (User u : users.values()) {
			if (account.equals(u.username) || account.equalsIgnoreCase(u.email) || account.equals(u.mobile)) return u;
		}
		return null;
	}

	private JsonObject login(User u) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(token, u.id);
		JsonObject d = new JsonObject();
		d.addProperty("userid", u.id);
		d.addProperty("session_token", token);
		d.addProperty("avatar", "");
		d.addProperty("username", u.username);
		return d;
	}

	private User session(Map<String, String> p) {
		Integer id = sessions.get(p.getOrDefault("session_token", ""));
		if (id == null || id != num(p, "userid", 0)) throw new Fail("请先登录");
		return users.get(id);
	}

	/**
	 * Each visit creates a fresh six-digit one-time code and a page whose single link logs in as
	 * that platform's shared local user; no third-party authorization takes place.
	 */
	private String thirdPage(String type) {
		String c = String.format("%06d", random.nextInt(1000000));
		thirdCodes.put(c, type);
		return html(esc(type) + " 授权登录（示例页面）", "<p><a href=\"/plugin.php?mod=mobile_app&amp;act=api&amp;m=Passport"
				+ "&amp;a=loginThirdCallback&amp;type=" + URLEncoder.encode(type, UTF_8) + "&amp;code=" + c + "\">授权并登录</a></p>");
	}

	private JsonObject find(String numIid) {
		for (JsonObject g : goods) {
			if (str(g, "num_iid").equals(numIid)) return g;
		}
		return null;
	}

	private static boolean older(String version, String newest) {
		String[] a = version.split("\\."), b = newest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
			if (x != y) return x < y;
		}
		return false;
	}

	private static float price(JsonObject g) {
		return Float.parseFloat(str(g, "now_price"));
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static int num(Map<String, String> p, String key, int def) {
		return p.containsKey(key) ? num(p.get(key)) : def;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}
}
