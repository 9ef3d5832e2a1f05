/*
 * Drives CategoryWithSpinnerSuperActivity, the goods list reached from the category tab, under
 * Robolectric against a ShopServer on port 80 that is restarted for each test. openPhoneX1 taps
 * the first child of the category tab through CategoryFragmentTest, builds the activity from the
 * resulting intent and waits for its first page. ids reads the goods ids the adapter shows, pullUp
 * scrolls the grid to its end and drags upward to ask for the next page, and pageRequests counts
 * page fetches in the server's log. Together the tests cover sorting, paging, the cached answer
 * when the server is down, and switching sub-category from the right popup.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.fragment.CategoryFragmentTest;
import static com.zenlalio.android.coolshop.ui.fragment.CategoryFragmentTest.waitFor;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The goods list of a category, opened from the category tab, against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryWithSpinnerSuperActivityTest {
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The goods list that a tap on "Phone X1 series" of the category tab opens. */
    CategoryWithSpinnerSuperActivity openPhoneX1() throws Exception {
        Intent it = CategoryFragmentTest.tapChild(CategoryFragmentTest.openCategoryTab(), 0, 0);
        CategoryWithSpinnerSuperActivity a = Robolectric.buildActivity(CategoryWithSpinnerSuperActivity.class, it)
                .setup().get();
        // Waits for the first page, which loads asynchronously from the server.
        waitFor(() -> a.adapter.getCount() > 0);
        return a;
    }

    static List<String> ids(CategoryWithSpinnerSuperActivity a) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            // Reads ids from categoryResult up to the adapter's count, so this relies on
            // categoryResult holding at least as many goods as the adapter shows.
            ids.add(a.categoryResult.getGoodsList().get(i).getGoodsId());
        }
        return ids;
    }

    /** A person's pull up at the end of the grid, which asks for the next page. */
    static void pullUp(CategoryWithSpinnerSuperActivity a, int expected) throws Exception {
        GridView grid = (GridView) a.findViewById(R.id.gv_4G);
        // Scrolls to the last item first so that the drag below starts at the end of the grid.
        grid.setSelection(grid.getCount() - 1);
        Start.settle(300);
        PullToRefreshView pull = (PullToRefreshView) a.findViewById(R.id.pullToRefreshView);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400, makes a 10 px move, then moves to y 0 and lifts there.
        // Each event comes 50 ms after the previous one, giving a 400 px upward drag at x 100.
        int[] ys = { 400, 390, 0, 0 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        // expected is the count the pull should reach; a pull that must add nothing passes the
        // count it already has. The extra 500 ms lets a late answer still show.
        waitFor(() -> a.adapter.getCount() == expected);
        Start.settle(500);
    }

    int pageRequests() {
        int n = 0;
        for (ShopServer.Request r : server.getRequests()) {
            // Only paged goods fetches count; requests to any other path are ignored.
            n += r.path.startsWith("/apk/goodsSortPageList-") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void goodsListSortsPagesAndOpensGoods() throws Exception {
        CategoryWithSpinnerSuperActivity a = openPhoneX1();
        assertEquals("Phone X1 series", ((android.widget.TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(10, a.adapter.getCount());
        assertEquals("1001", ids(a).get(0));

        // Sort "price from low to high"
        a.leftSpinner.performClick();
        ListView sorts = (ListView) a.popupWindow2.getContentView().findViewById(R.id.listView_select);
        assertEquals(4, sorts.getAdapter().getCount());
        // Picks row 1 of the four sort rows. Once the sorted page arrives, the first id changes
        // from 1001 to 1010.
        sorts.performItemClick(null, 1, 1);
        waitFor(() -> ids(a).get(0).equals("1010"));
        assertEquals("价格从低到高", a.leftBtn.getText().toString());
        assertEquals("[1010, 1005, 1009, 1008, 1011, 1001, 1012, 1002, 1007, 1013]", ids(a).toString());

        // The next page of the same sort comes after the first
        pullUp(a, 11);
        assertEquals(11, a.adapter.getCount());
        assertEquals("1006", ids(a).get(10));

        GridView grid = (GridView) a.findViewById(R.id.gv_4G);
        // Position 10 is the goods item from the second page, so its page URL and title come from
        // that later page.
        grid.performItemClick(null, 10, 10);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.shop.example/wap/goods/m_1006.html", page.getStringExtra("Url"));
        assertEquals("Phone Pro", page.getStringExtra("title"));
    }

    /** A failed pull leaves its page to the next; after the page that says isLastPage, a pull asks the server for nothing more. */
    @Test
    public void pagingStopsAtLastPage() throws Exception {
        CategoryWithSpinnerSuperActivity a = openPhoneX1();
        // A pull while the server is down leaves page 2 to the next pull.
        server.stop();
        // With the server stopped, the count stays at 10. The 2 s wait lets the failed request end
        // before the server restarts.
        pullUp(a, 10);
        Start.settle(2000);
        server.start();
        pullUp(a, 11);
        assertEquals(11, a.adapter.getCount());
        int before = pageRequests();
        // A third pull after the last page must add neither requests nor rows.
        pullUp(a, 11);
        assertEquals(before, pageRequests());
        assertEquals(11, a.adapter.getCount());
    }

    /** With the server down, the answer kept from the last load shows. */
    @Test
    public void serverDownShowsCachedAnswer() throws Exception {
        Intent it = CategoryFragmentTest.tapChild(CategoryFragmentTest.openCategoryTab(), 0, 0);
        CategoryWithSpinnerSuperActivity first = Robolectric.buildActivity(CategoryWithSpinnerSuperActivity.class, it)
                .setup().get();
        waitFor(() -> first.adapter.getCount() > 0);
        server.stop();
        // This second activity is built from the same intent after the server has stopped, so it
        // can only show the first activity's answer. Row 9 holding 1012 matches the first page
        // seen before.
        CategoryWithSpinnerSuperActivity a = Robolectric.buildActivity(CategoryWithSpinnerSuperActivity.class, it)
                .setup().get();
        waitFor(() -> a.adapter.getCount() > 0);
        assertEquals(10, a.adapter.getCount());
        assertEquals("1012", ids(a).get(9));
    }

    /** "All phones" (level 2) lists its sub-categories in the right popup; picking one shows its goods. */
    @Test
    public void subCategoryPopupSwitchesCategory() throws Exception {
        // Child 2 of the first group opens the level-2 screen instead of a goods list.
        Intent level2 = CategoryFragmentTest.tapChild(CategoryFragmentTest.openCategoryTab(), 0, 2);
        CategoryWithoutSpinnerSuperActivity second = Robolectric
                .buildActivity(CategoryWithoutSpinnerSuperActivity.class, level2).setup().get();
        Start.settle(300);
        GridView children = (GridView) second.findViewById(R.id.gV_ClassifyFrag);
        // Tapping the third child starts a goods list, whose url the test checks before building
        // that list.
        children.performItemClick(children.getChildAt(2), 2, 2);
        Intent it = shadowOf(second).getNextStartedActivity();
        assertEquals("http://m.shop.example/apk/goodsSortPageList-11-2-0-1-10.htm", it.getStringExtra("url"));
        CategoryWithSpinnerSuperActivity a = Robolectric.buildActivity(CategoryWithSpinnerSuperActivity.class, it)
                .setup().get();
        waitFor(() -> a.adapter.getCount() > 0);
        assertEquals(10, a.adapter.getCount());

        a.rightSpinner.performClick();
        ListView subs = (ListView) a.popupWindow2.getContentView().findViewById(R.id.listView_select);
        // The right popup has two rows; row 1 is the series picked next, and its goods page holds
        // two items.
        assertEquals(2, subs.getAdapter().getCount());
        assertEquals("Phone Mini series", a.spinnerItems.get(1).getName());
        subs.performItemClick(null, 1, 1);
        waitFor(() -> a.adapter.getCount() == 2);
        assertEquals("Phone Mini series", a.rightBtn.getText().toString());
        assertEquals("[1003, 1004]", ids(a).toString());
    }
}
