/*
 * Hosts a pull-to-refresh WebView showing the shop's activity page, whose JavaScript can call back
 * into this fragment. onCreateView installs a UiHandler in the application and sends message 2.
 * Message 2 runs loadContent, which shows a no-network panel when offline and otherwise runs
 * DiscountErrorCheckRunnable on the shared thread pool. Message 1 shows the busy/retry panel, 3
 * switches the pager to page 1, and 4 configures the WebView, copies HTTP client cookies into it
 * and loads UrlConfig.activityUrl. PageClient keeps shop-host links inside the WebView and hands
 * all others to the system.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.pullrefresh.util.PullToRefreshWebView;
import com.zenlalio.android.coolshop.ui.BaseFragment;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.android.coolshop.ui.widget.ExceptionLayout;
import com.zenlalio.android.coolshop.util.EventHolders;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class DiscountFragment extends BaseFragment {
	
	WebView webView;
	private ViewPager viewPager;
	private PullToRefreshWebView pullToRefreshWebView;
	private ExceptionLayout exceptionLayout;
	private ProgressBar progressBar;
	private Activity activity;
	public DiscountFragment(){
	}
	public DiscountFragment(ViewPager viewPager,Activity activity){
		this.viewPager = viewPager;
		this.activity = activity;
	}
	/**
	 * Static, so every instance shares it and it outlives this one. It is cleared on each failure
	 * path and set in onPageFinished.
	 */
	public static boolean mHasLoadedOnce = false;
	private boolean isVisibleToUser = false;//该fragment默认是不可显示的
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Log.e("DiscountFragment", isVisible()+" "+isVisibleToUser);
		if(isVisibleToUser){
			this.isVisibleToUser = true;
		}
		if(isVisibleToUser&&!mHasLoadedOnce){
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregister in onDestroy, and onEventMainThread gives
		// EventBus a subscriber method for EmptyEvent.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(EventHolders.EmptyEvent event) {
	}
	Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The handler is created on the main thread and published through ShopApplication, so code
		// outside this fragment can send it the message codes below. toCategory also depends on it
		// being set.
		handler = new UiHandler();
		ShopApplication.getInstance().setHandler(handler);
		
		View view = inflater.inflate(R.layout.fragment_discount, container, false);
		pullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.pull_webView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		pullToRefreshWebView.setOnRefreshListener(new DiscountRefreshListener(this));
		webView = (WebView) pullToRefreshWebView.getRefreshableView();
		exceptionLayout = (ExceptionLayout) view.findViewById(R.id.exception_layout);
		
		// Sending message 2 rather than calling loadContent directly runs the load after this
		// method returns, once all view fields are assigned.
		handler.sendEmptyMessage(2);
		return view;
	}
	private final class UiHandler extends Handler {
		@SuppressLint("NewApi")
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					mHasLoadedOnce = false;
					webView.setVisibility(View.GONE);
					pullToRefreshWebView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					exceptionLayout.showBusyRefresh();
					exceptionLayout.actionButton.setOnClickListener(new DiscountRetryClickListener(DiscountFragment.this));
					break;
				case 2:
					loadContent();
					break;
				case 3:
					// viewPager is null when the no-argument constructor was used, and then the
					// tab switch is skipped.
					if(viewPager!=null){
						viewPager.setCurrentItem(1);
					}
					break;
				case 4:
					webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
					// Pages are always fetched from the network, while DOM storage, app cache and
					// databases use the directory chosen below.
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					webView.getSettings().setDomStorageEnabled(true);
					webView.getSettings().setAppCacheEnabled(true);
					webView.getSettings().setDatabaseEnabled(true);
					File cacheDir = getActivity().getExternalFilesDir("webcache");
					// The external "webcache" files directory is preferred, with the internal
					// cache directory used when external storage returns null.
					String dir = (cacheDir != null ? cacheDir : getActivity().getCacheDir()).toString();
					webView.getSettings().setDatabasePath(dir);
					webView.getSettings().setAppCachePath(dir);
					
					webView.getSettings().setBuiltInZoomControls(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.getSettings().setBlockNetworkImage(false);
					webView.getSettings().setJavaScriptEnabled(true);
					// Exposes this fragment's @JavascriptInterface methods (LoginKuYun,
					// toOrderPage, getdevices, toCategory) to page script as the global object
					// "fragment".
					webView.addJavascriptInterface(DiscountFragment.this, "fragment");
					webView.setWebViewClient(new PageClient());
					if(ShopApplication.shareCookies){
						// 设置Cookie
						CookieSyncManager.createInstance(getActivity().getApplicationContext());
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.setAcceptCookie(true);
						List<Cookie> cookies = HttpClientUtil.getCookies();
						// On KitKat and later only session cookies are cleared before copying.
						// Older versions clear all cookies.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							cookieManager.removeSessionCookie();
						}else{
							cookieManager.removeAllCookie();
						}
						if(!cookies.isEmpty()){
							String host = cookies.get(0).getDomain();
							
							for (Cookie cookie : cookies) {
								// Each client cookie is re-serialised, e.g. name "sid" with value
								// "abc", domain ".shop.example" and path "/" becomes "sid=abc;
								// domain=.shop.example; path=/". Every cookie is stored under the
								// .shop.example URL.
								String value = cookie.getName()+"="+cookie.getValue()+"; domain="+cookie.getDomain()+"; path="+cookie.getPath();
								cookieManager.setCookie(".shop.example", value);
							}
							// Syncing flushes the copied cookies before the page load below, so
							// the first request already carries them.
							CookieSyncManager.getInstance().sync();
						}
					}
					
					webView.setVisibility(View.VISIBLE);
					pullToRefreshWebView.setVisibility(View.VISIBLE);
					exceptionLayout.setVisibility(View.GONE);
					webView.loadUrl(UrlConfig.activityUrl);
					break;
			}
		}
	}

	@JavascriptInterface
	public void LoginKuYun() {
		// JavaScript interface calls arrive on a WebView background thread, so the login step is
		// posted to the view's UI thread.
		webView.post(new DiscountLoginRunnable(this));
	}
	
	private final String separator = "&";
	private final String titleParam = "titleApk=";
	
	/**
	 * Returns the URL-decoded value of the titleApk parameter, or an empty string when absent.
	 * Example: in "p?a=1&titleApk=Sale%20Day&b=2" the offset skips the 9 characters of
	 * "titleApk=". The value ends at the next '&', giving "Sale%20Day", which decodes to "Sale
	 * Day". When no '&' follows, the rest of the URL is taken.
	 */
	private static String extractTitle(String url) {
		int offset = url.indexOf("titleApk=");
		String ret = "";
		if (offset == -1) {
			ret = "";
		}else {
			offset += 9;
			String temp = url.substring(offset, url.length());
			int index = temp.indexOf("&");
			ret = temp.substring(0, index==-1?temp.length():index);
			try {
				// If decoding throws UnsupportedEncodingException, the value is returned still
				// encoded.
				ret = URLDecoder.decode(ret, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Log.e("debug", "UnsupportedEncodingException=="+e.getMessage());
			}
		}
		return ret;
	}
	
	@JavascriptInterface
	public void toOrderPage(String url) {
		// Opens the given URL in WebViewActivity, titled from its titleApk parameter.
		String title = extractTitle(url);
		Intent intent = new Intent();
		intent.setClass(getActivity(), WebViewActivity.class);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("title", title);
		intent.putExtra("Url", url);
		getActivity().startActivity(intent);
	}
	@JavascriptInterface
	public String getdevices() {
		// Lets page script detect that it runs inside the Android app.
		return "android";
	}
	
	@JavascriptInterface
	public void toCategory() {
		// Goes through message 3 so the pager switch happens on the UI thread rather than the
		// JavaScript bridge thread.
		handler.sendEmptyMessage(3);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(pullToRefreshWebView!=null){
			// This is null when onCreateView never ran.
			pullToRefreshWebView.stopScroll();
		}
		EventBus.getDefault().unregister(this);
	}
	
	private final class PageClient extends WebViewClient {
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Shop hosts load in this WebView, and every other URL, including non-http schemes,
			// goes out as an ACTION_VIEW intent. Both branches return true, so the WebView never
			// navigates on its own.
			if (isShopUrl(url)) {
				view.loadUrl(url);
				return true;
			}
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK lets the intent start even when the view's context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// When no installed app can open the link, it is dropped and only logged.
				Log.e("DiscountFragment", "no activity for " + url);
			}
			return true;
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Only a finished page sets the shared flag. The progress bar is hidden and the
			// pull-to-refresh gesture is ended here.
			mHasLoadedOnce = true;//页面加载完成后才为true
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);//隐藏进度条
			pullToRefreshWebView.onRefreshComplete();
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Mirrors message 1, so a load error shows the same retry panel as a failed pre-check.
			mHasLoadedOnce = false;
			webView.setVisibility(View.GONE);
			pullToRefreshWebView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			exceptionLayout.showBusyRefresh();
			exceptionLayout.actionButton.setOnClickListener(new DiscountRetryClickListener(DiscountFragment.this));
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	/**
	 * Matching is case-insensitive. Returns true for the host of UrlConfig.activityUrl, for
	 * shop.example itself and for any subdomain such as m.shop.example. Returns false for a null
	 * URL or one without a host, such as a mailto: link. A host like notshop.example fails because
	 * the suffix check includes the leading dot.
	 */
	private static boolean isShopUrl(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		String startHost = UrlConfig.activityUrl == null ? null : Uri.parse(UrlConfig.activityUrl).getHost();
		if (startHost != null && host.equals(startHost.toLowerCase(Locale.US))) {
			return true;
		}
		return host.equals("shop.example") || host.endsWith(".shop.example");
	}

	@SuppressLint("NewApi")
	protected final void loadContent() {
		// Offline, the page is hidden and the panel gets two listeners: one for taps on the panel
		// and one for its action button.
		if (!ShopApplication.isNetworkAvailable(getActivity())) {
			/**
			 * 首先检查网络，没有网络则显示无网络提示
			 */
			mHasLoadedOnce = false;
			webView.setVisibility(View.GONE);
			pullToRefreshWebView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			exceptionLayout.showNoNetwork();
			exceptionLayout.setOnClickListener(new DiscountReloadClickListener(this));
			exceptionLayout.actionButton.setOnClickListener(new WifiSettingsClickListener(this));
		} else {
			/**
			 * 有网络时在线程池中执行异步任务
			 */
			ShopApplication.getInstance().threadPool.execute(new DiscountErrorCheckRunnable(this));
		}
	}
	
	/**
	 * Sends a blocking HEAD request with a new DefaultHttpClient and returns the status code, or
	 * -1 on any IOException. Because it blocks, callers must run it off the main thread.
	 */
	static int getStatusCode2(String url) {
		int code = -1;
		try {
			HttpHead head = new HttpHead(url);
			HttpResponse r = new DefaultHttpClient().execute(head);
			StatusLine status = r.getStatusLine();
			code = status.getStatusCode();
		} catch (IOException e) {
		}
		return code;
	}
}
