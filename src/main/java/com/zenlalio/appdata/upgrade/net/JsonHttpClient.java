/*
 * Sends a JSON string by HTTP POST to a base URL plus a path and returns the response body as
 * text. Each call to post builds a new DefaultHttpClient with 10-second connect and read timeouts
 * and shuts its connection manager down in finally, so no connection is reused between calls.
 * readBody turns the entity into a string and decompresses gzip itself when the Content-Encoding
 * says so. A 200 response with a non-empty body returns that body, while other statuses, empty
 * bodies and most failures return null. Connect timeouts and unknown hosts are thrown to the
 * caller as a plain Exception.
 */
package com.zenlalio.appdata.upgrade.net;

import android.os.Build;

import com.zenlalio.appdata.util.CryptoUtil;
import com.zenlalio.appdata.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;

public final class JsonHttpClient {
    /**
     * Public and mutable, so other code can point every later request at another server; post
     * appends the path directly with no separator added.
     */
    public static String baseUrl = "http://updateapi.appdata.example/";
    private static int connectTimeout = 10000;
    private static int socketTimeout = 10000;
    private static int retryCount = 2;

    public static String post(String apiPath, String json) throws Exception {
        String responseStr = null;
        // For example, a path of "resapi/API/repDownResSucNew?key=1" is appended right after the
        // base URL's trailing slash.
        String url = new StringBuilder(String.valueOf(baseUrl)).append(apiPath).toString();

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        // The user agent embeds the device's Android release string.
        HttpProtocolParams.setUserAgent(params, "UAC/1.0.0 (Android " + Build.VERSION.RELEASE + "; Linux)");

        HttpClient httpClient = new DefaultHttpClient(params);

        HttpResponse response = null;

        try {
            HttpPost request = new HttpPost(url);
            request.addHeader("Content-Type", "application/json");
            // The body is encoded as UTF-8, and the Content-Type header carries no charset.
            request.setEntity(new StringEntity(json, "UTF-8"));

            Logger.info("h_update", "postGZipJson url" + url);
            response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity httpEntity = response.getEntity();
                responseStr = readBody(httpEntity);

                // The log shows the body after CryptoUtil.decrypt, so responses are expected in
                // that encrypted form, while the caller still receives the raw string.
                if (responseStr != null && responseStr.length() != 0) {
                    Logger.info("h_update", "response is :"
                            + CryptoUtil.decrypt(responseStr));
                    return responseStr;
                } else
                    Logger.info("h_update", "postJson result Error!="
                            + responseStr);
            } else
                Logger.error("h_update", "post not success!!! getStatusCode()=" + response.getStatusLine().getStatusCode());
        } catch (ConnectTimeoutException connectionException) {
            // Only connect timeouts and unknown hosts are rethrown; the new Exception carries just
            // a message, not the original cause.
            throw new Exception("post Exception");
        } catch (UnknownHostException e) {
            Logger.info("h_update", "UnknownHostException!!! postGZipJsonWithIP");
            throw new Exception("post UnknownHostException");
        } catch (Exception ex) {
            // Every other Exception, including a socket read timeout or an
            // IllegalArgumentException from readBody, is printed here and the method returns null.
            ex.printStackTrace();
        } catch (OutOfMemoryError er) {

        } finally {
            // Runs on every path, including the two rethrows, so each call's client releases its
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException for a null entity, which post's generic handler turns into a
     * null result.
     */
    private static String readBody(HttpEntity entity) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException(
                    "HTTP entity may not be null");
        }
        String body;
        // gzip-encoded bodies are decompressed by hand
        if (entity.getContentEncoding() != null &&
                entity.getContentEncoding().getValue().contains("gzip")) {
            // contains matches any Content-Encoding value that includes "gzip"; an entity with no
            // content stream gives an empty body rather than an error.
            InputStream stream = entity.getContent();
            if (stream == null) {
                body = "";
            } else {

                GZIPInputStream gis = new GZIPInputStream(stream);
                // The content length is the compressed size and is used only as the buffer's
                // starting capacity, which grows as text is appended.
                if (entity.getContentLength() > Integer.MAX_VALUE) {
                    throw new IllegalArgumentException(
                            "HTTP entity too large to be buffered in memory");
                }
                int i = (int) entity.getContentLength();
                // A negative length means the size is unknown, for example -1, and then 4096 chars
                // is the starting capacity.
                if (i < 0) {
                    i = 4096;
                }
                // The charset comes from the entity's Content-Type, with UTF-8 used when none is
                // declared.
                String charset = EntityUtils.getContentCharSet(entity);
                if (charset == null) {
                    charset = "UTF-8";
                }
                if (charset == null) {
                    charset = "ISO-8859-1";
                }
                Reader reader = new InputStreamReader(gis, charset);
                CharArrayBuffer buffer = new CharArrayBuffer(i);
                try {
                    // Reads 1024 chars at a time until end of stream; closing the reader also
                    // closes the gzip stream and the entity stream beneath it.
                    char[] tmp = new char[1024];
                    int l;
                    while ((l = reader.read(tmp)) != -1) {
                        buffer.append(tmp, 0, l);
                    }
                } finally {
                    reader.close();
                }
                body = buffer.toString();
            }
        } else {
            // EntityUtils decodes with the entity's declared charset and falls back to UTF-8 when
            // none is given.
            body = EntityUtils.toString(entity, "UTF-8");
        }
        return body;
    }
}
