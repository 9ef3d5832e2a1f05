/*
 * Stand-in for the sign-in SDK's account server (passport.zalrelor.example) and its avatar upload
 * server (upload.zalrelor.example), both on one plain HTTP server, port 8091 by default. Accounts
 * come from stubs/server/passport-accounts.json (account, password, uid, nickname, gender, phone,
 * headimage, scores); the server issues and checks tickets itself and keeps the changes it is sent
 * in memory.
 *
 * Requests are JSON POST bodies (GET query for oauth2/check_authorize and get_app_info); answers are
 * JSON objects with "rtncode" (0 = ok; 4017 missing input, 5009 wrong account or password, 5010
 * ticket not valid, 404 unknown path) and the result fields:
 *   /uac/m/login            {account, pwd (MD5 hex), appid}            -> uid, rtkt
 *   /uac/m/login4app        {uid, rtkt, appid}                         -> tkt
 *   /uac/m/logout           {uid, tkt, appid}                          -> (ends the tkt)
 *   /uac/m/check_tkt        {uid, tkt}   /uac/m/check_pwd {uid, pwd}
 *   /uac/m/user/get_basic_user_info, get_detail_user_info {uid, tkt}  -> uid, account, nickname,
 *                           headimage, gender, phone
 *   /uac/m/change/nickname {uid, tkt, nickname}, change/headimage {uid, tkt, headimage},
 *   /uac/m/change/user_info {uid, tkt, <key>: value}, change/pwd {uid, tkt, old_pwd, new_pwd}
 *   /uac/m/oauth2/authorize {response_type code|token, uid, tkt, appid} -> code | openid,
 *                           access_token, refresh_token, expires_in
 *   /uac/m/oauth2/authenticate {openid, access_token}
 *   /uac/api/pay/getappuserinfo {method code, openid (= uid), tkt, appid} -> authorcode
 *   /uac/m/device/get_device_list {uid, tkt} -> list [{devid, sid}]; /uac/m/update_devid
 *   /uac/m/score/get_total_score, score/get_detail_score_info {uid, tkt} -> total_score,
 *                           exchanged_score, exchangable_score, exchange_rate
 *   /rest/2.0/upload/headimg?access_token=<tkt>&uid=<uid> (octet-stream body)
 *                           -> {code 200, detail "[{\"path\": <url of the stored image>}]"}
 *   GET /headimg/<name>     the stored image
 *
 * Start: java -cp <class path> com.zalrelor.stub.PassportServer [port [accounts file]]
 * In a test: new PassportServer(port, file).start() ... stop(); received() lists the paths called.
 */
package com.zalrelor.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class PassportServer {
	public static final int DEFAULT_PORT = 8091;

	private final int port;
	private final JSONObject data;
	private HttpServer server;

	/** rtkt -> uid */
	private final Map<String, String> rtkts = new HashMap<String, String>();
	/** tkt -> uid */
	private final Map<String, String> tkts = new HashMap<String, String>();
	/** access_token -> uid */
	private final Map<String, String> tokens = new HashMap<String, String>();
	/** image name -> bytes */
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public PassportServer(int port, Path accountsFile) throws IOException {
		this.port = port;
		this.data = JSON.parseObject(new String(Files.readAllBytes(accountsFile), StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/passport-accounts.json");
		new PassportServer(port, file).start();
		System.out.println("PassportServer on port " + port);
	}

	public PassportServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** the paths called so far, in order */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	/** the live account data; change it only inside synchronized (server) */
	public JSONObject data() {
		return data;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		received.add(path);

		if (path.startsWith("/rest/2.0/upload/headimg")) {
			upload(ex, query, body);
			return;
		}
		if (path.startsWith("/headimg/")) {
			byte[] img;
			synchronized (this) {
				img = images.get(path.substring("/headimg/".length()));
			}
			if (img == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				send(ex, 200, "application/octet-stream", img);
			}
			return;
		}

		JSONObject in;
		if ("GET".equals(ex.getRequestMethod())) {
			in = new JSONObject();
			in.putAll(query);
		} else {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			in = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
			for (Map.Entry<String, String> q : query.entrySet()) {
				if (!in.containsKey(q.getKey())) {
					in.put(q.getKey(), q.getValue());
				}
			}
		}
		JSONObject out;
		synchronized (this) {
			out = answer(path, in, ex);
		}
		send(ex, 200, "application/json; charset=UTF-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject answer(String path, JSONObject in, HttpExchange ex) {
		String p = path.startsWith("/") ? path.substring(1) : path;
		switch (p) {
		case "uac/m/login": {
			String account = in.getString("account");
			String pwd = in.getString("pwd");
			if (empty(account) || empty(pwd)) {
				return code(4017);
			}
			JSONObject user = byAccount(account);
			if (user == null || !pwdMd5(user).equalsIgnoreCase(pwd)) {
				return code(5009);
			}
			String rtkt = "R" + UUID.randomUUID().toString().replace("-", "");
			rtkts.put(rtkt, user.getString("uid"));
			JSONObject out = code(0);
			out.put("uid", user.getString("uid"));
			out.put("rtkt", rtkt);
			return out;
		}
		case "uac/m/login4app": {
			String uid = in.getString("uid");
			String rtkt = in.getString("rtkt");
			if (empty(uid) || empty(rtkt) || empty(in.getString("appid"))) {
				return code(4017);
			}
			if (!uid.equals(rtkts.get(rtkt))) {
				return code(5010);
			}
			String tkt = "T" + UUID.randomUUID().toString().replace("-", "");
			tkts.put(tkt, uid);
			JSONObject out = code(0);
			out.put("tkt", tkt);
			return out;
		}
		case "uac/m/logout": {
			JSONObject user = byTicket(in);
			if (user == null) {
				return code(5010);
			}
			tkts.remove(in.getString("tkt"));
			return code(0);
		}
		case "uac/m/check_tkt":
			return code(byTicket(in) == null ? 5010 : 0);
		case "uac/m/check_pwd": {
			JSONObject user = byUid(in.getString("uid"));
			return code(user != null && pwdMd5(user).equalsIgnoreCase(in.getString("pwd")) ? 0 : 5009);
		}
		case "uac/m/user/get_basic_user_info":
		case "uac/m/user/get_detail_user_info": {
			JSONObject user = byTicket(in);
			if (user == null) {
				return code(5010);
			}
			JSONObject out = code(0);
			for (String k : new String[]{"uid", "account", "nickname", "headimage", "gender", "phone"}) {
				out.put(k, user.getString(k) == null ? "" : user.getString(k));
			}
			return out;
		}
		case "uac/m/change/nickname":
			return change(in, "nickname", in.getString("nickname"));
		case "uac/m/change/headimage":
			return change(in, "headimage", in.getString("headimage"));
		case "uac/m/change/user_info": {
			for (String k : in.keySet()) {
				if (!k.equals("uid") && !k.equals("tkt") && !k.equals("appid") && !k.equals("Q") && !k.equals("T")
						&& !k.equals("qid") && !k.equals("password")) {
					return change(in, k, in.getString(k));
				}
			}
			return code(4017);
		}
		case "uac/m/change/pwd": {
			JSONObject user = byTicket(in);
			if (user == null) {
				return code(5010);
			}
			if (!pwdMd5(user).equalsIgnoreCase(in.getString("old_pwd"))) {
				return code(5009);
			}
			// the client sends only the new password's MD5: keep it as the MD5 to compare against
			user.put("password_md5", in.getString("new_pwd"));
			return code(0);
		}
		case "uac/m/oauth2/authorize": {
			JSONObject user = byTicket(in);
			if (user == null) {
				return code(5010);
			}
			JSONObject out = code(0);
			if ("token".equals(in.getString("response_type"))) {
				String token = "A" + UUID.randomUUID().toString().replace("-", "");
				tokens.put(token, user.getString("uid"));
				out.put("openid", user.getString("uid"));
				out.put("access_token", token);
				out.put("refresh_token", "F" + UUID.randomUUID().toString().replace("-", ""));
				out.put("expires_in", "7200");
			} else {
				out.put("code", "C" + UUID.randomUUID().toString().replace("-", ""));
			}
			return out;
		}
		case "uac/m/oauth2/authenticate": {
			String uid = tokens.get(in.getString("access_token"));
			return code(uid != null && uid.equals(in.getString("openid")) ? 0 : 5010);
		}
		case "uac/m/oauth2/check_authorize":
			return code(byUid(in.getString("uid")) == null ? 5010 : 0);
		case "uac/m/oauth2/get_app_info": {
			JSONObject out = code(0);
			out.put("appid", in.getString("appid"));
			out.put("appname", "shop");
			return out;
		}
		case "uac/api/pay/getappuserinfo": {
			JSONObject copy = new JSONObject(in);
			copy.put("uid", in.getString("openid"));
			if (byTicket(copy) == null) {
				return code(5010);
			}
			JSONObject out = code(0);
			out.put("authorcode", "P" + UUID.randomUUID().toString().replace("-", ""));
			return out;
		}
		case "uac/m/device/get_device_list": {
			JSONObject user = byTicket(in);
			if (user == null) {
				return code(5010);
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<String, String> t : rtkts.entrySet()) {
				if (t.getValue().equals(user.getString("uid"))) {
					JSONObject d = new JSONObject();
					d.put("sid", t.getKey());
					d.put("devid", user.getString("devid") == null ? "" : user.getString("devid"));
					list.add(d);
				}
			}
			JSONObject out = code(0);
			out.put("list", list);
			return out;
		}
		case "uac/m/update_devid": {
			String uid = in.getString("uid");
			JSONObject user = byUid(uid);
			if (user == null || !(uid.equals(tkts.get(in.getString("tkt"))) || uid.equals(rtkts.get(in.getString("tkt"))))) {
				return code(5010);
			}
			user.put("devid", in.getString("newdevid"));
			return code(0);
		}
		case "uac/m/score/get_total_score":
		case "uac/m/score/get_detail_score_info": {
			JSONObject user = byTicket(in);
			if (user == null) {
				return code(5010);
			}
			JSONObject out = code(0);
			out.put("total_score", user.getIntValue("total_score"));
			out.put("exchanged_score", user.getIntValue("exchanged_score"));
			out.put("exchangable_score", user.getIntValue("exchangable_score"));
			out.put("exchange_rate", data.getIntValue("exchange_rate"));
			return out;
		}
		default:
			return code(404);
		}
	}

	private void upload(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
		String uid = query.get("uid");
		JSONObject out = new JSONObject();
		synchronized (this) {
			if (uid == null || !uid.equals(tkts.get(query.get("access_token"))) || body.length == 0) {
				out.put("code", 403);
			} else {
				String name = uid + "-" + (images.size() + 1) + ".img";
				images.put(name, body);
				JSONArray detail = new JSONArray();
				JSONObject file = new JSONObject();
				file.put("path", "http://upload.zalrelor.example:" + port + "/headimg/" + name);
				detail.add(file);
				out.put("code", 200);
				out.put("detail", detail.toJSONString());
			}
		}
		send(ex, 200, "application/json; charset=UTF-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject change(JSONObject in, String key, String value) {
		JSONObject user = byTicket(in);
		if (user == null) {
			return code(5010);
		}
		if (empty(value)) {
			return code(4017);
		}
		user.put(key, value);
		return code(0);
	}

	private JSONObject byTicket(JSONObject in) {
		String uid = in.getString("uid");
		String tkt = in.getString("tkt");
		if (empty(uid) || empty(tkt) || !uid.equals(tkts.get(tkt))) {
			return null;
		}
		return byUid(uid);
	}

	private JSONObject byUid(String uid) {
		for (Object o : data.getJSONArray("accounts")) {
			JSONObject a = (JSONObject) o;
			if (a.getString("uid").equals(uid)) {
				return a;
			}
		}
		return null;
	}

	private JSONObject byAccount(String account) {
		for (Object o : data.getJSONArray("accounts")) {
			JSONObject a = (JSONObject) o;
			if (account.equals(a.getString("account")) || account.equals(a.getString("phone"))) {
				return a;
			}
		}
		return null;
	}

	private static JSONObject code(int rtncode) {
		JSONObject o = new JSONObject(true);
		o.put("rtncode", rtncode);
		if (rtncode != 0) {
			o.put("rtnmsg", "error " + rtncode);
		}
		return o;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** the MD5 the client's password must match: the one set by change/pwd, else the data file's */
	private String pwdMd5(JSONObject user) {
		String set = user.getString("password_md5");
		return set != null ? set : md5(user.getString("password"));
	}

	private String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			q.put(k, v);
		}
		return q;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
		ex.close();
	}
}
