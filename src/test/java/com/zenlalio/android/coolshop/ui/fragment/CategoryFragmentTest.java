/*
 * Tests the category tab of TabMainActivity against a local shop server. It covers the catalog
 * list and what each child opens, reuse of a stored copy keyed by its updateDate, and the error
 * view with retry. The public static helpers open the tab, poll the looper until a condition
 * holds, and tap a child in a row's grid, so other tests can use them too. openCategoryTab waits
 * until either list rows or the error view appear, so it serves both the success tests and the
 * server-down test.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.activity.CategoryWithSpinnerSuperActivity;
import com.zenlalio.android.coolshop.ui.activity.CategoryWithoutSpinnerSuperActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.android.coolshop.util.PrefsUtil;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The category tab of TabMainActivity against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the looper run until the condition holds (at most 10 s). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Each round runs the looper for 200 ms, and the loop ends early once the condition holds.
        // The loop never fails on a timeout; the caller's asserts decide.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Start.settle(200);
        }
    }

    /** TabMainActivity switched to its category tab, with the tab's answer settled. */
    public static TabMainActivity openCategoryTab() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The main screen settles first so that the pager and its fragments exist before switching
        // tabs.
        Start.settle(300);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = (ListView) main.findViewById(R.id.cate_listView);
        // The error view is a sibling of the list, so it is looked up from the list's parent.
        View error = ((View) list.getParent()).findViewById(R.id.exception_layout);
        waitFor(() -> list.getChildCount() > 0 || error.getVisibility() == View.VISIBLE);
        Start.settle(200);
        return main;
    }

    /** Taps child i of catalog row c on the category tab and returns the activity it starts. */
    public static Intent tapChild(TabMainActivity main, int c, int i) {
        ListView list = (ListView) main.findViewById(R.id.cate_listView);
        // c indexes the list's laid-out row views, so that row must already be showing; i is
        // passed as both the position and the id.
        GridView grid = (GridView) list.getChildAt(c).findViewById(R.id.cate_griview);
        grid.performItemClick(grid.getChildAt(i), i, i);
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabShowsCatalogueAndChildrenOpenTheirScreens() throws Exception {
        TabMainActivity main = openCategoryTab();
        // Start.texts gathers every text under the list, so both catalog names and child names
        // appear in it.
        List<String> texts = Start.texts(main.findViewById(R.id.cate_listView));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("手机", "Phone X1 series",
                "Phone Mini series", "All phones", "配件", "Power banks", "Accessory offers")));

        // Child 0 of row 0 opens a goods list whose intent carries typeid 111 and typelevel 3; its
        // url extra repeats those two numbers as its first two dash-separated fields.
        Intent goods = tapChild(main, 0, 0);
        assertEquals(CategoryWithSpinnerSuperActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("Phone X1 series", goods.getStringExtra("title"));
        assertEquals(111, goods.getIntExtra("typeid", -1));
        assertEquals(3, goods.getIntExtra("typelevel", -1));
        assertEquals("http://m.shop.example/apk/goodsSortPageList-111-3-0-1-10.htm", goods.getStringExtra("url"));

        // Child 2 of row 0 opens the screen without a spinner rather than a goods list, and that
        // screen shows the catalog's own children.
        Intent level2 = tapChild(main, 0, 2);
        assertEquals(CategoryWithoutSpinnerSuperActivity.class.getName(), level2.getComponent().getClassName());
        // The screen it opens shows that catalog's children
        CategoryWithoutSpinnerSuperActivity second = Robolectric
                .buildActivity(CategoryWithoutSpinnerSuperActivity.class, level2).setup().get();
        Start.settle(300);
        assertTrue(Start.texts(second.findViewById(R.id.gV_ClassifyFrag)).contains("Phone Mini series"));

        // Child 2 of row 1 opens WebViewActivity with the child's page address as the Url extra.
        Intent custom = tapChild(main, 1, 2);
        assertEquals(WebViewActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals("http://m.shopvendor.example/wap/m_activity.html", custom.getStringExtra("Url"));
    }

    /** The stored copy is shown while the server's updateDate is the same as its own. */
    @Test
    public void storedCopyIsReusedWhileUpdateDateIsUnchanged() throws Exception {
        // The stored copy sits in the netRequestResult prefs under CategoryFragmentRequestResult;
        // because its updateDate matches the server's, its single catalog is shown instead of the
        // server's list.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "netRequestResult", "CategoryFragmentRequestResult",
                "{\"updateDate\":\"2026-12-01 08:00:00\",\"catalogs\":[{\"name\":\"Stored\",\"child\":[]}]}");
        List<String> texts = Start.texts(openCategoryTab().findViewById(R.id.cate_listView));
        assertTrue(texts.toString(), texts.contains("Stored"));
        assertFalse(texts.contains("手机"));
    }

    /** A new updateDate replaces the stored copy. */
    @Test
    public void newUpdateDateReplacesStoredCopy() throws Exception {
        // An older updateDate makes the tab show the server's catalogue and overwrite the stored
        // copy with the server's updateDate.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "netRequestResult", "CategoryFragmentRequestResult",
                "{\"updateDate\":\"2020-01-01 00:00:00\",\"catalogs\":[{\"name\":\"Stored\",\"child\":[]}]}");
        List<String> texts = Start.texts(openCategoryTab().findViewById(R.id.cate_listView));
        assertTrue(texts.toString(), texts.contains("手机"));
        assertTrue(PrefsUtil.getString(RuntimeEnvironment.getApplication(), "netRequestResult",
                "CategoryFragmentRequestResult", "").contains("2026-12-01 08:00:00"));
    }

    /** With the server down and nothing stored, the error view shows; its retry loads the catalogue. */
    @Test
    public void errorViewAndRetry() throws Exception {
        // The server stops before the tab opens and nothing is stored, so the request fails and
        // the list is hidden behind the error view.
        server.stop();
        TabMainActivity main = openCategoryTab();
        ListView list = (ListView) main.findViewById(R.id.cate_listView);
        View error = ((View) list.getParent()).findViewById(R.id.exception_layout);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Restarting the same server object before tapping retry lets the retried request succeed.
        server.start();
        error.findViewById(R.id.exception_btn).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(Start.texts(list).contains("手机"));
    }
}
