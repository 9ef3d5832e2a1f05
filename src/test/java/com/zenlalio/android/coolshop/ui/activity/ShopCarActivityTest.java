/*
 * Robolectric tests of ShopCarActivity against a ShopServer on port 80. Before each cart opens,
 * uid 10001 is logged in through the ticket login on the main screen, and the cart is then opened
 * by its cart button. openCart can stop the server right after the login so that the cart's load
 * fails; otherwise it waits for cartData. waitFor polls with 200 ms settles at most 50 times. The
 * tests trace the total through quantity changes, a deletion, warranty and add-on choices and
 * checkout. They also cover a refused item, a missing shop session and the error view's retry.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart of a logged-in user (alice: Phone X1 32GB x1, Power bank x2 in the server's data). */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
        // Both fields are static, so they are reset before each test to keep an earlier test's
        // values out; the first test expects the cart to move mode from 0 to 3.
        ShopApplication.isLogin = false;
        UrlConfig.mode = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** On TabMainActivity, logs alice in on the shop server as the app does with the sign-in SDK's answer, then opens the cart with the cart button. */
    ShopCarActivity openCart() throws Exception {
        return openCart(false);
    }

    ShopCarActivity openCart(boolean serverDown) throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Start.settle(500);
        new LoginOrLogoutUtil(main).loginWithTicket("10001", "alice", "tkt-alice");
        // The app sets isLogin once the ticket login succeeds; the assertion fails if 10 s pass
        // first.
        waitFor(() -> ShopApplication.isLogin);
        assertTrue(ShopApplication.isLogin);
        // Stopping after the login, not before, keeps the session and leaves only the cart's load
        // to fail.
        if (serverDown) {
            server.stop();
        }
        main.findViewById(R.id.actionbar_imagebutton_shop_car).performClick();
        // The cart button must start ShopCarActivity; its intent is used to build the activity.
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopCarActivity.class.getName(), it.getComponent().getClassName());
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class, it).setup().get();
        // With the server down there is no cart to wait for; errorViewAndRetry polls for the error
        // view instead.
        if (!serverDown) {
            waitFor(() -> cart.cartData != null);
        }
        return cart;
    }

    /** Lets the looper run until the condition holds (at most 10 s). */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Returns quietly once the 50 tries run out; callers assert afterwards, so a timeout shows
        // up as a failed assertion.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Start.settle(200);
        }
    }

    static String total(ShopCarActivity cart) {
        return ((TextView) cart.findViewById(R.id.goodsTotalMoney)).getText().toString();
    }

    /** Clicks a view of cart row i. */
    static void clickInRow(ShopCarActivity cart, int row, int id) throws Exception {
        ListView list = (ListView) cart.findViewById(R.id.shopCarListView);
        // setSelection scrolls the row into view, since only visible rows have child views; the
        // child index is the row minus the first visible position, e.g. row 3 with position 2 at
        // the top is child 1.
        list.setSelection(row);
        Start.settle(200);
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id).performClick();
        Start.settle(200);
        // The progress bar shows while the change is sent; waiting for it to hide lets the new
        // totals arrive.
        waitFor(() -> cart.progressBar.getVisibility() != View.VISIBLE);
    }

    @Test
    public void cartShowsTotalsChangesQuantityDeletesAndChecksOut() throws Exception {
        ShopCarActivity cart = openCart();
        assertEquals(2, cart.cartData.getItems().size());
        assertTrue(Start.texts(cart.cartListView).containsAll(java.util.Arrays.asList("Phone X1 32GB", "Power bank 10000mAh")));
        // 1697.00 is one phone at 1499.00 plus two power banks at 99.00 each.
        assertEquals("合计1697.00¥", total(cart));
        // Opening the cart moved UrlConfig.mode from the 0 set in startServer to 3.
        assertEquals(3, UrlConfig.mode);

        clickInRow(cart, 0, R.id.btnPlus);
        // A second phone adds 1499.00: 1697.00 + 1499.00 = 3196.00.
        assertEquals("合计3196.00¥", total(cart));
        assertEquals("2", ((TextView) cart.cartListView.getChildAt(0).findViewById(R.id.tv_Num)).getText().toString());

        // Deleting the phone row asks for confirmation first.
        clickInRow(cart, 0, R.id.btnDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_sure).performClick();
        waitFor(() -> cart.cartData.getItems().size() == 1);
        assertEquals(1, cart.cartData.getItems().size());
        assertEquals("Power bank 10000mAh", cart.cartData.getItems().get(0).getName());
        // Only the two power banks remain: 2 × 99.00 = 198.00.
        assertEquals("合计198.00¥", total(cart));

        cart.findViewById(R.id.checkOut).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), order.getComponent().getClassName());
        // Checkout opens a web page whose Url extra is the order submit URL with a v query
        // parameter.
        assertTrue(order.getStringExtra("Url").startsWith(UrlConfig.orderSubmitUrl + "?v="));
    }

    /** The warranty picked in ItemOptionDialog (sxb) and an add-on offer (jjg) go into the cart and its total. */
    @Test
    public void warrantyAndAddOnJoinTheTotal() throws Exception {
        ShopCarActivity cart = openCart();
        clickInRow(cart, 0, R.id.btn_bug_safe);
        // safe_sxb picks the warranty, which adds 99.00 to the 1697.00 total.
        ShadowDialog.getLatestDialog().findViewById(R.id.safe_sxb).performClick();
        waitFor(() -> total(cart).equals("合计1796.00¥"));
        assertEquals("合计1796.00¥", total(cart));
        // The phone's sxbMsg becomes 1 once the warranty is set.
        assertEquals("1", cart.cartData.getItems().get(0).getSxbMsg());

        // Row 3 lies past the two cart items and holds the add-on checkbox; checking it adds a
        // third item of type JJG at 9.90, so 1796.00 + 9.90 = 1805.90.
        clickInRow(cart, 3, R.id.jjg_checkbox);
        waitFor(() -> cart.cartData.getItems().size() == 3);
        assertEquals("JJG", cart.cartData.getItems().get(2).getType());
        assertEquals("合计1805.90¥", total(cart));
    }

    /** A cart holding an item beyond its stock is refused at checkout with the code's message. */
    @Test
    public void checkoutRefusedWithInvalidItem() throws Exception {
        synchronized (server) {
            // Goods 1003 is added to user 10001's server cart, under the server's lock, before the
            // cart opens; its stock is short, so checkout must refuse it.
            JSONObject line = new JSONObject();
            line.put("goodsId", "1003");
            line.put("quantity", 1);
            server.data().getJSONArray("users").getJSONObject(0).getJSONArray("cart").add(line);
        }
        ShopCarActivity cart = openCart();
        assertEquals(3, cart.cartData.getItems().size());
        cart.findViewById(R.id.checkOut).performClick();
        // Read without a settle: the refusal is decided from the cart already loaded, before any
        // new request.
        assertEquals("有商品库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /** Without a shop session the server answers code 100, which the cart shows as a failed login. */
    @Test
    public void code100MeansNotLoggedIn() throws Exception {
        // Built directly, not from the main screen, with isLogin still false from startServer, so
        // no shop session exists.
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A refused load leaves cartData null.
        assertNull(cart.cartData);
    }

    /** With the server down the error view shows; its retry loads the cart. */
    @Test
    public void errorViewAndRetry() throws Exception {
        ShopCarActivity cart = openCart(true);
        // Up to 100 settles of 200 ms, about 20 s, for the failed load to show the error view.
        for (int i = 0; i < 100 && cart.exceptionLayout.getVisibility() != View.VISIBLE; i++) {
            Start.settle(200);
        }
        assertEquals(View.VISIBLE, cart.exceptionLayout.getVisibility());
        assertEquals(View.GONE, cart.cartListView.getVisibility());
        // The same server object is started again so the retry can reach it.
        server.start();
        // The error view's action button is its retry.
        cart.exceptionLayout.actionButton.performClick();
        waitFor(() -> cart.cartListView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cart.cartListView.getVisibility());
    }
}
