/*
 * Stand-in for the shop's web servers (m.shop.example, cart.shop.example, res.shop.example,
 * crashlog.example, m.shopvendor.example, shop.example, ...): one plain HTTP server that answers the
 * paths the app calls, from its data file stubs/server/shop-data.json and from the requests it has
 * received (sessions, carts, addresses, crash reports). All the hosts point at it through
 * stubs/hosts; requests are told apart by path, and by the Host header where two hosts share a path.
 *
 * Paths (host m.shop.example unless named):
 *   session   /apk_my/loginStatus.htm, /apk/login.htm (POST uid, userName, tkt), /apk/logout.htm
 *   goods     /apk/index.htm, /apk/category-{id}.htm, /apk/category.html,
 *             /apk/goodsSortPageList-{typeId}-{typeLevel}-{sort}-{page}-{rows}.htm, /apk/search.htm,
 *             /wap/goods/m_{goodsId}.html
 *   cart      /wapOrder/wapShopCartAction!showCartInfo.do, cart.shop.example /wap/cart/index.htm,
 *             /wapCart/wapCartAction!update.do, !remove.do, !validate.do
 *   member    /apk/apkMemberCenter/AddressList.htm, addAddreass.htm, getChildArea.htm, OrderList.htm,
 *             APKorderCount.htm, queryCommentList.htm, myCoupon.htm, queryHoldList.htm
 *   token     /apk/my/address.html, deleteAddress.html, addAddress.html, editAddress.html, voucher.html,
 *             deal.html, comment.html, favorite.html, deleteFavorite.html, /apk/service.html,
 *             /data/area.json, /wapOrderList/wapOrderQueryAction!queryOrderListForMobile.do, !queryOrderList.do
 *   other     res.shop.example /newplatform/apk/version.xml, /apk/starting.htm, /apk/notice.htm,
 *             /apk/apkLogAction!saveApkLogInfo.do (any host), /apk/device.htm, the pages of data.pages
 *             (GET/HEAD, else 404), the files of data.files (Range), placeholder images under /images/
 *   appdata   updateapi.appdata.example: handed to its stand-in, appData() (AppDataServer)
 *
 *   TLS       startTls(443) after start(): the same answers over https (https://mall.example), with the
 *             certificate of stubs/server/mall-example.p12
 * Start: java -cp <class path> com.zenlalio.stub.ShopServer [port [data file]]   (port 80 by default)
 * In a test: new ShopServer(port).start() ... stop(); change data() only inside synchronized (server).
 */
package com.zenlalio.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {
	public static final String DEFAULT_DATA = "stubs/server/shop-data.json";
	static final String COOKIE_DOMAIN = ".shop.example";
	static final String[] LOGIN_COOKIES = { "JSESSIONID", "CP_SW_U_Id", "W_CP_T_Id", "rememberUserNickName",
			"isHasLogin" };
	private static final Pattern GOODS_PAGE = Pattern
			.compile("/apk/goodsSortPageList-(-?\\d+)-(-?\\d+)-(\\d+)-(\\d+)-(\\d+)\\.htm");
	private static final Pattern CATEGORY = Pattern.compile("/apk/category-(\\d+)\\.htm");
	private static final Pattern GOODS_HTML = Pattern.compile("/wap/goods/m_(\\w+)\\.html");

	/** One request as the server saw it. */
	public static final class Request {
		public final String method, host, path, query;
		public final Map<String, String> params;

		Request(String method, String host, String path, String query, Map<String, String> params) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query;
			this.params = Collections.unmodifiableMap(params);
		}

		@Override
		public String toString() {
			return method + " " + host + path + (query == null ? "" : "?" + query) + " " + params;
		}
	}

	/** A browser session, known by its JSESSIONID cookie. */
	static final class Session {
		final String id;
		JSONObject user;
		String tkt;

		Session(String id) {
			this.id = id;
		}
	}

	/** What a handler answers. */
	static final class Answer {
		int status = 200;
		String type = "text/html;charset=UTF-8";
		byte[] body = new byte[0];
		final List<String> cookies = new ArrayList<String>();

		static Answer text(String s) {
			Answer a = new Answer();
			a.body = s.getBytes(StandardCharsets.UTF_8);
			return a;
		}

		static Answer json(Object o) {
			Answer a = text(o instanceof String ? (String) o
					: JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
			a.type = "application/json;charset=UTF-8";
			return a;
		}

		static Answer status(int status) {
			Answer a = text(status == 404 ? "Not Found" : "status " + status);
			a.status = status;
			return a;
		}
	}

	private final int port;
	private final JSONObject data;
	private HttpServer server;
	private ExecutorService executor;
	/** The TLS listener of startTls (https://mall.example), if started. */
	private HttpServer tlsServer;
	/** Answers the requests for updateapi.appdata.example, which shares port 80 with this server. */
	private final com.zenlalio.appdata.stub.AppDataServer appData = new com.zenlalio.appdata.stub.AppDataServer(0);
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final List<Request> requests = new ArrayList<Request>();
	private final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
	private int nextAddressId = 1000;

	/** On port 80 with the data of stubs/server/shop-data.json. */
	public ShopServer() throws IOException {
		this(80);
	}

	/** On the given port (0 picks a free one) with the data of stubs/server/shop-data.json. */
	public ShopServer(int port) throws IOException {
		this(port, defaultData());
	}

	/** -Dshop.data, else stubs/server/shop-data.json under the working directory or Maven's basedir. */
	static Path defaultData() {
		Path p = Paths.get(System.getProperty("shop.data", DEFAULT_DATA));
		String basedir = System.getProperty("basedir");
		if (!Files.exists(p) && !p.isAbsolute() && basedir != null) {
			p = Paths.get(basedir).resolve(p);
		}
		return p;
	}

	public ShopServer(int port, Path dataFile) throws IOException {
		this.port = port;
		this.data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8),
				Feature.OrderedField);
	}

	public synchronized ShopServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	/**
	 * Also answers over TLS on the given port (443 for https://mall.example), after start(). Its key and
	 * certificate (CN and SAN mall.example) are in stubs/server/mall-example.p12, password "changeit",
	 * which also holds the certificate as a trusted entry: a client trusts the stand-in by using that file
	 * as its trust store (javax.net.ssl.trustStore).
	 */
	public synchronized ShopServer startTls(int tlsPort) throws Exception {
		char[] password = "changeit".toCharArray();
		java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(defaultData().resolveSibling("mall-example.p12"))) {
			ks.load(in, password);
		}
		javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory
				.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		com.sun.net.httpserver.HttpsServer https = com.sun.net.httpserver.HttpsServer
				.create(new InetSocketAddress("127.0.0.1", tlsPort), 50);
		https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ctx));
		https.setExecutor(executor);
		https.createContext("/", this::handle);
		https.start();
		tlsServer = https;
		return this;
	}

	public synchronized void stop() {
		if (tlsServer != null) {
			tlsServer.stop(0);
			tlsServer = null;
		}
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** The port it listens on (useful when started on port 0). */
	public synchronized int getPort() {
		return server == null ? port : server.getAddress().getPort();
	}

	/**
	 * The live data the answers are computed from; a test may change it (e.g. data().getJSONObject("version")
	 * .put("code", 99), or data().getJSONObject("pages").remove(...)) while holding the server's lock.
	 */
	public JSONObject data() {
		return data;
	}

	/** The crash reports received by saveApkLogInfo.do, oldest first (form fields as sent). */
	public synchronized List<Map<String, String>> getCrashReports() {
		return new ArrayList<Map<String, String>>(crashReports);
	}

	/** The appdata stand-in that answers updateapi.appdata.example here (its events and download reports). */
	public com.zenlalio.appdata.stub.AppDataServer appData() {
		return appData;
	}

	/** Every request received, oldest first. */
	public synchronized List<Request> getRequests() {
		return new ArrayList<Request>(requests);
	}

	/** The uids of the users that have a logged-in session now (logged in through login.htm). */
	public synchronized List<String> getLoggedInUids() {
		List<String> uids = new ArrayList<String>();
		for (Session s : sessions.values()) {
			if (s.user != null && !uids.contains(s.user.getString("uid"))) {
				uids.add(s.user.getString("uid"));
			}
		}
		return uids;
	}

	/** The cart lines held for a user: [{goodsId, quantity, type, addBuyId, spb, sxb}]. */
	public synchronized JSONArray getCart(String uid) {
		JSONObject user = userByUid(uid);
		return user == null ? null : (JSONArray) user.getJSONArray("cart").clone();
	}

	// ---------------------------------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		if ("updateapi.appdata.example".equals(host(ex))) {
			appData.handle(ex);
			return;
		}
		Answer answer;
		try {
			String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
			String host = host(ex);
			// The request target as sent: "//a/b" would read as an authority in URI's own parts.
			String target = ex.getRequestURI().toString().replaceFirst("^[A-Za-z]+://[^/]*", "");
			int q = target.indexOf('?');
			String rawPath = q >= 0 ? target.substring(0, q) : target;
			String path = URLDecoder.decode(rawPath.replaceAll("/{2,}", "/"), "UTF-8");
			String query = q >= 0 ? target.substring(q + 1) : null;
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(query, params);
			byte[] body = readAll(ex.getRequestBody());
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0 && (ctype == null || ctype.startsWith("application/x-www-form-urlencoded"))) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			Request req = new Request(method, host, path, query, params);
			synchronized (this) {
				requests.add(req);
				answer = route(ex, req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = Answer.status(500);
		}
		Headers h = ex.getResponseHeaders();
		h.set("Content-Type", answer.type);
		for (String c : answer.cookies) {
			h.add("Set-Cookie", c);
		}
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		if (head) {
			h.set("Content-Length", String.valueOf(answer.body.length));
			ex.sendResponseHeaders(answer.status, -1);
		} else {
			ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
			OutputStream os = ex.getResponseBody();
			os.write(answer.body);
		}
		ex.close();
	}

	private Answer route(HttpExchange ex, Request r) throws IOException {
		String p = r.path;
		Matcher m;
		switch (p) {
		// session
		case "/apk_my/loginStatus.htm":
			return Answer.text(user(ex, r) != null ? "true" : "false");
		case "/apk/login.htm":
			return login(ex, r);
		case "/apk/logout.htm":
			return logout(ex);
		// home, categories, search
		case "/apk/index.htm":
			return Answer.json(data.getJSONObject("home"));
		case "/apk/category.html":
			return Answer.json(data.getJSONObject("category").getJSONArray("catalogs"));
		case "/apk/search.htm":
			return search(r);
		// cart
		case "/wapOrder/wapShopCartAction!showCartInfo.do":
			return cartInfo(user(ex, r));
		case "/wap/cart/index.htm":
			return cartAnswer(user(ex, r));
		case "/wapCart/wapCartAction!update.do":
			return cartUpdate(user(ex, r), r);
		case "/wapCart/wapCartAction!remove.do":
			return cartRemove(user(ex, r), r);
		case "/wapCart/wapCartAction!validate.do":
			return cartValidate(user(ex, r), r);
		// member centre
		case "/apk/apkMemberCenter/AddressList.htm":
			return addressList(user(ex, r));
		case "/apk/apkMemberCenter/addAddreass.htm":
			return addressSave(user(ex, r), r);
		case "/apk/apkMemberCenter/getChildArea.htm":
			return childArea(r.params.get("parentId"));
		case "/apk/apkMemberCenter/OrderList.htm":
			return orderList(user(ex, r), r);
		case "/apk/apkMemberCenter/APKorderCount.htm":
			return orderCount(user(ex, r));
		case "/apk/apkMemberCenter/queryCommentList.htm":
			return commentList(user(ex, r), r);
		case "/apk/apkMemberCenter/myCoupon.htm":
			return couponList(user(ex, r), r);
		case "/apk/apkMemberCenter/queryHoldList.htm":
			return favoriteList(user(ex, r), r);
		// the other version's member screens (keyed by token)
		case "/apk/my/address.html":
			return oldAddressList(user(ex, r));
		case "/apk/my/deleteAddress.html":
			return oldAddressDelete(user(ex, r), r);
		case "/apk/my/addAddress.html":
		case "/apk/my/editAddress.html":
			return oldAddressSave(user(ex, r), r);
		case "/data/area.json":
			return Answer.json(regions());
		case "/apk/my/voucher.html":
			return oldCoupons(user(ex, r), r);
		case "/apk/my/deal.html":
			return oldDeals(user(ex, r));
		case "/apk/my/comment.html":
			return oldComments(user(ex, r));
		case "/apk/my/favorite.html":
			return oldFavorites(user(ex, r));
		case "/apk/my/deleteFavorite.html":
			return oldFavoriteDelete(user(ex, r), r);
		case "/apk/service.html":
			return Answer.json(data.getJSONArray("serviceNet"));
		case "/wapOrderList/wapOrderQueryAction!queryOrderListForMobile.do":
		case "/wapOrderList/wapOrderQueryAction!queryOrderList.do":
			return oldOrders(user(ex, r), r);
		// update, start image, notices, logs
		case "/newplatform/apk/version.xml":
			return versionXml();
		case "/apk/starting.htm":
			return startAd();
		case "/apk/notice.htm":
			return notice();
		case "/apk/apkLogAction!saveApkLogInfo.do":
			crashReports.add(new LinkedHashMap<String, String>(r.params));
			return Answer.text("true");
		case "/apk/device.htm":
			return Answer.text("true");
		default:
			break;
		}
		if ((m = CATEGORY.matcher(p)).matches()) {
			return Answer.json(data.getJSONObject("category"));
		}
		if ((m = GOODS_PAGE.matcher(p)).matches()) {
			return goodsPage(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
		}
		if ((m = GOODS_HTML.matcher(p)).matches() && goods(m.group(1)) != null) {
			JSONObject g = goods(m.group(1));
			return Answer.text("<html><head><title>" + xml(g.getString("name")) + "</title></head><body><h1>"
					+ xml(g.getString("name")) + "</h1><p>" + money(g.getBigDecimal("price")) + "</p><img src=\""
					+ data.getString("imagePathPrefix") + g.getString("path") + "\"/></body></html>");
		}
		return staticContent(ex, r);
	}

	// --- session ---------------------------------------------------------------------------------

	private static String host(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Host");
		if (h == null) {
			return "";
		}
		int colon = h.indexOf(':');
		return (colon >= 0 ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
	}

	private static String cookie(HttpExchange ex, String name) {
		List<String> all = ex.getRequestHeaders().get("Cookie");
		if (all == null) {
			return null;
		}
		for (String line : all) {
			for (String part : line.split("[;,]")) {
				int eq = part.indexOf('=');
				if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
					return part.substring(eq + 1).trim();
				}
			}
		}
		return null;
	}

	private Session session(HttpExchange ex) {
		String id = cookie(ex, "JSESSIONID");
		return id == null ? null : sessions.get(id);
	}

	/** The user of the request: the one logged in on its session, else the one its token names. */
	private JSONObject user(HttpExchange ex, Request r) {
		Session s = session(ex);
		if (s != null && s.user != null) {
			return s.user;
		}
		String token = r.params.get("token");
		if (token != null && !token.isEmpty()) {
			for (Object o : data.getJSONArray("users")) {
				JSONObject u = (JSONObject) o;
				if (token.equals(u.getString("token")) || token.equals(u.getString("tkt"))) {
					return u;
				}
			}
		}
		return null;
	}

	private JSONObject userByUid(String uid) {
		for (Object o : data.getJSONArray("users")) {
			if (((JSONObject) o).getString("uid").equals(uid)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static String setCookie(String name, String value, boolean expire) {
		return name + "=" + value + "; Domain=" + COOKIE_DOMAIN + "; Path=/"
				+ (expire ? "; Expires=Thu, 01 Jan 1970 00:00:00 GMT" : "");
	}

	/** POST uid, userName, tkt: the sign-in service vouched for the user, so the shop opens a session. */
	private Answer login(HttpExchange ex, Request r) {
		String uid = r.params.get("uid");
		String userName = r.params.get("userName");
		String tkt = r.params.get("tkt");
		JSONObject res = new JSONObject(true);
		if (!"POST".equals(r.method) || isEmpty(uid) || isEmpty(tkt)) {
			res.put("rtnCode", "0");
			res.put("rtnMsg", "uid and tkt are needed");
			return Answer.json(res);
		}
		JSONObject user = userByUid(uid);
		if (user == null) {
			// An account of the sign-in service that the shop sees for the first time.
			user = new JSONObject(true);
			user.put("uid", uid);
			user.put("userName", isEmpty(userName) ? uid : userName);
			user.put("nickName", isEmpty(userName) ? uid : userName);
			for (String k : new String[] { "cart", "addresses", "orders", "coupons", "favorites" }) {
				user.put(k, new JSONArray());
			}
			data.getJSONArray("users").add(user);
		}
		user.put("tkt", tkt);
		Session old = session(ex);
		if (old != null) {
			sessions.remove(old.id);
		}
		Session s = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
		s.user = user;
		s.tkt = tkt;
		sessions.put(s.id, s);
		res.put("rtnCode", "1");
		res.put("rtnMsg", "ok");
		res.put("userName", user.getString("userName"));
		Answer a = Answer.json(res);
		a.cookies.add(setCookie("JSESSIONID", s.id, false));
		a.cookies.add(setCookie("CP_SW_U_Id", uid, false));
		a.cookies.add(setCookie("W_CP_T_Id", tkt, false));
		a.cookies.add(setCookie("rememberUserNickName", user.getString("userName"), false));
		a.cookies.add(setCookie("isHasLogin", "true", false));
		return a;
	}

	private Answer logout(HttpExchange ex) {
		Session s = session(ex);
		if (s != null) {
			sessions.remove(s.id);
		}
		JSONObject res = new JSONObject(true);
		res.put("rtnCode", "1");
		Answer a = Answer.json(res);
		for (String name : LOGIN_COOKIES) {
			a.cookies.add(setCookie(name, "", true));
		}
		return a;
	}

	// --- goods -----------------------------------------------------------------------------------

	private JSONObject goods(String goodsId) {
		for (Object o : data.getJSONArray("goods")) {
			if (((JSONObject) o).getString("goodsId").equals(goodsId)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** A goods entry as the lists read it: goodsId, name, title, path, price. */
	private static JSONObject goodsItem(JSONObject g) {
		JSONObject o = new JSONObject(true);
		o.put("goodsId", g.getString("goodsId"));
		o.put("name", g.getString("name"));
		o.put("title", g.getString("name"));
		o.put("path", g.getString("path"));
		o.put("price", money(g.getBigDecimal("price")));
		return o;
	}

	private Answer goodsPage(int typeId, int typeLevel, int sel, int page, int rows) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray("goods")) {
			JSONObject g = (JSONObject) o;
			if (g.getJSONArray("typeIds").contains(typeId)) {
				list.add(g);
			}
		}
		JSONArray orderBy = data.getJSONArray("orderBy");
		if (sel >= 0 && sel < orderBy.size()) {
			final JSONObject order = orderBy.getJSONObject(sel);
			final String field = order.getString("field");
			if (!isEmpty(field)) {
				Comparator<JSONObject> c = (a, b) -> a.getBigDecimal(field).compareTo(b.getBigDecimal(field));
				list.sort(order.getBooleanValue("desc") ? c.reversed() : c);
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("imagePathPrefix", data.getString("imagePathPrefix"));
		res.put("goodsPathPrefix", data.getString("goodsPathPrefix"));
		JSONArray goods = new JSONArray();
		for (JSONObject g : page(list, page, rows)) {
			goods.add(goodsItem(g));
		}
		res.put("goodsList", goods);
		res.put("isLastPage", page * rows >= list.size() ? 1 : 0);
		res.put("total", list.size());
		JSONArray orderByList = new JSONArray();
		for (int i = 0; i < orderBy.size(); i++) {
			JSONObject o = new JSONObject(true);
			o.put("id", i);
			o.put("name", orderBy.getJSONObject(i).getString("name"));
			o.put("selected", i == sel ? 1 : 0);
			orderByList.add(o);
		}
		res.put("orderByList", orderByList);
		JSONArray children = new JSONArray();
		JSONArray sub = data.getJSONObject("subCategories").getJSONArray(String.valueOf(typeId));
		if (sub != null) {
			for (Object o : sub) {
				JSONObject c = ((JSONObject) o).clone();
				c.put("url", "http://m.shop.example/apk/goodsSortPageList-" + c.getIntValue("typeId") + "-"
						+ c.getIntValue("typeLevel") + "-0-1-" + rows + ".htm");
				children.add(c);
			}
		}
		res.put("childCategory", children);
		return Answer.json(res);
	}

	/** POST searchKeyWord [page, rows]: the goods whose name holds the word (any case), ten to a page. */
	private Answer search(Request r) {
		String key = r.params.get("searchKeyWord");
		int page = intParam(r, "page", 1);
		int rows = intParam(r, "rows", 10);
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (!isEmpty(key)) {
			String k = key.trim().toLowerCase(Locale.ROOT);
			for (Object o : data.getJSONArray("goods")) {
				JSONObject g = (JSONObject) o;
				if (g.getString("name").toLowerCase(Locale.ROOT).contains(k)) {
					list.add(g);
				}
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("searchKeyWord", key);
		res.put("imagePathPrefix", data.getString("imagePathPrefix"));
		res.put("goodsPathPrefix", data.getString("goodsPathPrefix"));
		JSONArray goods = new JSONArray();
		for (JSONObject g : page(list, page, rows)) {
			goods.add(goodsItem(g));
		}
		res.put("goodsList", goods);
		res.put("total", list.size());
		res.put("isLastPage", page * rows >= list.size() ? 1 : 0);
		return Answer.json(res);
	}

	// --- cart ------------------------------------------------------------------------------------

	private static String lineKey(JSONObject line) {
		String addBuyId = line.getString("addBuyId");
		return isEmpty(addBuyId) ? line.getString("goodsId") : addBuyId + "_" + line.getString("goodsId");
	}

	private JSONObject cartLine(JSONObject user, String key) {
		for (Object o : user.getJSONArray("cart")) {
			if (lineKey((JSONObject) o).equals(key)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The cart as CarGoodsMBO: code, cartJson{items, quantity, total}, jjgJson{children}. */
	private JSONObject cartJson(JSONObject user) {
		JSONArray items = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		int quantity = 0;
		for (Object o : user.getJSONArray("cart")) {
			JSONObject line = (JSONObject) o;
			JSONObject g = goods(line.getString("goodsId"));
			if (g == null) {
				continue;
			}
			int n = line.getIntValue("quantity");
			String type = isEmpty(line.getString("type")) ? "NORMAL" : line.getString("type");
			BigDecimal price = g.getBigDecimal("price");
			if ("JJG".equals(type)) {
				for (Object a : data.getJSONArray("addBuy")) {
					JSONObject ab = (JSONObject) a;
					if (ab.getString("addbuyId").equals(line.getString("addBuyId"))) {
						price = ab.getBigDecimal("price");
					}
				}
			}
			BigDecimal amount = price.multiply(BigDecimal.valueOf(n));
			JSONObject item = new JSONObject(true);
			item.put("goodsId", g.getString("goodsId"));
			item.put("key", lineKey(line));
			item.put("type", type);
			item.put("addBuyId", isEmpty(line.getString("addBuyId")) ? "" : line.getString("addBuyId"));
			item.put("name", g.getString("name"));
			item.put("imgUrl", data.getString("imagePathPrefix") + g.getString("path"));
			item.put("price", price.doubleValue());
			item.put("quantity", n);
			item.put("amount", amount.doubleValue());
			int stock = g.getIntValue("stock");
			item.put("availableMaxQuantity", stock);
			item.put("valid", n <= stock);
			for (String svc : new String[] { "spb", "sxb" }) {
				String id = g.getString(svc + "Id");
				item.put(svc + "Id", id == null ? "" : id);
				item.put(svc + "Name", id == null ? "" : g.getString(svc + "Name"));
				item.put(svc + "Price", id == null ? "0" : g.getString(svc + "Price"));
				boolean chosen = id != null && line.getBooleanValue(svc);
				item.put(svc + "Msg", id == null ? "-1" : chosen ? "1" : "0");
				if (chosen) {
					amount = amount.add(new BigDecimal(g.getString(svc + "Price")).multiply(BigDecimal.valueOf(n)));
				}
			}
			item.put("items", new JSONArray());
			items.add(item);
			total = total.add(amount);
			quantity += n;
		}
		JSONObject cart = new JSONObject(true);
		cart.put("items", items);
		cart.put("quantity", String.valueOf(quantity));
		cart.put("total", money(total));
		return cart;
	}

	private JSONObject jjgJson(JSONObject user) {
		JSONArray children = new JSONArray();
		for (Object o : data.getJSONArray("addBuy")) {
			JSONObject ab = (JSONObject) o;
			JSONObject g = goods(ab.getString("goodsId"));
			if (g == null) {
				continue;
			}
			JSONObject c = new JSONObject(true);
			c.put("addbuyId", ab.getString("addbuyId"));
			c.put("goodsId", g.getString("goodsId"));
			c.put("name", g.getString("name"));
			c.put("price", ab.getString("price"));
			children.add(c);
		}
		JSONObject jjg = new JSONObject(true);
		jjg.put("children", children);
		return jjg;
	}

	private Answer cartAnswer(JSONObject user) {
		JSONObject res = new JSONObject(true);
		if (user == null) {
			res.put("code", "100");
			res.put("msg", "not logged in");
			return Answer.json(res);
		}
		res.put("code", "200");
		res.put("cartJson", cartJson(user));
		res.put("jjgJson", jjgJson(user));
		return Answer.json(res);
	}

	private Answer cartError(String code, String msg) {
		JSONObject res = new JSONObject(true);
		res.put("code", code);
		res.put("msg", msg);
		return Answer.json(res);
	}

	/** Msg {msg:"count,total"}: the number of pieces in the session's cart and what they cost. */
	private Answer cartInfo(JSONObject user) {
		JSONObject res = new JSONObject(true);
		if (user == null) {
			res.put("code", "100");
			res.put("msg", "0,0.00");
		} else {
			JSONObject cart = cartJson(user);
			res.put("code", "200");
			res.put("msg", cart.getString("quantity") + "," + cart.getString("total"));
		}
		return Answer.json(res);
	}

	/** goodsContent "key#n#type", addBuyId: sets the quantity of that line. */
	private Answer cartUpdate(JSONObject user, Request r) {
		if (user == null) {
			return cartError("100", "not logged in");
		}
		String content = r.params.get("goodsContent");
		String[] parts = content == null ? new String[0] : content.split("#");
		JSONObject line = parts.length >= 2 ? cartLine(user, parts[0]) : null;
		int n;
		try {
			n = Integer.parseInt(parts.length >= 2 ? parts[1] : "");
		} catch (NumberFormatException e) {
			return cartError("300", "bad goodsContent");
		}
		if (line == null || n < 1) {
			return cartError("300", "no such goods in the cart");
		}
		line.put("quantity", n);
		return cartAnswer(user);
	}

	/** goodsId, key, type, addBuyId: removes the line, or with type spb/sxb (or a service id) that service. */
	private Answer cartRemove(JSONObject user, Request r) {
		if (user == null) {
			return cartError("100", "not logged in");
		}
		String key = r.params.get("key");
		if (isEmpty(key)) {
			String goodsId = r.params.get("goodsId");
			String addBuyId = r.params.get("addBuyId");
			key = isEmpty(addBuyId) ? goodsId : addBuyId + "_" + goodsId;
		}
		JSONObject line = key == null ? null : cartLine(user, key);
		if (line == null) {
			return cartError("300", "no such goods in the cart");
		}
		String type = r.params.get("type");
		JSONObject g = goods(line.getString("goodsId"));
		String svc = null;
		if ("spb".equalsIgnoreCase(type) || "sxb".equalsIgnoreCase(type)) {
			svc = type.toLowerCase(Locale.ROOT);
		} else if (g != null && type != null && type.equals(g.getString("spbId"))) {
			svc = "spb";
		} else if (g != null && type != null && type.equals(g.getString("sxbId"))) {
			svc = "sxb";
		}
		if (svc != null) {
			line.put(svc, false);
		} else {
			user.getJSONArray("cart").remove(line);
		}
		return cartAnswer(user);
	}

	/**
	 * goodsIds "addbuyId_goodsId" (an add-on offer: put it in the cart) or "key~serviceId" (a service
	 * for a line: choose it), packet.
	 */
	private Answer cartValidate(JSONObject user, Request r) {
		if (user == null) {
			return cartError("100", "not logged in");
		}
		String ids = r.params.get("goodsIds");
		if (isEmpty(ids)) {
			return cartError("300", "goodsIds is needed");
		}
		for (String id : ids.split(",")) {
			int tilde = id.indexOf('~');
			if (tilde > 0) {
				JSONObject line = cartLine(user, id.substring(0, tilde));
				JSONObject g = line == null ? null : goods(line.getString("goodsId"));
				String svcId = id.substring(tilde + 1);
				if (g == null) {
					return cartError("300", "no such goods in the cart");
				}
				if (svcId.equals(g.getString("spbId"))) {
					line.put("spb", true);
				} else if (svcId.equals(g.getString("sxbId"))) {
					line.put("sxb", true);
				} else {
					return cartError("300", "no such service");
				}
				continue;
			}
			int us = id.indexOf('_');
			String addBuyId = us > 0 ? id.substring(0, us) : "";
			String goodsId = us > 0 ? id.substring(us + 1) : id;
			boolean offered = false;
			for (Object o : data.getJSONArray("addBuy")) {
				JSONObject ab = (JSONObject) o;
				offered |= ab.getString("addbuyId").equals(addBuyId) && ab.getString("goodsId").equals(goodsId);
			}
			if (goods(goodsId) == null || (us > 0 && !offered)) {
				return cartError("300", "no such goods");
			}
			JSONObject line = new JSONObject(true);
			line.put("goodsId", goodsId);
			line.put("quantity", 1);
			line.put("type", us > 0 ? "JJG" : "NORMAL");
			line.put("addBuyId", addBuyId);
			JSONObject existing = cartLine(user, lineKey(line));
			if (existing != null) {
				existing.put("quantity", existing.getIntValue("quantity") + 1);
			} else {
				user.getJSONArray("cart").add(line);
			}
		}
		return cartAnswer(user);
	}

	// --- member centre ---------------------------------------------------------------------------

	private Answer addressList(JSONObject user) {
		return Answer.json(user == null ? new JSONArray() : user.getJSONArray("addresses"));
	}

	private JSONObject[] areaByName(String provinceName, String cityName, String districtName) {
		JSONObject[] found = new JSONObject[3];
		for (Object p : data.getJSONArray("areas")) {
			JSONObject prov = (JSONObject) p;
			if (!prov.getString("name").equals(provinceName)) {
				continue;
			}
			found[0] = prov;
			for (Object c : prov.getJSONArray("cities")) {
				JSONObject city = (JSONObject) c;
				if (!city.getString("name").equals(cityName)) {
					continue;
				}
				found[1] = city;
				for (Object d : city.getJSONArray("districts")) {
					if (((JSONObject) d).getString("name").equals(districtName)) {
						found[2] = (JSONObject) d;
					}
				}
			}
		}
		return found;
	}

	/** POST the address form (addressId when editing): "Y" when saved, else "N". */
	private Answer addressSave(JSONObject user, Request r) {
		if (user == null) {
			return Answer.text("N");
		}
		Map<String, String> p = r.params;
		for (String k : new String[] { "receiver", "province", "city", "address", "mobilePhone" }) {
			if (isEmpty(p.get(k))) {
				return Answer.text("N");
			}
		}
		JSONArray list = user.getJSONArray("addresses");
		JSONObject a = null;
		if (!isEmpty(p.get("addressId"))) {
			for (Object o : list) {
				if (p.get("addressId").equals(((JSONObject) o).getString("addressId"))) {
					a = (JSONObject) o;
				}
			}
			if (a == null) {
				return Answer.text("N");
			}
		} else {
			a = new JSONObject(true);
			a.put("addressId", String.valueOf(++nextAddressId));
			a.put("defaultFlag", list.isEmpty() ? "1" : "0");
			list.add(a);
		}
		JSONObject[] ids = areaByName(p.get("province"), p.get("city"), p.get("district"));
		a.put("receiver", p.get("receiver"));
		a.put("province", ids[0] == null ? "" : ids[0].getString("id"));
		a.put("provinceName", p.get("province"));
		a.put("city", ids[1] == null ? "" : ids[1].getString("id"));
		a.put("cityName", p.get("city"));
		a.put("district", ids[2] == null ? "" : ids[2].getString("id"));
		a.put("districtName", nz(p.get("district")));
		a.put("address", p.get("address"));
		a.put("fullAddress", isEmpty(p.get("fullAddress"))
				? p.get("province") + p.get("city") + nz(p.get("district")) + p.get("address")
				: p.get("fullAddress"));
		a.put("postCode", nz(p.get("postCode")));
		a.put("mobilePhone", p.get("mobilePhone"));
		a.put("telPhone", nz(p.get("telPhone")));
		a.put("email", nz(p.get("email")));
		return Answer.text("Y");
	}

	/** No parentId: the provinces; a province's id: its cities; a city's id: its districts. */
	private Answer childArea(String parentId) {
		JSONArray res = new JSONArray();
		for (Object p : data.getJSONArray("areas")) {
			JSONObject prov = (JSONObject) p;
			if (isEmpty(parentId) || "0".equals(parentId)) {
				res.add(area(prov, "province"));
				continue;
			}
			for (Object c : prov.getJSONArray("cities")) {
				JSONObject city = (JSONObject) c;
				if (prov.getString("id").equals(parentId)) {
					res.add(area(city, "city"));
				} else if (city.getString("id").equals(parentId)) {
					for (Object d : city.getJSONArray("districts")) {
						res.add(area((JSONObject) d, "district"));
					}
				}
			}
		}
		return Answer.json(res);
	}

	private static JSONObject area(JSONObject a, String level) {
		JSONObject o = new JSONObject(true);
		o.put(level + "Id", a.getString("id"));
		o.put(level + "Name", a.getString("name"));
		o.put("id", a.getString("id"));
		o.put("name", a.getString("name"));
		return o;
	}

	/** The areas as RegionAddressMBO {id, name, child}. */
	private JSONArray regions() {
		JSONArray res = new JSONArray();
		for (Object p : data.getJSONArray("areas")) {
			JSONObject prov = (JSONObject) p;
			JSONArray cities = new JSONArray();
			for (Object c : prov.getJSONArray("cities")) {
				JSONObject city = (JSONObject) c;
				JSONArray districts = new JSONArray();
				for (Object d : city.getJSONArray("districts")) {
					districts.add(region((JSONObject) d, new JSONArray()));
				}
				cities.add(region(city, districts));
			}
			res.add(region(prov, cities));
		}
		return res;
	}

	private static JSONObject region(JSONObject a, JSONArray child) {
		JSONObject o = new JSONObject(true);
		o.put("id", Integer.parseInt(a.getString("id")));
		o.put("name", a.getString("name"));
		o.put("child", child);
		return o;
	}

	private List<JSONObject> orders(JSONObject user, String type) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (user == null) {
			return list;
		}
		for (Object o : user.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (isEmpty(type) || type.equals(order.getString("status"))) {
				list.add(order);
			}
		}
		list.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
		return list;
	}

	private JSONObject orderItem(JSONObject order) {
		JSONObject o = new JSONObject(true);
		o.put("orderId", order.getString("orderId"));
		o.put("createTime", order.getString("createTime"));
		o.put("areaId", order.getString("areaId"));
		o.put("status", order.getString("status"));
		JSONArray goods = new JSONArray();
		BigDecimal cost = BigDecimal.ZERO;
		for (Object id : order.getJSONArray("goods")) {
			JSONObject g = goods(String.valueOf(id));
			if (g == null) {
				continue;
			}
			JSONObject item = goodsItem(g);
			item.put("imagePath", data.getString("imagePathPrefix") + g.getString("path"));
			goods.add(item);
			cost = cost.add(g.getBigDecimal("price"));
		}
		o.put("goodsList", goods);
		o.put("orderRealCost", money(cost));
		return o;
	}

	/** page, rows [, type=noPay|noReceived]: OrdersResultMBO {pageTotal, ordersList}, newest first. */
	private Answer orderList(JSONObject user, Request r) {
		return orderList(user, r, r.params.get("type"));
	}

	private Answer orderList(JSONObject user, Request r, String type) {
		int page = intParam(r, "page", 1);
		int rows = intParam(r, "rows", 10);
		List<JSONObject> list = orders(user, type);
		JSONObject res = new JSONObject(true);
		res.put("code", user == null ? "100" : "200");
		res.put("pageTotal", pages(list.size(), rows));
		res.put("total", list.size());
		JSONArray out = new JSONArray();
		for (JSONObject o : page(list, page, rows)) {
			out.add(orderItem(o));
		}
		res.put("ordersList", out);
		return Answer.json(res);
	}

	private List<JSONObject> commentGoods(JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject order : orders(user, "done")) {
			for (Object id : order.getJSONArray("goods")) {
				JSONObject g = goods(String.valueOf(id));
				if (g == null) {
					continue;
				}
				JSONObject c = new JSONObject(true);
				c.put("goodsId", g.getString("goodsId"));
				c.put("goodsName", g.getString("name"));
				c.put("imgPath", data.getString("imagePathPrefix") + g.getString("path"));
				c.put("price", money(g.getBigDecimal("price")));
				c.put("orderDetailId", order.getString("orderId") + "-" + g.getString("goodsId"));
				c.put("orderId", order.getString("orderId"));
				c.put("createTime", order.getString("createTime"));
				c.put("commentNum", 0);
				list.add(c);
			}
		}
		return list;
	}

	private Answer orderCount(JSONObject user) {
		JSONObject res = new JSONObject(true);
		if (user == null) {
			res.put("code", "100");
			return Answer.json(res);
		}
		res.put("code", "200");
		res.put("totalCount", orders(user, null).size());
		res.put("noPayOrderCount", orders(user, "noPay").size());
		res.put("noReceivedOrderCount", orders(user, "noReceived").size());
		res.put("notEvaluatedGoodsNum", commentGoods(user).size());
		return Answer.json(res);
	}

	/** page, rows, type=no: the goods of finished orders still to be reviewed. */
	private Answer commentList(JSONObject user, Request r) {
		int page = intParam(r, "page", 1);
		int rows = intParam(r, "rows", 10);
		List<JSONObject> list = user == null ? new ArrayList<JSONObject>() : commentGoods(user);
		JSONObject res = new JSONObject(true);
		res.put("code", user == null ? 100 : 200);
		res.put("commentType", nz(r.params.get("type")));
		res.put("pageTotal", pages(list.size(), rows));
		res.put("notEvaluatinGoodsNum", list.size());
		res.put("evaluatedGoodsNum", 0);
		res.put("memberCommentNum", 0);
		res.put("commentGoodsList", new JSONArray(new ArrayList<Object>(page(list, page, rows))));
		return Answer.json(res);
	}

	private List<JSONObject> coupons(JSONObject user, String status) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (user != null) {
			for (Object o : user.getJSONArray("coupons")) {
				JSONObject c = (JSONObject) o;
				if (isEmpty(status) || status.equals(c.getString("status"))) {
					list.add(c);
				}
			}
		}
		return list;
	}

	/** page, rows: CouponResultMBO {code, pageTotal, object[]}. */
	private Answer couponList(JSONObject user, Request r) {
		JSONObject res = new JSONObject(true);
		if (user == null) {
			res.put("code", "100");
			res.put("object", new JSONArray());
			return Answer.json(res);
		}
		List<JSONObject> list = coupons(user, null);
		int rows = intParam(r, "rows", 10);
		res.put("code", "200");
		res.put("pageTotal", pages(list.size(), rows));
		res.put("object", new JSONArray(new ArrayList<Object>(page(list, intParam(r, "page", 1), rows))));
		return Answer.json(res);
	}

	private List<JSONObject> favoriteGoods(JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (user != null) {
			for (Object id : user.getJSONArray("favorites")) {
				JSONObject g = goods(String.valueOf(id));
				if (g != null) {
					list.add(g);
				}
			}
		}
		return list;
	}

	/** page, rows: FavoriteListMbo {total (pages), imgPath, goodsList[{goods_id, path, name, price}]}. */
	private Answer favoriteList(JSONObject user, Request r) {
		int rows = intParam(r, "rows", 10);
		List<JSONObject> list = favoriteGoods(user);
		JSONObject res = new JSONObject(true);
		res.put("code", user == null ? "100" : "200");
		res.put("total", pages(list.size(), rows));
		res.put("imgPath", data.getString("imagePathPrefix"));
		JSONArray goods = new JSONArray();
		for (JSONObject g : page(list, intParam(r, "page", 1), rows)) {
			JSONObject o = new JSONObject(true);
			o.put("goods_id", g.getString("goodsId"));
			o.put("path", g.getString("path"));
			o.put("name", g.getString("name"));
			o.put("price", money(g.getBigDecimal("price")));
			goods.add(o);
		}
		res.put("goodsList", goods);
		return Answer.json(res);
	}

	// --- the other version's member screens ------------------------------------------------------

	private static JSONObject ok(boolean ok) {
		JSONObject res = new JSONObject(true);
		res.put("code", ok ? "200" : "100");
		res.put("msg", ok ? "Y" : "N");
		return res;
	}

	/** AcceptGoodsAddressMBO {loginFlag, memberAddressList[...]}. */
	private Answer oldAddressList(JSONObject user) {
		JSONObject res = new JSONObject(true);
		res.put("loginFlag", user == null ? "0" : "1");
		JSONArray list = new JSONArray();
		if (user != null) {
			for (Object o : user.getJSONArray("addresses")) {
				JSONObject a = (JSONObject) o;
				JSONObject m = new JSONObject(true);
				m.put("id", Integer.parseInt(a.getString("addressId")));
				m.put("receiver", a.getString("receiver"));
				m.put("provinceId", intOf(a.getString("province")));
				m.put("provinceName", a.getString("provinceName"));
				m.put("cityId", intOf(a.getString("city")));
				m.put("cityName", a.getString("cityName"));
				m.put("districtId", intOf(a.getString("district")));
				m.put("districtName", a.getString("districtName"));
				m.put("detailAddress", a.getString("address"));
				m.put("mobilePhone", a.getString("mobilePhone"));
				m.put("postCode", a.getString("postCode"));
				m.put("defaultFlag", nz(a.getString("defaultFlag")));
				list.add(m);
			}
		}
		res.put("memberAddressList", list);
		return Answer.json(res);
	}

	private Answer oldAddressDelete(JSONObject user, Request r) {
		if (user == null) {
			return Answer.json(ok(false));
		}
		String id = r.params.get("id");
		for (Iterator<Object> it = user.getJSONArray("addresses").iterator(); it.hasNext();) {
			if (((JSONObject) it.next()).getString("addressId").equals(id)) {
				it.remove();
				return Answer.json(ok(true));
			}
		}
		return Answer.json(ok(false));
	}

	/** addAddress.html / editAddress.html (id): the region ids and names, detailAddress, defaultFlag. */
	private Answer oldAddressSave(JSONObject user, Request r) {
		Map<String, String> p = r.params;
		if (user == null || isEmpty(p.get("receiver")) || isEmpty(p.get("mobilePhone"))) {
			return Answer.json(ok(false));
		}
		JSONArray list = user.getJSONArray("addresses");
		JSONObject a = null;
		if (r.path.endsWith("editAddress.html")) {
			for (Object o : list) {
				if (((JSONObject) o).getString("addressId").equals(p.get("id"))) {
					a = (JSONObject) o;
				}
			}
			if (a == null) {
				return Answer.json(ok(false));
			}
		} else {
			a = new JSONObject(true);
			a.put("addressId", String.valueOf(++nextAddressId));
			list.add(a);
		}
		a.put("receiver", p.get("receiver"));
		a.put("province", nz(p.get("provinceId")));
		a.put("provinceName", nz(p.get("provinceName")));
		a.put("city", nz(p.get("cityId")));
		a.put("cityName", nz(p.get("cityName")));
		a.put("district", nz(p.get("districtId")));
		a.put("districtName", nz(p.get("districtName")));
		a.put("address", nz(p.get("detailAddress")));
		a.put("fullAddress", nz(p.get("provinceName")) + nz(p.get("cityName")) + nz(p.get("districtName"))
				+ nz(p.get("detailAddress")));
		a.put("postCode", nz(p.get("postCode")));
		a.put("mobilePhone", p.get("mobilePhone"));
		a.put("defaultFlag", nz(p.get("defaultFlag")));
		return Answer.json(ok(true));
	}

	/** status 0 (unused) or 1 (used): the coupons as a list. */
	private Answer oldCoupons(JSONObject user, Request r) {
		return Answer.json(new JSONArray(new ArrayList<Object>(coupons(user, r.params.get("status")))));
	}

	/** The goods of the user's orders as customer-service rows {path, title, code, dateString, price}. */
	private Answer oldDeals(JSONObject user) {
		JSONArray res = new JSONArray();
		for (JSONObject order : orders(user, null)) {
			for (Object id : order.getJSONArray("goods")) {
				JSONObject g = goods(String.valueOf(id));
				if (g != null) {
					JSONObject o = new JSONObject(true);
					o.put("path", data.getString("imagePathPrefix") + g.getString("path"));
					o.put("title", g.getString("name"));
					o.put("code", order.getString("orderId"));
					o.put("dateString", order.getString("createTime"));
					o.put("price", money(g.getBigDecimal("price")));
					res.add(o);
				}
			}
		}
		return Answer.json(res);
	}

	/** comment.html: the goods to review as EvaluateOrderMBO.SingleMBO rows {id, path, title, price, dateString}. */
	private Answer oldComments(JSONObject user) {
		JSONArray res = new JSONArray();
		for (JSONObject c : commentGoods(user)) {
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("orderDetailId"));
			o.put("path", c.getString("imgPath"));
			o.put("title", c.getString("goodsName"));
			o.put("price", c.getString("price"));
			o.put("dateString", c.getString("createTime"));
			res.add(o);
		}
		return Answer.json(res);
	}

	private Answer oldFavorites(JSONObject user) {
		JSONArray res = new JSONArray();
		for (JSONObject g : favoriteGoods(user)) {
			JSONObject o = goodsItem(g);
			o.put("id", g.getString("goodsId"));
			o.put("path", data.getString("imagePathPrefix") + g.getString("path"));
			res.add(o);
		}
		return Answer.json(res);
	}

	private Answer oldFavoriteDelete(JSONObject user, Request r) {
		if (user == null) {
			return Answer.json(ok(false));
		}
		boolean removed = user.getJSONArray("favorites").remove(r.params.get("id"));
		return Answer.json(ok(removed));
	}

	/** !queryOrderListForMobile.do lists every order, !queryOrderList.do (待付款订单) the unpaid ones. */
	private Answer oldOrders(JSONObject user, Request r) {
		return orderList(user, r, r.path.endsWith("!queryOrderList.do") ? "noPay" : r.params.get("type"));
	}

	// --- update, start image, notice, files ------------------------------------------------------

	private Answer versionXml() {
		JSONObject v = data.getJSONObject("version");
		if (v == null) {
			return Answer.status(404);
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
		for (String k : new String[] { "code", "codeName", "desc", "downloadUrl", "fileSize", "updateFlag" }) {
			sb.append("  <").append(k).append('>').append(xml(nz(v.getString(k)))).append("</").append(k)
					.append(">\n");
		}
		sb.append("</update>\n");
		Answer a = Answer.text(sb.toString());
		a.type = "text/xml;charset=UTF-8";
		return a;
	}

	/** {"startAdUrl": url} from the data, or an empty body when it holds none. */
	private Answer startAd() {
		JSONObject ad = data.getJSONObject("startAd");
		return ad == null || isEmpty(ad.getString("startAdUrl")) ? Answer.text("") : Answer.json(ad);
	}

	private Answer notice() {
		JSONObject n = data.getJSONObject("notice");
		return n == null ? Answer.text("") : Answer.json(n);
	}

	/** A page of data.pages (HTML), a file of data.files (Range resume), or an image placeholder. */
	private Answer staticContent(HttpExchange ex, Request r) throws IOException {
		JSONObject pages = data.getJSONObject("pages");
		String page = pages == null ? null : pages.getString(r.host + r.path);
		if (page == null && pages != null) {
			page = pages.getString(r.path);
		}
		if (page != null) {
			return Answer.text(page);
		}
		JSONObject files = data.getJSONObject("files");
		JSONObject file = files == null ? null : files.getJSONObject(r.host + r.path);
		if (file == null && files != null) {
			file = files.getJSONObject(r.path);
		}
		byte[] content = null;
		String type = null;
		if (file != null) {
			if (file.containsKey("image")) {
				content = image(file);
				type = "image/" + ("jpg".equals(file.getString("image")) ? "jpeg" : file.getString("image"));
			} else {
				content = fileBytes(r.host + r.path, file.getIntValue("size"));
				type = file.containsKey("type") ? file.getString("type") : "application/octet-stream";
			}
		} else if (r.path.startsWith("/images/") && r.path.matches(".*\\.(png|jpg|jpeg)")) {
			JSONObject img = data.getJSONObject("images").clone();
			img.put("image", r.path.endsWith(".png") ? "png" : "jpg");
			content = image(img);
			type = r.path.endsWith(".png") ? "image/png" : "image/jpeg";
		}
		if (content == null) {
			return Answer.status(404);
		}
		Answer a = new Answer();
		a.type = type;
		a.body = content;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
		if (m != null && m.matches()) {
			int from = Integer.parseInt(m.group(1));
			int to = m.group(2).isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(m.group(2)), content.length - 1);
			if (from >= content.length || from > to) {
				Answer bad = Answer.status(416);
				ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
				return bad;
			}
			byte[] part = new byte[to - from + 1];
			System.arraycopy(content, from, part, 0, part.length);
			a.body = part;
			a.status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		return a;
	}

	/** The same bytes for the same name each time, so a resumed download fits its first part. */
	private static byte[] fileBytes(String name, int size) {
		byte[] b = new byte[size];
		long seed = name.hashCode();
		for (int i = 0; i < size; i++) {
			seed = seed * 6364136223846793005L + 1442695040888963407L;
			b[i] = (byte) (seed >>> 56);
		}
		return b;
	}

	private static byte[] image(JSONObject spec) throws IOException {
		int w = Math.max(1, spec.getIntValue("width"));
		int h = Math.max(1, spec.getIntValue("height"));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.decode(spec.containsKey("color") ? spec.getString("color") : "#DDDDDD"));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png".equals(spec.getString("image")) ? "png" : "jpg", out);
		return out.toByteArray();
	}

	// --- helpers ---------------------------------------------------------------------------------

	private static <T> List<T> page(List<T> list, int page, int rows) {
		if (rows <= 0) {
			rows = 10;
		}
		int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
		if (from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + rows)));
	}

	private static int pages(int count, int rows) {
		return rows <= 0 ? 0 : (count + rows - 1) / rows;
	}

	private static int intParam(Request r, String name, int def) {
		try {
			return Integer.parseInt(r.params.get(name).trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static int intOf(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		Path dataFile = args.length > 1 ? Paths.get(args[1]) : defaultData();
		ShopServer s = new ShopServer(port, dataFile).start();
		System.out.println("Shop stand-in server on 127.0.0.1:" + s.getPort() + " with " + dataFile);
	}
}
