/*
 * Opens WebViewActivity on a goods page with a local shop server running, then calls the methods
 * its page scripts reach. These cover loading another URL, opening the cart, logging in, and the
 * pay callback's messages. Each test starts after PersonalCenterFragmentTest.freshProcess with a
 * new activity, which is destroyed before the server stops. The loaded helper reads the last URL
 * given to the activity's WebView through its Robolectric shadow.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.mbo.WebviewEventData;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.EventHolders;
import com.zenlalio.stub.ShopServer;

import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragmentTest;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = "http://m.shop.example/wap/goods/m_1001.html";
    private ShopServer server;
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;

    @Before
    public void open() throws Exception {
        PersonalCenterFragmentTest.freshProcess();
        server = new ShopServer(80).start();
        Intent intent = new Intent().putExtra("title", "Phone X1").putExtra("Url", PAGE);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
        server.stop();
    }

    private String loaded() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Extras title and Url: the title shows, the page loads, and the page's scripts reach the activity. */
    @Test
    public void loadsItsPageWithItsJavaScriptInterface() {
        assertEquals("Phone X1", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(PAGE, loaded());
        // The activity itself is registered as the JavaScript interface under the name
        // WebViewActivity.
        assertSame(activity, shadowOf(activity.webView).getJavascriptInterface("WebViewActivity"));
    }

    /** loadUrl, openShopCar and login from the page; the page waiting for login loads once logged in. */
    @Test
    public void javaScriptHelpersLoadOpenCartAndLogIn() throws Exception {
        String other = "http://m.shop.example/wap/goods/m_2001.html";
        activity.loadUrl(other);
        Start.settle(100);
        assertEquals(other, loaded());
        // loadUrl both loads the page and stores it in the activity's url field, which login later
        // saves.
        assertEquals(other, activity.url);

        activity.openShopCar();
        Start.settle(100);
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCarActivity.class.getName(), cart.getComponent().getClassName());
        // With FLAG_ACTIVITY_SINGLE_TOP, a cart screen already on top is reused instead of being
        // stacked again.
        assertTrue((cart.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // The request count is taken first, so the next recorded request is the one login sends.
        int before = server.getRequests().size();
        activity.login();
        Start.settle(2000);
        // Login saves the current page as pendingWebviewData and sends the login-status check to
        // the server.
        assertEquals(other, ShopApplication.pendingWebviewData);
        assertEquals("/apk_my/loginStatus.htm", server.getRequests().get(before).path);

        // A different page is loaded first so the reload is visible; the webview event then loads
        // the pending page and resets pendingWebviewData to the empty string.
        activity.webView.loadUrl(PAGE);
        EventBus.getDefault().post(new EventHolders.WebviewEventWrapper(new WebviewEventData()));
        Start.settle(100);
        assertEquals(other, loaded());
        assertEquals("", ShopApplication.pendingWebviewData);
    }

    /** The pay callback's messages: 4 says failed; 5 says paid and 3 s later 1 loads the return page. */
    @Test
    public void payCallbackMessagesToastAndLoadReturnPage() throws Exception {
        // Failure shows its toast at once and loads no page.
        new PayCallback(activity, "7", "").payFail("", "");
        Start.settle(100);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // On success the toast shows at once, but the page stays until three seconds pass. The
        // return URL is built from the order ID, with a non-empty third argument added as a path
        // part: ID 7 with c gives the c/pay/7 path.
        new PayCallback(activity, "7", "c").paySuccess("", "");
        Start.settle(100);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, loaded());
        Start.settle(3000);
        assertEquals("http://pay.example/c/pay/7/apkReturnUrl.htm", loaded());

        // A null third argument leaves that path part out, so ID 8 gives the pay/8 path.
        new PayCallback(activity, "8", null).paySuccess("", "");
        Start.settle(3200);
        assertEquals("http://pay.example/pay/8/apkReturnUrl.htm", loaded());
    }
}
