/*
 * Sends JSON requests to the push server and returns the reply text, or null when the reply is not
 * a usable success. Each public post builds a full URL from a UrlConstants host and a path and
 * funnels into post, which creates a fresh client, adds headers, runs the request, hands a 200
 * reply to readBody and shuts the client down on every path. The gzip forms compress the JSON
 * first and ask for a gzip reply, which readBody decompresses only when the reply marks itself as
 * gzip-encoded. userId is static state that other classes read and write.
 */
package com.zenlalio.message.http;

import android.os.Build;

import com.zenlalio.message.config.UrlConstants;
import com.zenlalio.message.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * HTTP client of the push server. Paths are relative to UrlConstants.host. postJson sends plain
 * JSON; the gzip forms send the JSON gzip-compressed (Content-Encoding: gzip) and read a gzip or
 * plain reply. A reply is returned only for status 200 with a body; otherwise null.
 */
public final class MessageHttpClient {
    /**
     * Both timeouts are in milliseconds, so a connect or a read may each wait up to ten seconds
     * before failing.
     */
    private static int connectTimeout = 10000;
    private static int socketTimeout = 10000;

    /** The device's push user id, the token of the reports. */
    private static String userId;

    private MessageHttpClient() {
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * A new client for every request, carrying both timeouts and a user agent with the Android
     * release, so no connection or setting outlives one post.
     */
    private static HttpClient newClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        HttpProtocolParams.setUserAgent(params, "MSG/1.0.0 (Android " + Build.VERSION.RELEASE + "; Linux)");
        return new DefaultHttpClient(params);
    }

    public static String postJson(String path, String json) throws Exception {
        // Plain JSON, so post adds no gzip headers and readBody will normally read the reply as
        // UTF-8 text.
        return post(UrlConstants.host + path, new StringEntity(json, "UTF-8"), false);
    }

    public static String postGZipJson(String path, String json) throws Exception {
        return postGZip(UrlConstants.host + path, json);
    }

    /** postGZipJson, tried again on UrlConstants.fallbackHost when the host can't be resolved. */
    public static String postGZipJsonWithFallback(String path, String json) throws Exception {
        // An UnknownHostException passes through post uncaught, since only ConnectTimeoutException
        // is rewrapped there, so it reaches this catch; a second failure on the fallback host is
        // thrown to the caller.
        try {
            return postGZip(UrlConstants.host + path, json);
        } catch (UnknownHostException e) {
            Logger.info("MSG", "UnknownHostException!!! postGZipJsonWithFallback");
            return postGZip(UrlConstants.fallbackHost + path, json);
        }
    }

    private static String postGZip(String url, String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream before toByteArray writes its trailer; without the close the
        // body would be an incomplete gzip stream.
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(json.getBytes("UTF-8"));
        gzip.close();
        return post(url, new ByteArrayEntity(bytes.toByteArray()), true);
    }

    private static String post(String url, HttpEntity body, boolean gzip) throws Exception {
        HttpClient httpClient = newClient();
        try {
            HttpPost request = new HttpPost(url);
            request.addHeader("Content-Type", "application/json");
            if (gzip) {
                request.addHeader("Content-Encoding", "gzip");
                request.addHeader("Accept-Encoding", "gzip");
            }
            request.setEntity(body);
            Logger.info("MSG", "post url " + url);
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 with a non-empty body counts; any other status, a null body or an
            // empty string falls through to the null at the end, after the finally.
            if (statusCode == HttpStatus.SC_OK) {
                String responseStr = readBody(response.getEntity());
                if (responseStr != null && responseStr.length() != 0) {
                    return responseStr;
                }
                Logger.info("MSG", "post result Error!=" + responseStr);
            } else {
                Logger.info("MSG", "post not success!!! getStatusCode()=" + statusCode);
            }
        } catch (ConnectTimeoutException e) {
            throw new Exception("post timeout", e);
        } finally {
            // Runs after a reply, a null result or an exception alike, releasing the connections
            // of this one-shot client.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    private static String readBody(HttpEntity entity) throws IOException {
        if (entity == null) {
            return null;
        }
        // Anything not marked as gzip, including a reply with no Content-Encoding header, is read
        // whole as UTF-8 text.
        if (entity.getContentEncoding() == null
                || !entity.getContentEncoding().getValue().contains("gzip")) {
            return EntityUtils.toString(entity, "UTF-8");
        }
        InputStream stream = entity.getContent();
        // A gzip entity with no content stream yields "", which post then treats like an empty
        // reply and answers null.
        if (stream == null) {
            return "";
        }
        // Decompresses and decodes as UTF-8, copying up to 1024 chars at a time into a buffer that
        // grows past its initial 4096 as needed.
        Reader reader = new InputStreamReader(new GZIPInputStream(stream), "UTF-8");
        CharArrayBuffer buffer = new CharArrayBuffer(4096);
        try {
            char[] tmp = new char[1024];
            int l;
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            reader.close();
        }
        return buffer.toString();
    }
}
