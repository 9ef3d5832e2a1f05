/*
 * Drives the home tab of TabMainActivity in Robolectric against a ShopServer that is started
 * before each test and stopped after it. The tests check the index reply's banners, rows and
 * footer, and the WebViewActivity intents that tapping them starts. openHome builds the activity,
 * lets it settle and stores it in tabs, and opened reads the next intent started from tabs, so
 * tabs must be set before any tap is checked. Some tests edit the server's data before openHome,
 * and one builds HomeListAdapter from hand-made data without using the server at all.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.mbo.HomePageResultMBO;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.android.coolshop.ui.widget.HomeItem;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    private ShopServer server;
    /**
     * Set by openHome, or directly in the slot test; opened reads started activities from it.
     */
    private TabMainActivity tabs;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns pager item 0 as the home fragment after settling for wait ms. The tests pass 3000
     * when the server answers and 12000 when it is stopped, which gives the request that cannot
     * reach the server longer to end.
     */
    private HomePageFragment openHome(long wait) throws Exception {
        tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Start.settle(wait);
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
        return (HomePageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /**
     * Requires the next activity started from tabs to be WebViewActivity. getNextStartedActivity
     * takes that intent off the queue, so each tap is checked once, and a tap that starts nothing
     * fails with a NullPointerException on next.
     */
    private Intent opened(View view) {
        view.performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** index.htm's banners and rows show; a tap on a banner or a row opens its url in WebViewActivity. */
    @Test
    public void showsServersBannersAndRowsAndTapsOpenTheirPages() throws Exception {
        HomePageFragment home = openHome(3000);
        assertEquals(View.VISIBLE, home.listView.getVisibility());
        // The reply's three banners give three indicator dots, while the adapter's count of 3 is
        // the number of rows, not banners.
        assertEquals(3, home.indicators.length);
        assertEquals(3, home.adapter.getCount());
        assertTrue(Start.texts(home.listView).containsAll(List.of("Phone X1 32G", "Phone Mini", "Phone Max", "Earphones")));

        // Banner 1 carries both the goods url and the goods name, which becomes the
        // WebViewActivity title.
        Intent banner = opened(home.banners[1]);
        assertEquals("http://m.shop.example/wap/goods/m_1004.html", banner.getStringExtra("Url"));
        assertEquals("Phone Max", banner.getStringExtra("title"));

        // A null convertView makes getView inflate a fresh row for position 2, the hot block, so
        // its tap targets exist whether or not the row is on screen.
        View hotRow = home.adapter.getView(2, null, home.listView);
        Intent hot = opened(hotRow.findViewById(R.id.item_right));
        assertEquals("http://m.shop.example/wap/goods/m_1002.html", hot.getStringExtra("Url"));
        // Position 1 is the recommend block, and its bottom-right slot opens a different goods
        // page than the hot row's right slot.
        View recommendRow = home.adapter.getView(1, null, home.listView);
        Intent recommend = opened(recommendRow.findViewById(R.id.item_right_bottom));
        assertEquals("http://m.shop.example/wap/goods/m_2002.html", recommend.getStringExtra("Url"));
    }

    /** The footer: the QR image opens the godcode page, "more categories" switches to the category tab. */
    @Test
    public void footerOpensQrPageAndCategoryTab() throws Exception {
        HomePageFragment home = openHome(3000);
        // The footer is taken as the parent of the QR image, so both footer views are looked up
        // inside the same layout.
        View footer = (View) home.listView.findViewById(R.id.image_qma).getParent();
        assertEquals("http://shop.example/wap/godcode/m_godcode.html",
                opened(footer.findViewById(R.id.image_qma)).getStringExtra("Url"));
        footer.findViewById(R.id.btn_more_classify).performClick();
        // Item 1 of the main pager is the category tab that the button switches to.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
    }

    /** No server and no cache: the error view; retry loads; later with the server stopped the cached copy shows. */
    @Test
    public void serverDownShowsErrorThenRetryAndLaterTheCachedCopy() throws Exception {
        // The server stops before the activity exists, so the first load fails with nothing
        // cached; hence the 12000 ms wait.
        server.stop();
        HomePageFragment home = openHome(12000);
        assertEquals(View.GONE, home.listView.getVisibility());
        assertEquals(View.VISIBLE, home.exceptionLayout.getVisibility());

        // The same instance is restarted, and the retry button reloads from it.
        server.start();
        home.exceptionLayout.actionButton.performClick();
        Start.settle(3000);
        assertEquals(View.VISIBLE, home.listView.getVisibility());
        assertEquals(View.GONE, home.exceptionLayout.getVisibility());
        assertEquals(3, home.adapter.getCount());

        // A second activity, built while the server is down, must still show three dots and three
        // rows from the copy kept after the retry.
        server.stop();
        home = openHome(12000);
        assertEquals(View.VISIBLE, home.listView.getVisibility());
        assertEquals(3, home.indicators.length);
        assertEquals(3, home.adapter.getCount());
        assertTrue(Start.texts(home.listView).contains("Phone Mini"));
    }

    /** Two banners are doubled to four pages for the loop, with two dots; page 3 lights dot 1. */
    @Test
    public void twoBannersLoopOverFourPagesWithTwoDots() throws Exception {
        // The data is edited while holding the server's monitor, so the edit cannot interleave
        // with code that also synchronizes on the server. Removing index 2 leaves two banners.
        synchronized (server) {
            server.data().getJSONObject("home").getJSONArray("banners").remove(2);
        }
        HomePageFragment home = openHome(3000);
        // Two banners give four pages (0, 1, 0, 1) but only two dots. Page 3 maps to dot 3 % 2 =
        // 1, so dot 1 is focused and dot 0 is unfocused.
        assertEquals(2, home.indicators.length);
        assertEquals(4, home.banners.length);
        home.bannerPager.setCurrentItem(3);
        Start.settle(100);
        assertEquals(R.drawable.page_indicator_focused, shadowOf(home.indicators[1].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.page_indicator_unfocused, shadowOf(home.indicators[0].getBackground()).getCreatedFromResId());
    }

    /** An index reply without banners still shows its rows. */
    @Test
    public void noBannersStillShowsTheRows() throws Exception {
        synchronized (server) {
            // Clearing the array leaves the home object with an empty banners list rather than
            // none.
            server.data().getJSONObject("home").getJSONArray("banners").clear();
        }
        HomePageFragment home = openHome(3000);
        // There are no banner pages at all, yet the rows' goods names still appear in the list.
        assertEquals(0, home.banners.length);
        assertTrue(Start.texts(home.listView).containsAll(List.of("Phone X1 32G", "Earphones")));
    }

    /** The recommend block takes the 3, 5, 7 or 8 slot layout by count; each slot shows and opens its own goods. */
    @Test
    public void recommendBlockSlotsOpenTheirOwnGoods() throws Exception {
        // No server data is used here; each adapter is built straight from a HomePageResultMBO,
        // with the activity and 480 passed in.
        tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Counts 3, 5, 7 and 8 each choose their own slot layout. 9 is one past the largest layout
        // and checks that the extra goods are left out.
        for (int n : new int[] { 3, 5, 7, 8, 9 }) {
            HomePageResultMBO data = new HomePageResultMBO();
            // Specials and hots are empty lists, so row 0 of the adapter is the recommend block.
            data.setSpecials(new ArrayList<HomePageResultMBO.HomePageResultSingleMBO>());
            data.setHots(new ArrayList<HomePageResultMBO.HomePageResultSingleMBO>());
            List<HomePageResultMBO.HomePageResultSingleMBO> recommends = new ArrayList<HomePageResultMBO.HomePageResultSingleMBO>();
            for (int i = 0; i < n; i++) {
                HomePageResultMBO.HomePageResultSingleMBO r = new HomePageResultMBO.HomePageResultSingleMBO();
                r.setName("R" + i);
                r.setPrice(String.valueOf(i));
                r.setImg("http://res.shop.example/images/goods/r" + i + "_220.png");
                r.setUrl("http://m.shop.example/wap/r" + i + ".html");
                recommends.add(r);
            }
            data.setRecommends(recommends);
            HomeListAdapter adapter = new HomeListAdapter(tabs, 480, data);
            List<String> urls = new ArrayList<String>();
            // Each slot's first text is its name, and opening the slot must give the url derived
            // from that name.
            for (HomeItem slot : slots(adapter.getView(0, null, null), new ArrayList<HomeItem>())) {
                String name = Start.texts(slot).get(0);
                String url = opened(slot).getStringExtra("Url");
                assertEquals("http://m.shop.example/wap/" + name.toLowerCase() + ".html", url);
                urls.add(url);
            }
            // The number of distinct urls equals the slot count: n for n up to 8, and 8 for n = 9.
            // So no two slots share a goods item.
            assertEquals("slots for " + n, Math.min(n, 8), new HashSet<String>(urls).size());
        }
    }

    /**
     * Collects HomeItem views depth first into out and returns out. The children of a HomeItem are
     * not searched, and a view that is neither a HomeItem nor a ViewGroup adds nothing.
     */
    private static List<HomeItem> slots(View view, List<HomeItem> out) {
        if (view instanceof HomeItem) {
            out.add((HomeItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                slots(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
