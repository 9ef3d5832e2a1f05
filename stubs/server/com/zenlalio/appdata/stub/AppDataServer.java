/*
 * Stand-in for the appdata server of the download/analytics SDK (com.zenlalio.appdata, host
 * updateapi.appdata.example, JsonHttpClient.baseUrl, port 80). Every request is a POST whose body is
 * the SDK's CryptoUtil form of a JSON object (Base64 of its UTF-8 text):
 *
 *   /resapi/API/repEventNew?key=1       analytics report {id, version, deviceInfo{appkey, versionname,
 *                                       imei, ...}, data:[{name, message?, time, duration, mode, flags}]}
 *   /resapi/API/repDownResSucNew?key=1  finished download {id, version, deviceInfo{appkey, sn, meid,
 *                                       imsi, ...}, data{packagename, resname, versionname,
 *                                       oldversionname, signature, category, sId}}
 *
 * It keeps each report (getEvents, getDownloadReports) and answers, in the same form,
 * {"result":"ok","count":<events taken>}; other paths get 404.
 *
 * Port 80 is shared with the shop's stand-in (stubs/server/com/zenlalio/stub/ShopServer), so this class
 * is also an HttpHandler that a server listening there can hand the requests for
 * updateapi.appdata.example to; alone: new AppDataServer(port).start() ... stop().
 */
package com.zenlalio.appdata.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AppDataServer implements HttpHandler {
	public static final int DEFAULT_PORT = 80;

	private final int port;
	private HttpServer server;
	private ExecutorService executor;

	private final List<JSONObject> eventReports = new ArrayList<JSONObject>();
	private final List<JSONObject> events = new ArrayList<JSONObject>();
	private final List<JSONObject> downloadReports = new ArrayList<JSONObject>();

	public AppDataServer(int port) {
		this.port = port;
	}

	public synchronized AppDataServer start() throws IOException {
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

	/** Every analytics event received, oldest first ({name, time, duration, mode, flags}). */
	public synchronized List<JSONObject> getEvents() {
		return new ArrayList<JSONObject>(events);
	}

	/** The analytics reports as received (each with its deviceInfo and data). */
	public synchronized List<JSONObject> getEventReports() {
		return new ArrayList<JSONObject>(eventReports);
	}

	/** The finished-download reports, oldest first. */
	public synchronized List<JSONObject> getDownloadReports() {
		return new ArrayList<JSONObject>(downloadReports);
	}

	static String wrap(String json) {
		return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
	}

	static String unwrap(String body) {
		return new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String answer = null;
		try {
			String path = ex.getRequestURI().getPath();
			String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
				status = 405;
			} else if (path.endsWith("/resapi/API/repEventNew")) {
				JSONObject report = JSON.parseObject(unwrap(text));
				JSONArray data = report.getJSONArray("data");
				int n = data == null ? 0 : data.size();
				synchronized (this) {
					eventReports.add(report);
					for (int i = 0; i < n; i++) {
						events.add(data.getJSONObject(i));
					}
				}
				answer = "{\"result\":\"ok\",\"count\":" + n + "}";
			} else if (path.endsWith("/resapi/API/repDownResSucNew")) {
				JSONObject report = JSON.parseObject(unwrap(text));
				synchronized (this) {
					downloadReports.add(report);
				}
				answer = "{\"result\":\"ok\",\"count\":1}";
			} else {
				status = 404;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 400;
			answer = null;
		}
		byte[] body = answer == null ? new byte[0] : wrap(answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
		}
		ex.close();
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
		AppDataServer s = new AppDataServer(port).start();
		System.out.println("appdata stand-in on 127.0.0.1:" + s.getPort());
	}
}
