/*
 * Tests the discount tab, a pull-to-refresh WebView page, under Robolectric with a local shop
 * server. openDiscount builds TabMainActivity, lets it run for three seconds, and takes item 2
 * from the pager's adapter; the tabs field keeps that activity for pager and started-activity
 * checks. The tests cover the HEAD request before loading, session cookie sharing, the error view
 * and retry, reload on a handler message, the pull-down gesture, and the calls and links the
 * page's scripts use.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.pullrefresh.util.PullToRefreshWebView;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.android.coolshop.ui.widget.ExceptionLayout;
import com.zenlalio.android.coolshop.util.PrefsUtil;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscountFragmentTest {
    /**
     * PAGE is host plus path with no scheme, the form in which the server keys its pages and in
     * which a request's host and path are joined.
     */
    private static final String PAGE = "m.shopvendor.example/wap/m_activity.html";
    private ShopServer server;
    private TabMainActivity tabs;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DiscountFragment openDiscount() throws Exception {
        tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Three seconds let the HEAD request and the first load finish before a test reads the
        // fragment.
        Start.settle(3000);
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
        return (DiscountFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
    }

    private static String loaded(DiscountFragment discount) {
        return shadowOf(discount.webView).getLastLoadedUrl();
    }

    /** The tab HEADs activityUrl and loads it in a view that fills the tab, with the saved session cookie shared into CookieManager. */
    @Test
    public void loadsActivityPageWithSharedCookies() throws Exception {
        // A session saved before the tab opens is copied into CookieManager for the shop domain as
        // JSESSIONID=s-42.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "JSESSIONID", "key_login_mall_info", "s-42");
        DiscountFragment discount = openDiscount();
        assertEquals(UrlConfig.activityUrl, loaded(discount));
        assertSame(discount, shadowOf(discount.webView).getJavascriptInterface("fragment"));
        View pull = discount.getView().findViewById(R.id.pull_webView);
        // A height over 100 shows the pull view was laid out to fill the tab, and the WebView's
        // parent has that same height.
        assertTrue(pull.getHeight() > 100);
        assertEquals(pull.getHeight(), ((View) discount.webView.getParent()).getHeight());
        boolean headed = false;
        for (ShopServer.Request r : server.getRequests()) {
            // A HEAD request is found by its method and by its host plus path equalling PAGE.
            headed |= r.method.equals("HEAD") && (r.host + r.path).equals(PAGE);
        }
        assertTrue(headed);
        assertTrue(CookieManager.getInstance().getCookie(".shop.example").contains("JSESSIONID=s-42"));
    }

    /** A 404 shows the error view; retry checks again and loads; message 2 (after login) reloads. */
    @Test
    public void notFoundShowsErrorViewAndRetryLoads() throws Exception {
        String page;
        // The page is removed from the server's data inside synchronized (server) and kept so it
        // can be put back later. Without it the HEAD request gets a 404.
        synchronized (server) {
            page = (String) server.data().getJSONObject("pages").remove(PAGE);
        }
        DiscountFragment discount = openDiscount();
        ExceptionLayout error = (ExceptionLayout) discount.getView().findViewById(R.id.exception_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, discount.webView.getVisibility());
        // Nothing was ever loaded, so the last loaded URL is null.
        assertNull(loaded(discount));

        synchronized (server) {
            server.data().getJSONObject("pages").put(PAGE, page);
        }
        // Retry repeats the HEAD request; with the page restored, the error view hides and the
        // WebView loads activityUrl.
        error.actionButton.performClick();
        Start.settle(2000);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, discount.webView.getVisibility());
        assertEquals(UrlConfig.activityUrl, loaded(discount));

        // Loading about:blank first makes the reload triggered by message 2 visible.
        discount.webView.loadUrl("about:blank");
        ShopApplication.getInstance().getHandler().sendEmptyMessage(2);
        Start.settle(2000);
        assertEquals(UrlConfig.activityUrl, loaded(discount));
    }

    /** Pulling the page down past its header reloads activityUrl; the page's end folds the header again. */
    @Test
    public void pullDownReloads() throws Exception {
        DiscountFragment discount = openDiscount();
        PullToRefreshWebView pull = (PullToRefreshWebView) discount.getView().findViewById(R.id.pull_webView);
        discount.webView.loadUrl("about:blank");
        // As the window delivers a pull when the page takes the touch: the down and first move pass
        // through onInterceptTouchEvent, which takes the gesture; the rest go to onTouchEvent.
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The down at y 10 and the move to y 60 go to
        // onInterceptTouchEvent, which returns true on the move to take the gesture.
        pull.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        assertTrue(pull.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 60, 0)));
        // Ten moves, at y 110 through 560 in steps of 50, drag the header past its height before
        // the release at y 600.
        for (int y = 110; y <= 600; y += 50) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The release is handled and starts the refresh, which reloads activityUrl.
        assertTrue(pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0)));
        Start.settle(1000);
        assertEquals(UrlConfig.activityUrl, loaded(discount));
        // A negative scrollY means the header is still showing while the page loads.
        assertTrue(pull.getScrollY() < 0);
        // onPageFinished is called on the client directly, as if the load had ended; after it the
        // header folds back to a scrollY of 0.
        shadowOf(discount.webView).getWebViewClient().onPageFinished(discount.webView, UrlConfig.activityUrl);
        Start.settle(1000);
        assertEquals(0, pull.getScrollY());
    }

    /** The page's "fragment" interface (toCategory, toOrderPage, getdevices, LoginKuYun) and links: shop links stay in the view, others go to ACTION_VIEW. */
    @Test
    public void javaScriptInterfaceAndLinks() throws Exception {
        DiscountFragment discount = openDiscount();
        discount.toCategory();
        Start.settle(200);
        // toCategory switches the pager to index 1, the category tab.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());

        String order = "http://m.shop.example/wap/order/m_order.html?titleApk=%E8%AE%A2%E5%8D%95&from=apk";
        discount.toOrderPage(order);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order, next.getStringExtra("Url"));
        // The title extra is the order URL's titleApk parameter after percent-decoding.
        assertEquals("订单", next.getStringExtra("title"));
        assertEquals("android", discount.getdevices());

        WebViewClient client = shadowOf(discount.webView).getWebViewClient();
        // A link on the shop host returns true and loads in the same view; a link to any other
        // host starts an ACTION_VIEW intent on the application with the URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(discount.webView, "http://m.shop.example/wap/goods/m_1001.html"));
        assertEquals("http://m.shop.example/wap/goods/m_1001.html", loaded(discount));
        client.shouldOverrideUrlLoading(discount.webView, "http://www.example.org/x.html");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.org/x.html", view.getDataString());
        // The request count is taken first, so the next recorded request is the login-status check
        // that LoginKuYun sends.
        int before = server.getRequests().size();
        discount.LoginKuYun();
        Start.settle(1000);
        assertEquals("/apk_my/loginStatus.htm", server.getRequests().get(before).path);
    }
}
