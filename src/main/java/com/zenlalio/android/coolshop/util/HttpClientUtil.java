/*
 * Holds the one AsyncHttpClient shared by the app, with a 10-second timeout. It also keeps the
 * cookie store attached to that client and the Handler that CartCountHandler signals.
 * setCookieStore creates the client if needed before attaching the store. clearCookies empties the
 * store and drops the reference, so getCookies then returns null.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicHeader;

public class HttpClientUtil {
	private static AsyncHttpClient client = null;
	private static PersistentCookieStore cookieStore;
	public static final Header cacheHitHeader = new BasicHeader("CACHE_HIT_HEADER", "hit");
	static Handler handler;

	public static synchronized AsyncHttpClient getClient() {
		if (null == client) {
			client = new AsyncHttpClient();
			client.setTimeout(10 * 1000);
		}
		return client;
	}

	public static void setCookieStore(PersistentCookieStore store) {
		cookieStore = store;
		if (client == null)
			client = getClient();
		client.setCookieStore(cookieStore);
	}

	public static List<Cookie> getCookies() {
	    return cookieStore == null ? null : cookieStore.getCookies();
	}
	
	public static void clearCookies() {
		if (cookieStore != null) {
		    cookieStore.clear();
		    cookieStore = null;
		}
	}

	public static void setHandler(Handler mHandler) {
		handler = mHandler;
	}

	public static void fetchCartInfo() {
		// The reply goes to CartCountHandler, which sets UrlConfig.mode and sends message 1 to
		// handler, so setHandler must have run first.
		getClient().get("http://m.shop.example/wapOrder/wapShopCartAction!showCartInfo.do", new CartCountHandler());
	}

}
