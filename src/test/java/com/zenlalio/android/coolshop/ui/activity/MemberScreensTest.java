/*
 * Tests the shop's member screens (addresses, orders, comments, coupons, favourites, service pages
 * and the personal centre fragment) under Robolectric. A ShopServer runs on port 80, and user
 * 10001 is logged in before each test. Shared helpers do the repeated work: open builds a screen
 * and waits 1.5 s for its server load, rows turns each adapter row into one string of its texts,
 * pullUp fires the list's footer listener directly, and pick chooses a region in the dialog a
 * field opens. Assertions compare row counts and texts with the server's data, which some tests
 * grow through server.data() before opening a screen.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragment_new;
import com.zenlalio.android.coolshop.ui.widget.NumberView;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;
import com.zenlalio.stub.ShopServer;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The member screens, opened with alice logged in through the shop's login.htm. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {
    ShopServer server;
    TabMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new ShopServer(80).start();
        main = login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the main screen and logs alice in the way LoginOrLogoutUtil does after the sign-in SDK gave a ticket. */
    static TabMainActivity login(ShopServer server) throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Start.settle(1000);
        // Logs in with the uid, name and ticket that the sign-in SDK would hand over. The server's
        // record of logged-in uids is the sign that the login finished, and it is polled for up to
        // 5 s.
        new LoginOrLogoutUtil(RuntimeEnvironment.getApplication()).loginWithTicket("10001", "alice", "tkt-alice");
        for (int i = 0; i < 50 && !server.getLoggedInUids().contains("10001"); i++) {
            Start.settle(100);
        }
        // Gives the calls that follow login extra time before the check, which fails the test if
        // the uid never arrived.
        Start.settle(500);
        assertTrue(server.getLoggedInUids().contains("10001"));
        return main;
    }

    /**
     * intent may be null for screens that need no extras; the 1.5 s wait covers their first load
     * from the server.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Start.settle(1500);
        return activity;
    }

    /** A pull at the bottom of the screen's list, as PullToRefreshView's footer gives it. */
    static void pullUp(Activity a) throws Exception {
        PullToRefreshView refresh = (PullToRefreshView) a.findViewById(R.id.pullToRefreshView);
        // The listener is private, so it is read by reflection and called directly, which skips
        // any touch handling.
        Field f = PullToRefreshView.class.getDeclaredField("footerRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshView.OnRefreshListener) f.get(refresh)).onRefresh();
        // 2.5 s lets the next page's request and the list update finish.
        Start.settle(2500);
    }

    /** The texts of each row the list's adapter gives, one string a row. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A list without an adapter yields an empty list of rows instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Asks the adapter for fresh row views, not the views on screen, so rows that are off
            // screen are included too.
            out.add(String.join(" ", Start.texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.all_order_list);
    }

    @Test
    public void addressListShowsTheUsersAddresses() throws Exception {
        List<String> rows = rows(list(open(AddrListActivity.class, null)));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Science Park 8") && rows.get(0).contains("13800000001"));
    }

    /** Add from the list's add button, pick the regions in the dialogs, save: the list shows it after returning. */
    @Test
    public void newAddressSavedShowsInTheList() throws Exception {
        AddrListActivity list = open(AddrListActivity.class, null);
        list.findViewById(R.id.actionbar_imagebutton_add).performClick();
        // The add button starts the edit screen for a result, and the same intent is handed back
        // to the list below.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddrModifyActivity modify = open(AddrModifyActivity.class, add);
        ((TextView) modify.findViewById(R.id.receiver)).setText("Carol");
        pick(modify, R.id.province_choose, "广东");
        pick(modify, R.id.city_choose, "深圳市");
        pick(modify, R.id.area_choose, "福田区");
        ((TextView) modify.findViewById(R.id.addr_detail)).setText("Harbour Road 5");
        ((TextView) modify.findViewById(R.id.edit_phone)).setText("13900000002");
        modify.findViewById(R.id.btn_save).performClick();
        Start.settle(1500);
        // The edit screen's result code is checked and then delivered to the list by hand through
        // receiveResult, after which the list shows two rows.
        assertEquals(5551, shadowOf(modify).getResultCode());
        shadowOf(list).receiveResult(add, 5551, null);
        Start.settle(1500);
        List<String> rows = rows(list(list));
        assertEquals(2, rows.size());
        // Row 1, the new address, must hold the three picked region names joined by spaces, the
        // detail, and the receiver followed by the phone.
        assertTrue(rows.get(1), rows.get(1).contains("广东 深圳市 福田区") && rows.get(1).contains("Harbour Road 5")
                && rows.get(1).contains("Carol 13900000002"));
    }

    /** Taps the region field and the row of that name in the list dialog it opens. */
    static void pick(Activity a, int field, String name) throws Exception {
        a.findViewById(field).performClick();
        Start.settle(1000);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView l = (ListView) d.findViewById(R.id.common_list);
        // indexOf needs a row whose joined texts equal the name exactly, so a row with more than
        // one text would not be found.
        int pos = rows(l).indexOf(name);
        assertTrue(name + " in " + rows(l), pos >= 0);
        // Passes the row's view as a real tap would; afterwards the field must show the chosen
        // name.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        Start.settle(1000);
        assertEquals(name, ((TextView) a.findViewById(field)).getText().toString());
    }

    @Test
    public void addressWithoutReceiverIsRefused() throws Exception {
        AddrListActivity list = open(AddrListActivity.class, null);
        list.findViewById(R.id.actionbar_imagebutton_add).performClick();
        // The receiver is left empty while the detail and phone are filled, so only the receiver
        // check can refuse the address.
        AddrModifyActivity modify = open(AddrModifyActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        ((TextView) modify.findViewById(R.id.addr_detail)).setText("Harbour Road 5");
        ((TextView) modify.findViewById(R.id.edit_phone)).setText("13900000002");
        modify.findViewById(R.id.btn_save).performClick();
        Start.settle(500);
        assertEquals("真实姓名不能少于2位或者大于6位", ShadowToast.getTextOfLatestToast());
        // The refusal happens in the app: no add-address request may reach the server.
        for (ShopServer.Request r : server.getRequests()) {
            assertFalse(r.path.endsWith("addAddreass.htm"));
        }
    }

    /** All orders: the first page holds 10 of alice's 12, a pull at the bottom brings the other 2, the older ones under one header. */
    @Test
    public void allOrdersPageOnPullUp() throws Exception {
        AllOrderListActivity a = open(AllOrderListActivity.class, null);
        // The first page shows ten of the twelve orders; the pull adds the last two.
        assertEquals(10, list(a).getAdapter().getCount());
        pullUp(a);
        assertEquals(12, list(a).getAdapter().getCount());
        List<String> rows = rows(list(a));
        // Row 10 is the first of the older orders and carries the header text; row 11 must not
        // repeat it.
        assertTrue(rows.get(10), rows.get(10).contains("以前"));
        assertFalse(rows.get(11), rows.get(11).contains("以前"));
    }

    @Test
    public void receiptAndToPayListTheirOrders() throws Exception {
        List<String> receipt = rows(list(open(ReceiptListActivity.class, null)));
        assertEquals(1, receipt.size());
        assertTrue(receipt.get(0), receipt.get(0).contains("168.00"));
        ToPayListActivity toPay = open(ToPayListActivity.class, null);
        List<String> rows = rows(list(toPay));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("1499.00"));
        list(toPay).performItemClick(null, 0, 0);
        Intent page = shadowOf(toPay).getNextStartedActivity();
        assertTrue(page.getStringExtra("Url"), page.getStringExtra("Url").contains("orderID=D20261201001"));
    }

    @Test
    public void commentCouponAndFavoriteListsShowTheServersData() throws Exception {
        List<String> comments = rows(list(open(CommentListActivity.class, null)));
        assertEquals(10, comments.size());
        assertTrue(comments.get(0), comments.get(0).contains("Phone case") && comments.get(0).matches(".*价格：\\d+\\.\\d\\d.*"));
        List<String> coupons = rows(list(open(CouponListActivity.class, null)));
        assertEquals(2, coupons.size());
        assertTrue(coupons.get(0), coupons.get(0).contains("Phone coupon"));
        List<String> favorites = rows(list(open(FavoriteListActivity.class, null)));
        assertEquals(2, favorites.size());
        assertTrue(favorites.get(1), favorites.get(1).contains("Earphones") && favorites.get(1).matches(".*价格：\\d+\\.\\d\\d.*"));
    }

    /** The coupon list asks for the next page on a pull at the bottom while pages remain. */
    @Test
    public void couponsPageOnPullUp() throws Exception {
        // Ten copies of the user's first coupon make twelve coupons in all, so a first page of ten
        // leaves two for the next page.
        JSONArray coupons = server.data().getJSONArray("users").getJSONObject(0).getJSONArray("coupons");
        for (int i = 0; i < 10; i++) {
            coupons.add(coupons.get(0));
        }
        CouponListActivity a = open(CouponListActivity.class, null);
        assertEquals(10, list(a).getAdapter().getCount());
        pullUp(a);
        assertEquals(12, list(a).getAdapter().getCount());
    }

    /** A pull at the bottom that fails (server down) leaves its page to the next pull, in each paged list. */
    @Test
    public void aFailedPullLeavesItsPageToTheNext() throws Exception {
        JSONObject alice = server.data().getJSONArray("users").getJSONObject(0);
        JSONArray favorites = alice.getJSONArray("favorites"), coupons = alice.getJSONArray("coupons");
        // Each of the two lists grows to twelve entries, so a second page exists to be fetched.
        for (int i = 0; i < 10; i++) {
            favorites.add(favorites.get(0));
            coupons.add(coupons.get(0));
        }
        assertEquals(12, pullUpAfterAFailedOne(FavoriteListActivity.class));
        assertEquals(12, pullUpAfterAFailedOne(CouponListActivity.class));
        assertEquals(12, pullUpAfterAFailedOne(AllOrderListActivity.class));
        // The server holds eleven comments, so the second page brings one.
        assertEquals(11, pullUpAfterAFailedOne(CommentListActivity.class));
        JSONArray orders = alice.getJSONArray("orders");
        // Ten copies each of the first two orders give the receipt and to-pay lists eleven rows
        // each, one more than a first page holds.
        for (int i = 0; i < 10; i++) {
            orders.add(orders.get(0));
            orders.add(orders.get(1));
        }
        assertEquals(11, pullUpAfterAFailedOne(ReceiptListActivity.class));
        assertEquals(11, pullUpAfterAFailedOne(ToPayListActivity.class));
    }

    /** Opens the list, pulls at its bottom while the server is down, then again: the rows it then shows. */
    int pullUpAfterAFailedOne(Class<? extends Activity> type) throws Exception {
        // The first page loads while the server is up. The failed pull then must not lose its
        // page, so the following pull still brings it.
        Activity a = open(type, null);
        server.stop();
        pullUp(a);
        server.start();
        pullUp(a);
        return list(a).getAdapter().getCount();
    }

    /** A user without favourites sees the empty note, and a pull at the bottom keeps it. */
    @Test
    public void emptyFavoritesPulledAgainKeepTheNote() throws Exception {
        // Logs uid 10002 in over the session of 10001, again polling for up to 5 s until the
        // server sees it.
        new LoginOrLogoutUtil(RuntimeEnvironment.getApplication()).loginWithTicket("10002", "bob", "tkt-bob");
        for (int i = 0; i < 50 && !server.getLoggedInUids().contains("10002"); i++) {
            Start.settle(100);
        }
        FavoriteListActivity a = open(FavoriteListActivity.class, null);
        pullUp(a);
        // After the pull, the empty note still shows this text.
        assertEquals("您没有待支付订单", ((TextView) a.findViewById(R.id.none_txt)).getText().toString());
    }

    @Test
    public void myServiceRowsOpenTheirPagesAndEvaluateOpens() throws Exception {
        MyServiceActivity a = open(MyServiceActivity.class, null);
        // Each row starts a web page whose Url extra holds that row's path.
        a.findViewById(R.id.ServiceNetLayout).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("Url").contains("/wap/member/m_network_service.html"));
        a.findViewById(R.id.CustomerServiceLayout).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("Url").contains("/wap/member/m_after_service.html"));
        assertEquals("评价一下", ((TextView) open(EvaluateActivity.class, null).findViewById(R.id.title)).getText().toString());
    }

    /** PersonalCenterFragment_new in the main screen: the login fills its badges from APKorderCount.htm, a tap opens a list. */
    @Test
    public void personalCenterNewShowsCountsAndOpensScreens() throws Exception {
        PersonalCenterFragment_new fragment = new PersonalCenterFragment_new();
        // The fragment is added to the main screen's content view so that it lives inside the
        // activity that handles the login.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        Start.settle(1000);
        // A login while the fragment is attached is what fills its badges; the 2.5 s wait covers
        // the server round trip.
        new LoginOrLogoutUtil(main).loginWithTicket("10001", "alice", "tkt-alice");
        Start.settle(2500);
        View v = fragment.getView();
        // The badges read 12 orders, 1 to pay, 1 to receive and 11 to evaluate, which matches the
        // counts the list screens show.
        assertEquals(12, number(v, R.id.all_order_num));
        assertEquals(1, number(v, R.id.topay_num));
        assertEquals(1, number(v, R.id.receipt_num));
        assertEquals(11, number(v, R.id.evaluate_num));
        // A badge made in code, not from a layout, draws as well.
        NumberView badge = new NumberView(main);
        badge.setNumber(3);
        // Layout gives the badge a 40 by 20 size matching the bitmap it draws into. This step
        // passes if drawing throws nothing.
        badge.layout(0, 0, 40, 20);
        badge.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)));
        v.findViewById(R.id.AddressLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddrListActivity.class.getName(), next.getComponent().getClassName());
    }

    static int number(View root, int id) throws Exception {
        // The badge's count is a private field, so it is read here by reflection.
        Field f = NumberView.class.getDeclaredField("number");
        f.setAccessible(true);
        return f.getInt(root.findViewById(id));
    }
}
