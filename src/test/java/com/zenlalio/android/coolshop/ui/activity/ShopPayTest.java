/*
 * Runs the shop's pay flow against two local servers: the shop server and a pay server that
 * records every request and log it receives. One test opens the main screen and waits for its two
 * pay logs. One drives an order page's pay call through the pay SDK's splash screen to the failure
 * toast, then checks the ordered command IDs that were sent. One checks that a price of zero is
 * refused before any request is made.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.stub.PayServer;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pay SDK as the shop joins it: payInit on the main screen, startPay from an order page. */
@RunWith(RobolectricTestRunner.class)
public class ShopPayTest {
    private ShopServer shop;
    private PayServer pay;

    /**
     * Both servers are started before each test and stopped after it, so each test sees only the
     * requests and logs it caused.
     */
    @Before
    public void startServers() throws Exception {
        shop = new ShopServer(80);
        shop.start();
        pay = new PayServer(8070).start();
    }

    @After
    public void stopServers() {
        pay.stop();
        shop.stop();
    }

    @Test
    public void mainScreenSendsTheTwoPayLogs() throws Exception {
        Robolectric.buildActivity(TabMainActivity.class).setup();
        // Polls at most 50 times at 100 ms each, about five seconds, and stops as soon as two log
        // entries have arrived.
        for (int i = 0; i < 50 && pay.logs().size() < 2; i++) {
            Start.settle(100);
        }
        List<String> types = new ArrayList<String>();
        for (String log : pay.logs()) {
            // A log's type is the text before its first space; sorting the types makes the check
            // independent of the order in which the two logs arrive.
            types.add(log.substring(0, log.indexOf(' ')));
        }
        types.sort(null);
        assertEquals("[0, 2]", types.toString());
        assertTrue(pay.logs().toString().contains("YOUR_QIKUPAY_APP_ID"));
    }

    @Test
    public void orderPagePayEndsInPayFail() throws Exception {
        // the pricing answer selects the direct Alipay order; nothing sets it paid
        pay.setPricing(1, "0");
        WebViewActivity page = orderPage();
        // The price 2590 and the order ID are carried into the pricing request's Price and
        // CPOrderID fields, as checked below.
        page.pay("D20261201001", 2590, "");
        Start.settle(200);

        // The pay call starts the SDK's splash activity, and the test builds that activity from
        // the same intent so that its requests actually run.
        Intent splash = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivitySplash.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(ActivitySplash.class, splash).setup();
        // Waits up to 100 rounds of 100 ms for the failure toast text to appear.
        for (int i = 0; i < 100 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Start.settle(100);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // the chain went INIT, BegSession, user auth, config, virtual event, pricing, Alipay order
        List<Integer> commands = new ArrayList<Integer>();
        JSONObject pricing = null;
        for (String r : pay.received()) {
            // Only entries whose path starts with /pay/ carry a command message, and its JSON
            // begins after the entry's first space.
            if (r.startsWith("/pay/")) {
                JSONObject message = JSON.parseObject(r.substring(r.indexOf(' ') + 1));
                commands.add(message.getIntValue("CommandID"));
                // 0x102 is 258, the sixth entry in the expected list; only that message's Body is
                // kept for the order field checks.
                if (message.getIntValue("CommandID") == 0x102) {
                    pricing = message.getJSONObject("Body");
                }
            }
        }
        assertEquals("[769, 1, 7, 17, 259, 258, 514]", commands.toString());
        assertEquals("D20261201001", pricing.getString("CPOrderID"));
        assertEquals(2590, pricing.getIntValue("Price"));
    }

    @Test
    public void priceOfZeroIsRefused() throws Exception {
        WebViewActivity page = orderPage();
        page.pay("D20261201001", 0, "");
        Start.settle(200);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("价格输入有误", ShadowToast.getTextOfLatestToast());
        // An empty received list shows that the price check happens on the device before any pay
        // request.
        assertTrue(pay.received().isEmpty());
    }

    /** The order page as the to-pay list opens it. */
    private static WebViewActivity orderPage() {
        // The order ID in the page URL matches the one the tests pass to pay.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", "订单详情");
        intent.putExtra("Url", "http://shop.example/wap/ar12awii01ue/order/m_order_payment.htm?orderID=D20261201001&areaId=10&v=1");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
