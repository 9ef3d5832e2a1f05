package com.zalrelor.uac.android.common.http;

import com.zalrelor.uac.android.common.util.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Raw byte transfers: uploading a file body and downloading a file. Both run on the calling
 * thread and report through their listener: rcode 0 with the answer's bytes, the HTTP status
 * when it is not 200, or 1 when no host answers.
 */
public class HTTPTransporter {
	private static final String TAG = "HTTPTransporter";

	public interface OnRequestListener {
		void onRequest(int rcode, byte[] data);
	}

	public interface OnDownloadListener {
		void onDownload(int rcode, byte[] data);
	}

	public static HTTPTransporter createTransporter() {
		return new HTTPTransporter();
	}

	public void upload(String[] hosts, String path, byte[] data, Map<String, String> headers, OnRequestListener listener) {
		int rcode = 1;
		byte[] answer = null;
		for (String host : hosts) {
			String url = Host.join(host, path);
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(HTTPAgent.TIMEOUT);
				conn.setReadTimeout(HTTPAgent.TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (headers != null) {
					for (Map.Entry<String, String> h : headers.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
				}
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
				int status = conn.getResponseCode();
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				answer = in == null ? new byte[0] : HTTPAgent.readAll(in);
				rcode = status == HttpURLConnection.HTTP_OK ? 0 : status;
				break;
			} catch (IOException e) {
				LOG.w(TAG, "[url:" + url + "] upload failed(IOException) " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		if (listener != null) {
			listener.onRequest(rcode, answer);
		}
	}

	public void download(String url, OnDownloadListener listener, Object tag) {
		int rcode = 1;
		byte[] data = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(HTTPAgent.TIMEOUT);
			conn.setReadTimeout(HTTPAgent.TIMEOUT);
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				data = HTTPAgent.readAll(conn.getInputStream());
				rcode = 0;
			} else {
				rcode = status;
			}
		} catch (IOException e) {
			LOG.w(TAG, "[url:" + url + "][tag:" + tag + "] download failed(IOException) " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (listener != null) {
			listener.onDownload(rcode, data);
		}
	}
}
