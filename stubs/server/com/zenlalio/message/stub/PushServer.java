/*
 * Stand-in for the push server of the message SDK (com.zenlalio.message, hosts push.message.example
 * and push2.message.example, port 8090 as config/UrlConstants names them; stubs/hosts maps the names
 * to 127.0.0.1). One plain HTTP server, every request a POST of JSON with one-letter keys:
 *
 *   /msgpush/ur   plain JSON DeviceInfo {a model, b protocol, c imei, d deviceId, ..., n package,
 *                 o push user id}. Registers the device under o; answers {"a":"200"} ({"a":"400"}
 *                 without o).
 *   /msgpush/gpm  gzip JSON DeviceInfo (Content-Encoding: gzip). For a registered device, answers
 *                 {"a":"200","b":"ok","c":{"a":[MsgContent...]}} with each message of the data file
 *                 that this device hasn't had yet (each is given once a device); an unregistered
 *                 device gets {"a":"401","b":"not registered"}. gzip answer when asked (Accept-Encoding).
 *   /msgpush/rp   gzip JSON PushRequest {"b":token,"a":[ReportMessage {a messageId, b type,
 *                 c timestamp, f reportTime, g content, h result, i sessionId, j extra
 *                 (SUCCESS, FAIL, USER_CLEAR), ...}]}. Keeps each report; answers
 *                 {"r1":"200","m2":"ok","r3":"<count>"}.
 *   /icons/<name> (GET) a small PNG, for the message icons.
 *
 * MsgContent as sent: {a id (int, the notification id), b messageId, c type (100 start the app,
 * 101 start an activity, 102 web link, other: user defined), d content (the JSON text of the task's
 * model), e networkRequired "true"/"false", f timestamp}. In the data file (stubs/server/push-data.json,
 * {"messages":[...]}) d may be written as an object; it is sent as its JSON text.
 *
 * Start: java -cp <class path> com.zenlalio.message.stub.PushServer [port [data file]]   (8090 by default)
 * In a test: new PushServer(0).start() ... getReports() ... stop().
 */
package com.zenlalio.message.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class PushServer implements HttpHandler {
	public static final int DEFAULT_PORT = 8090;
	public static final String DEFAULT_DATA = "stubs/server/push-data.json";
	public static final String OK = "200";

	private final int port;
	private final JSONObject data;
	private HttpServer server;
	private ExecutorService executor;

	/** Registered devices by push user id (key o): the DeviceInfo as last sent. */
	private final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
	/** The message ids given to each device. */
	private final Map<String, Set<String>> delivered = new LinkedHashMap<String, Set<String>>();
	/** The reports received, oldest first, each with the token ("token") of its batch. */
	private final List<JSONObject> reports = new ArrayList<JSONObject>();
	/** Every request: "METHOD path". */
	private final List<String> requests = new ArrayList<String>();

	public PushServer() throws IOException {
		this(DEFAULT_PORT);
	}

	public PushServer(int port) throws IOException {
		this(port, defaultData());
	}

	public PushServer(int port, Path dataFile) throws IOException {
		this.port = port;
		this.data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8),
				Feature.OrderedField);
		if (data.getJSONArray("messages") == null) {
			data.put("messages", new JSONArray());
		}
	}

	/** stubs/server/push-data.json, found from the working folder or from -Dbasedir. */
	public static Path defaultData() {
		Path p = Paths.get(DEFAULT_DATA);
		String basedir = System.getProperty("basedir");
		if (!Files.exists(p) && basedir != null) {
			p = Paths.get(basedir).resolve(DEFAULT_DATA);
		}
		return p;
	}

	public synchronized PushServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public synchronized int getPort() {
		return server == null ? port : server.getAddress().getPort();
	}

	/** The live data; a test may add messages (change it only while holding the server's lock). */
	public JSONObject data() {
		return data;
	}

	public synchronized void addMessage(JSONObject message) {
		data.getJSONArray("messages").add(message);
	}

	/** The registered devices: push user id to the DeviceInfo sent. */
	public synchronized Map<String, JSONObject> getDevices() {
		return new LinkedHashMap<String, JSONObject>(devices);
	}

	/** The reports received, oldest first (ReportMessage keys, plus "token"). */
	public synchronized List<JSONObject> getReports() {
		return new ArrayList<JSONObject>(reports);
	}

	/** The reports of one message id whose j (extra) is the given value (SUCCESS, FAIL, USER_CLEAR). */
	public synchronized List<JSONObject> getReports(String messageId, String extra) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : reports) {
			if ((messageId == null || messageId.equals(r.getString("a")))
					&& (extra == null || extra.equals(r.getString("j")))) {
				list.add(r);
			}
		}
		return list;
	}

	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	// ---------------------------------------------------------------------------------------------

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=UTF-8";
		boolean gzipOut = false;
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod().toUpperCase();
			byte[] raw = readAll(ex.getRequestBody());
			String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
			if (enc != null && enc.toLowerCase().contains("gzip")) {
				raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
			}
			String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
			gzipOut = accept != null && accept.toLowerCase().contains("gzip");
			String text = new String(raw, StandardCharsets.UTF_8);
			Object answer;
			synchronized (this) {
				requests.add(method + " " + path);
				if (path.startsWith("/icons/")) {
					answer = null;
				} else if (!"POST".equals(method)) {
					answer = status(405, "POST only");
				} else if (path.endsWith("/msgpush/ur")) {
					answer = register(JSON.parseObject(text));
				} else if (path.endsWith("/msgpush/gpm")) {
					answer = messages(JSON.parseObject(text));
				} else if (path.endsWith("/msgpush/rp")) {
					answer = report(JSON.parseObject(text));
				} else {
					answer = null;
					status = 404;
				}
			}
			if (path.startsWith("/icons/")) {
				body = icon();
				type = "image/png";
				gzipOut = false;
			} else if (answer == null) {
				body = new byte[0];
			} else {
				body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = new byte[0];
			gzipOut = false;
		}
		if (gzipOut && body.length > 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bytes);
			gz.write(body);
			gz.close();
			body = bytes.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
		}
		ex.close();
	}

	private static JSONObject status(String code, String message) {
		JSONObject o = new JSONObject(true);
		o.put("a", code);
		o.put("b", message);
		return o;
	}

	private static JSONObject status(int code, String message) {
		return status(String.valueOf(code), message);
	}

	private JSONObject register(JSONObject device) {
		String id = device == null ? null : device.getString("o");
		if (id == null || id.isEmpty()) {
			return status("400", "no user id");
		}
		devices.put(id, device);
		if (!delivered.containsKey(id)) {
			delivered.put(id, new HashSet<String>());
		}
		JSONObject o = new JSONObject(true);
		o.put("a", OK);
		return o;
	}

	private JSONObject messages(JSONObject device) {
		String id = device == null ? null : device.getString("o");
		if (id == null || !devices.containsKey(id)) {
			return status("401", "not registered");
		}
		Set<String> had = delivered.get(id);
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("messages")) {
			JSONObject m = (JSONObject) o;
			String to = m.getString("to");
			if (to != null && !to.equals(id) && !to.equals(device.getString("n"))) {
				continue;
			}
			String key = m.getString("b");
			if (had.contains(key)) {
				continue;
			}
			had.add(key);
			JSONObject out = new JSONObject(true);
			for (Map.Entry<String, Object> e : m.entrySet()) {
				if ("to".equals(e.getKey())) {
					continue;
				}
				Object v = e.getValue();
				if ("d".equals(e.getKey()) && !(v instanceof String)) {
					v = JSON.toJSONString(v);
				}
				out.put(e.getKey(), v);
			}
			list.add(out);
		}
		JSONObject result = new JSONObject(true);
		result.put("a", list);
		JSONObject answer = status(OK, "ok");
		answer.put("c", result);
		return answer;
	}

	private JSONObject report(JSONObject request) {
		JSONArray list = request == null ? null : request.getJSONArray("a");
		int n = 0;
		if (list != null) {
			for (Object o : list) {
				JSONObject r = (JSONObject) ((JSONObject) o).clone();
				r.put("token", request.getString("b"));
				reports.add(r);
				n++;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("r1", n > 0 ? OK : "400");
		o.put("m2", n > 0 ? "ok" : "no reports");
		o.put("r3", String.valueOf(n));
		return o;
	}

	private static byte[] icon() throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x3366cc));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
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

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		Path file = args.length > 1 ? Paths.get(args[1]) : defaultData();
		PushServer s = new PushServer(port, file).start();
		System.out.println("push stand-in on 127.0.0.1:" + s.getPort());
	}
}
