/*
 * Robolectric tests for the PersonalCentral screens, NewAddressActivity and CategoryFragmentbak,
 * run against a ShopServer on port 80 and a PassportServer on port 8091 whose accounts come from a
 * JSON file. setUp first calls PersonalCenterFragmentTest.freshProcess. It then starts both
 * servers, builds the main screen and signs in through PersonalCenterFragmentTest.login, so each
 * test begins logged in; tearDown stops both servers. Screens are opened with
 * MemberScreensTest.open and read with its rows helper, through this class's own list lookup. The
 * address test also puts a trust store into the app's shared HTTP client for its own length only.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static com.zenlalio.android.coolshop.ui.activity.MemberScreensTest.open;
import static com.zenlalio.android.coolshop.ui.activity.MemberScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.fragment.CategoryFragmentbak;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zalrelor.stub.PassportServer;
import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragmentTest;
import com.zenlalio.stub.ShopServer;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;

/** The other version's member screens, started by their intents with alice logged in. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    /**
     * Shop data for the screens; the address test changes the user's ticket in it.
     */
    ShopServer server;
    /**
     * Sign-in server used by the login in setUp.
     */
    PassportServer passport;
    TabMainActivity main;

    @Before
    public void setUp() throws Exception {
        PersonalCenterFragmentTest.freshProcess();
        server = new ShopServer(80).start();
        passport = new PassportServer(8091, Paths.get("stubs/server/passport-accounts.json")).start();
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Start.settle(1000);
        // The program's sign-in; these screens then send the token it stored (the user's ticket).
        PersonalCenterFragmentTest.login(main, "demo", "demo123");
    }

    @After
    public void tearDown() {
        server.stop();
        passport.stop();
    }

    static ListView list(android.app.Activity a) {
        // These screens use the listView id, not the all_order_list id that MemberScreensTest.list
        // looks up.
        return (ListView) a.findViewById(R.id.listView);
    }

    /** address.html lists the address, NewAddressActivity saves one over https://mall.example, a delete removes one. */
    @Test
    public void addressManagerAddsThroughNewAddressAndDeletes() throws Exception {
        // The new-address save goes over https, so for this test the shop server also listens with
        // TLS on 443.
        server.startTls(443);
        // The device trusts the stand-in's certificate (stubs/server/mall-example.p12 holds it as a trusted entry).
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/mall-example.p12")) {
            trust.load(in, "changeit".toCharArray());
        }
        // The scheme registry belongs to the app's shared client, so the change reaches every
        // request that client makes until it is undone.
        SchemeRegistry schemes = HttpClientUtil.getClient().getHttpClient().getConnectionManager().getSchemeRegistry();
        // register returns the https scheme it replaced; the finally block registers that one
        // again so later tests do not keep this trust store.
        Scheme https = schemes.register(new Scheme("https", new SSLSocketFactory(trust), 443));
        try {
            addAndDelete();
        } finally {
            schemes.register(https);
        }
    }

    private void addAndDelete() throws Exception {
        PersonalCentralAddressManagerActivity manager = open(PersonalCentralAddressManagerActivity.class, null);
        // Before the add, user 10001 has one address.
        assertEquals(1, manager.adapter.getCount());
        assertTrue(rows(list(manager)).get(0), rows(list(manager)).get(0).contains("Alice  13800000001"));
        // The last row of the list's adapter is the one whose click starts the new-address screen
        // for a result.
        list(manager).getAdapter().getView(list(manager).getAdapter().getCount() - 1, null, list(manager)).performClick();
        Intent add = shadowOf(manager).getNextStartedActivityForResult().intent;
        // fill opens the edit screen with that intent and completes every field.
        NewAddressActivity edit = fill(add);
        edit.findViewById(R.id.btnSave).performClick();
        Start.settle(2000);
        // A successful save finishes the edit screen.
        assertTrue(edit.isFinishing());
        // Result code 2 is handed back to the manager with the same intent, after which it shows 2
        // addresses.
        shadowOf(manager).receiveResult(add, 2, null);
        Start.settle(1500);
        assertEquals(2, manager.adapter.getCount());
        // Province, city and district appear joined with no spaces in this row.
        assertTrue(rows(list(manager)).get(1), rows(list(manager)).get(1).contains("北京北京市海淀区")
                && rows(list(manager)).get(1).contains("College Road 3"));

        ((ListView) list(manager)).getAdapter().getView(0, null, list(manager)).findViewById(R.id.tvChange).performClick();
        // The tvChange view of row 0 deletes the first address, leaving only the one just added,
        // the row with the new receiver name.
        Start.settle(1500);
        assertEquals(1, manager.adapter.getCount());
        assertTrue(rows(list(manager)).get(0).contains("Dave"));

        // a ticket the shop no longer knows: the save is refused, and the screen says so and stays
        synchronized (server) {
            // The server object is locked while its data is edited, since it serves requests at
            // the same time.
            server.data().getJSONArray("users").getJSONObject(0).put("tkt", "expired");
        }
        // The same add intent opens a second edit screen, filled as before.
        NewAddressActivity refused = fill(add);
        refused.findViewById(R.id.btnSave).performClick();
        Start.settle(2000);
        assertFalse(refused.isFinishing());
        assertEquals("保存失败,请重试...", ShadowToast.getTextOfLatestToast());
    }

    /** A new address screen with every field filled in. */
    private NewAddressActivity fill(Intent add) throws Exception {
        NewAddressActivity edit = open(NewAddressActivity.class, add);
        // The name field has the focus, as after typing in it (Robolectric keeps the activity's focus itself).
        edit.findViewById(R.id.edtPersonName).requestFocus();
        shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.edtPersonName));
        ((TextView) edit.findViewById(R.id.edtPersonName)).setText("Dave");
        choose(edit, R.id.CustomSpinner1, "北京");
        choose(edit, R.id.CustomSpinner2, "北京市");
        choose(edit, R.id.CustomSpinner3, "海淀区");
        ((TextView) edit.findViewById(R.id.edtDetailAddress)).setText("College Road 3");
        ((TextView) edit.findViewById(R.id.edtPostalCode)).setText("100080");
        ((TextView) edit.findViewById(R.id.edtTelNumber)).setText("13700000003");
        return edit;
    }

    /** Taps a region box and the named row of the popup it opens. */
    static void choose(NewAddressActivity a, int box, String name) throws Exception {
        a.findViewById(box).performClick();
        // The region box opens the activity's popupWindow, so the list is found in the popup's
        // content view, not in the activity's layout.
        ListView l = (ListView) a.popupWindow.getContentView().findViewById(R.id.listView_select);
        int pos = rows(l).indexOf(name);
        assertTrue(name + " in " + rows(l), pos >= 0);
        // The position alone selects the entry, so no row view is passed.
        l.performItemClick(null, pos, pos);
        Start.settle(200);
    }

    @Test
    public void newAddressWithoutReceiverIsRefused() throws Exception {
        // An empty intent gives a blank form; the check runs before any request, so the toast is
        // read without a settle.
        NewAddressActivity edit = open(NewAddressActivity.class, new Intent());
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteListsAndDeletes() throws Exception {
        PersonalCentralFavoriteActivity a = open(PersonalCentralFavoriteActivity.class, null);
        List<String> rows = rows(list(a));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Phone Max"));
        // tvChange on row 0 deletes the first favorite; the list is read again after the delete.
        list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.tvChange).performClick();
        Start.settle(1500);
        rows = rows(list(a));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Earphones"));
    }

    @Test
    public void evaluateCustomerServiceAndOrdersShowTheUsersData() throws Exception {
        List<String> evaluates = rows(list(open(PersonalCentralEvaluateActivity.class, null)));
        // Rows come from user 10001's data on the shop server: 11 to evaluate, 14 service entries,
        // 10 orders.
        assertEquals(11, evaluates.size());
        assertTrue(evaluates.get(0), evaluates.get(0).contains("Phone case") && evaluates.get(0).contains("2026-10-05"));
        List<String> deals = rows(list(open(PersonalCentralCustomerServiceActivity.class, null)));
        assertEquals(14, deals.size());
        assertTrue(deals.get(0), deals.get(0).contains("Phone X1 32GB") && deals.get(0).contains("D20261201001"));
        // An intent with no flags opens the all-orders list.
        List<String> orders = rows(list(open(PersonalCentralOrdersActivity.class, new Intent())));
        assertEquals(10, orders.size());
        assertTrue(orders.get(1), orders.get(1).contains("D20261120002") && orders.get(1).contains("2026-11-20 09:00:00"));
        // flags other than 0: 待付款订单, the unpaid one
        List<String> unpaid = rows(list(open(PersonalCentralOrdersActivity.class, new Intent().addFlags(1))));
        assertEquals(1, unpaid.size());
        assertTrue(unpaid.get(0), unpaid.get(0).contains("D20261201001") && unpaid.get(0).contains("1499"));
    }

    @Test
    public void couponTabsShowUnusedAndUsed() throws Exception {
        PersonalCentralCouponActivity a = open(PersonalCentralCouponActivity.class, null);
        // Texts are taken from the whole window because the two coupons sit on different tabs, not
        // in one list.
        List<String> texts = Start.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Phone coupon") && texts.contains("Accessory coupon"));
    }

    @Test
    public void serviceNetProvinceCityShop() throws Exception {
        PersonalCentralServiceNetProvinceActivity p = open(PersonalCentralServiceNetProvinceActivity.class, null);
        assertEquals("[广东]", rows(list(p)).toString());
        // Each item click starts the next level, and that intent is used to open it, so whatever
        // the click put in it reaches the next screen.
        list(p).performItemClick(null, 0, 0);
        PersonalCentralServiceNetCityActivity c = open(PersonalCentralServiceNetCityActivity.class, shadowOf(p).getNextStartedActivity());
        assertEquals("[深圳市]", rows(list(c)).toString());
        list(c).performItemClick(null, 0, 0);
        PersonalCentralServiceNetShopActivity s = open(PersonalCentralServiceNetShopActivity.class, shadowOf(c).getNextStartedActivity());
        // Two service shops for the chosen city.
        assertEquals(2, rows(list(s)).size());
        assertTrue(rows(list(s)).get(1), rows(list(s)).get(1).contains("Nanshan Road 2"));
    }

    @Test
    public void categoryFragmentBakListsTheCatalogs() throws Exception {
        CategoryFragmentbak fragment = new CategoryFragmentbak();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        Start.settle(500);
        // The grid is read only after the fragment is marked visible and the looper has settled
        // for 1500 ms.
        fragment.setUserVisibleHint(true);
        Start.settle(1500);
        android.widget.GridView grid = (android.widget.GridView) fragment.getView().findViewById(R.id.gV_ClassifyFrag);
        // Two catalogs; the first cell's only text is its catalog name.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("[手机]", Start.texts(grid.getAdapter().getView(0, null, grid)).toString());
    }
}
