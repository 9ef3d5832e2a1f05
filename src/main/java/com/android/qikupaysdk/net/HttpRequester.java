/*
 * Sends one blocking HTTP POST of a JSON body to the payment server and returns the reply together
 * with its signature header. send picks the base URL, checks that it looks like an http URL, and
 * opens the connection with openPostConnection. It then checks the status with openResponseStream,
 * reads the text with readBody and wraps it in a SignedResponse. The instance fields hold the
 * connection, stream and result of the most recent send. baseUrl is static, so it is shared by
 * every instance and rewritten at the start of each send.
 */
package com.android.qikupaysdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.qikupaysdk.ServerConfig;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public final class HttpRequester {

    /**
     * Shared by all instances. send overwrites it before openPostConnection reads it, so the URL
     * that send checks and the URL actually opened are built from the same value.
     */
    private static String baseUrl = ServerConfig.baseUrlPort;
    private HttpURLConnection connection = null;
    private InputStream responseStream = null;
    private SignedResponse response = null;

    public HttpRequester() {
    }

    /**
     * Only 200 and 302 count as success; any other code throws an IOException whose message
     * carries the code. On failure the stream field is closed and cleared before rethrowing. On
     * success the returned stream is the same object stored in responseStream, so send's finally
     * block can close it.
     */
    private InputStream openResponseStream(HttpURLConnection httpUrlConn) throws IOException {
        InputStream is = null;
        try {
            int response = httpUrlConn.getResponseCode();
            boolean bl = response == 200 || response == 302;
            if (!bl) throw new IOException("connecting to the server error occurs,response code = " + response);
            responseStream = httpUrlConn.getInputStream();
            is = responseStream;
        } catch (IOException e) {
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
                responseStream = null;
            } catch (Exception react) {
            }
            throw e;
        }
        return is;
    }

    /**
     * Decodes the stream as UTF-8 and joins the lines with no separator, so a body of "a\nb" comes
     * back as "ab". Returns null for a null stream or for any read error.
     */
    private static String readBody(InputStream in) {
        String body = null;
        try {
            if (in != null) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer buf = new StringBuffer();
                for (String line = ""; (line = rd.readLine()) != null; ) {
                    buf.append(line);
                }
                body = buf.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return body;
    }

    /**
     * The target is baseUrl followed directly by action, with no separator added, unless urls has
     * a first element. send always passes an empty array, so the computed URL is used. On any
     * failure the connection is disconnected and null is returned, and the output stream is closed
     * in finally on every path.
     */
    private static HttpURLConnection openPostConnection(String action, Hashtable props, byte[] body, String[] urls) {
        OutputStream os = null;

        String postUrl = baseUrl + action;
        HttpURLConnection poster = null;
        SdkLog.debug("final URL == " + postUrl);

        String transUrl = urls != null && urls.length > 0 ? urls[0] : postUrl;

        try {
            poster = (HttpURLConnection) new URL(transUrl).openConnection();
            poster.setRequestProperty("Accept-Charset", "UTF-8");
            poster.setDoOutput(true);
            poster.setRequestMethod("POST");
            poster.setRequestProperty("Content-Type", "application/octet-stream");
            // Gives up after 2 seconds if the connection cannot be made, and after 20 seconds of
            // waiting for data.
            poster.setConnectTimeout(2000);
            poster.setReadTimeout(20000);

            if (props != null) {

                // Every value is written under the one header Body-Sign, whatever its key, so with
                // several entries only the last one set remains. RequestTask puts exactly one
                // entry.
                for (Enumeration e = props.keys(); e.hasMoreElements(); ) {
                    String key = (String) e.nextElement();
                    poster.setRequestProperty("Body-Sign", (String) props.get(key));
                }
            }
            if (body != null) {
                poster.setRequestProperty("Content-Length", Integer.toString(body.length));
                os = poster.getOutputStream();
                os.write(body, 0, body.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (poster != null) {
                poster.disconnect();
            }
            poster = null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return poster;
    }


    /**
     * Returns true only when the ConnectivityManager exists, reports an active network and that
     * network's state is CONNECTED. Every other case returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected;
        if (cm == null) {
            connected = false;
		} else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
            	SdkLog.debug(" isNetworkAvailable2 network is connected! ");
            	 connected = info.getState() == NetworkInfo.State.CONNECTED;
			} else {
                connected = false;
            }
        }
        
        SdkLog.debug(" isNetworkAvailable2 rst = " + connected);
        return connected;
    }
    
    public final SignedResponse send(String service, String pkg, Hashtable props) {
		// Switches to the backup server whenever ToolUtils reports its test file, and back to the
		// normal server otherwise. The check runs on every call.
		if (ToolUtils.isTestFileExist()) {
			baseUrl = ServerConfig.backupBaseUrlPort;
		} else {
			baseUrl = ServerConfig.baseUrlPort;
		}
        String url = baseUrl + service;
        // Both checks throw IllegalArgumentException before any connection is opened. A URL
        // lacking "://" fails the first check; one with "://" that does not begin with "http"
        // fails the second.
        if (url.indexOf("://") == -1) {
            throw new IllegalArgumentException(url + " is not an right http url,no '://'");
        } else if (!url.startsWith("http")) {
            throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");
        } else {
            try {
                String[] urls = {};
                byte[] body = pkg.getBytes("UTF-8");
                // The service name is passed as the action, so openPostConnection rebuilds the
                // same URL that was just checked.
                this.connection = openPostConnection(service, props, body, urls);
                InputStream responseStream = this.openResponseStream(this.connection);

                if (this.connection == null) {
                    return null;
                } else {
                    String bodyJason = readBody(responseStream);
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.parseJson(bodyJason);
                    // 命令号为32768的响应不带签名
                    if (baseResponse.CommandID == 32768)
                    {
                    	// Replies whose parsed CommandID is 32768 are returned at once with no
                    	// signature and the command ID preset, without being stored in the
                    	// response field.
                    	SignedResponse unsignedResponse = new SignedResponse(bodyJason);
                    	unsignedResponse.setCommandId(32768);
                    	return unsignedResponse;
					}
                    // The server's signature comes from the Body-Sign response header and is
                    // verified later by RequestTask.
                    String signs = this.connection.getHeaderField("Body-Sign");
                    this.response = new SignedResponse(signs, bodyJason);
                }
            } catch (Exception e) {
                // Any exception drops and clears the connection and falls through to return the
                // response field, which stays null unless an earlier call on this instance set it.
                try {
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                } catch (Exception disconnectError) {
                    disconnectError.printStackTrace();
                } finally {
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                    this.connection = null;
                }
            } finally {
                // Runs on every path, including the early returns, closing the stream stored by
                // openResponseStream and disconnecting.
                try {
                    if (this.responseStream != null) {
                        this.responseStream.close();
                    }
                } catch (IOException closeError) {
                }
                this.responseStream = null;
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            }
            return this.response;
        }
    }
}
