/*
 * Coordinates login, logout and login-status checks. Calls to the account client run as Runnable
 * tasks on ShopApplication's thread pool. Shop-server requests go through HttpClientUtil's shared
 * client, each with its own response handler. A ticket login reloads the saved cookies, posts the
 * ticket and, without waiting for that reply, requests an access token. Logout clears cookies and
 * stored login fields, then calls the server's logout URL. The context field is shared with those
 * tasks and handlers for preferences, toasts and connectivity checks.
 */
package com.zenlalio.android.coolshop.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.ui.ShopApplication;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class LoginOrLogoutUtil {
	private final String tag = "LoginOrLogoutUtil";
	Context context;

	// Reloads the persisted cookies into the shared HTTP client.
	static void reloadCookieStore(LoginOrLogoutUtil util) {
		// Each call builds a new store from the cookies saved in preferences and makes it the
		// client's store, replacing any earlier one.
		PersistentCookieStore cookieStore = new PersistentCookieStore(util.context.getApplicationContext());
		HttpClientUtil.setCookieStore(cookieStore);
		cookieStore.getCookies();
		restoreCookieDomains(cookieStore);
	}

	/** cookies read back from prefs lose their Domain attribute, without which httpclient 4.5 sends them to no subdomain */
	public static void restoreCookieDomains(PersistentCookieStore cookieStore) {
		// Casts each cookie to BasicClientCookie, so the store must hold only that type or a
		// ClassCastException stops the loop.
		for (Cookie cookie : cookieStore.getCookies()) {
			((BasicClientCookie) cookie).setAttribute(ClientCookie.DOMAIN_ATTR, cookie.getDomain());
		}
	}

	public LoginOrLogoutUtil(Context context) {
		super();
		this.context = context;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void loginByUser(final Activity activity) {
		ShopApplication.getInstance().threadPool.execute(new LoginByUserTask(this, activity));
	}

	public final void fetchUserInfo(final String uid, final String tkt, final boolean saveLogin) {
		// saveLogin picks the event UserInfoListener posts. When true it posts type 0 with name,
		// uid and ticket; otherwise it posts type 6.
		ShopApplication.getInstance().threadPool.execute(new UserInfoTask(this, uid, tkt, saveLogin));
	}

	public final void loginWithTicket(String uid, String userName, String tkt) {
		if (isNetworkAvailable()) {
			reloadCookieStore(this);

			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("userName", userName);
			params.put("tkt", tkt);
			TextHttpResponseHandler2 handler = new LoginResponseHandler(this, userName, uid, tkt);
			// LoginResponseHandler treats an rtnCode of "0" as a failed login.
			HttpClientUtil.getClient().post("http://m.shop.example/apk/login.htm", params, handler);
			ShopApplication.getInstance().threadPool.execute(new AccessTokenTask(this, uid, tkt));
		} else {
			Toast.makeText(context, context.getString(R.string.net_unavailable), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets persisted and in-memory login state without contacting the account client or the shop
	 * server.
	 */
	public final void clearLoginState() {
		PrefsUtil.remove(context, "userInfo", "key_login_mall_response");
		HttpClientUtil.clearCookies();
		ShopApplication.isLogin = false;
		ShopApplication.userName = "";
		PrefsUtil.remove(context, "userInfo", "token");
		ShopApplication.tokenKey = "";
	}

	public final void logout() {
		ShopApplication.getInstance().threadPool.execute(new LogoutTask(this));
		ShopApplication.clearCookies(context.getApplicationContext());
		// Each of these calls blanks the same key, key_login_mall_info, in a different preferences
		// file; only the file name changes.
		PrefsUtil.putString(context, "userLogin", "key_login_mall_info", "");
		PrefsUtil.putString(context, "JSESSIONID", "key_login_mall_info", "");
		PrefsUtil.putString(context, "CP_SW_U_Id", "key_login_mall_info", "");
		PrefsUtil.putString(context, "W_CP_T_Id", "key_login_mall_info", "");
		PrefsUtil.putString(context, "rememberUserNickName", "key_login_mall_info", "");
		PrefsUtil.putString(context, "isHasLogin", "key_login_mall_info", "");
		HttpClientUtil.getClient()
				.get("http://m.shop.example/apk/logout.htm", new LogoutResponseHandler(this));
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net != null && net.isAvailable()) {
			return true;
		}
		return false;
	}

	public final void checkLoginStatus(final Activity activity) {
		reloadCookieStore(this);
		// Any successful reply makes LoginStatusHandler start loginByUser; a failure shows a
		// network-busy toast.
		HttpClientUtil.getClient().get(
				"http://m.shop.example/apk_my/loginStatus.htm", new LoginStatusHandler(this, activity));
	}
}
