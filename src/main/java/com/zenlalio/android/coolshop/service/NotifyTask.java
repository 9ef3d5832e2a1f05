/*
 * Timer task that fetches a JSON notice over HTTP and passes it to NotificationService. Network or
 * non-200 failures, empty bodies and bad JSON are logged or skipped. Otherwise the service's isNew
 * decides from the "time" field whether setCustomNotification receives the whole object.
 */
package com.zenlalio.android.coolshop.service;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时询问服务器的通知 (apk/notice.htm), 比上次显示的通知新时显示它.
 * 在 Timer 的线程上运行, 所以直接用阻塞的连接.
 */
final class NotifyTask extends TimerTask {
	private static final String TAG = "NotifyTask";
	/**
	 * Fixed address, so every run polls the same notice.
	 */
	private static final String NOTICE_URL = "http://m.shop.example/apk/notice.htm";

	final NotificationService service;

	NotifyTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String body;
		try {
			body = fetch(NOTICE_URL);
		} catch (IOException e) {
			Log.e(TAG, "notice request failed: " + e.getMessage());
			return;
		}
		// 没有通知时服务器返回空
		if (body == null || body.trim().length() == 0) {
			return;
		}
		try {
			JSONObject object = new JSONObject(body);
			// A missing "time" throws JSONException, which is logged like any parse error.
			if (service.isNew(object.getString("time"))) {
				service.setCustomNotification(object);
			}
		} catch (JSONException e) {
			Log.e(TAG, "notice parse failed: " + e.getMessage());
		}
	}

	/**
	 * Reads the whole body into memory as UTF-8 text, or returns null when the status is not 200.
	 */
	private static String fetch(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// Each of connect and read waits at most 10 s, so one run cannot block the timer thread
		// indefinitely.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// The connection is disconnected on every path, including the null return and
			// exceptions.
			conn.disconnect();
		}
	}
}
