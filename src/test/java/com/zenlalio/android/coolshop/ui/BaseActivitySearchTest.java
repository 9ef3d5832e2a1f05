/*
 * Drives the search popup of TabMainActivity as a person would. search taps the action-bar search
 * button, types into the popup and taps its search button, then returns the started activity or
 * null. results builds SearchResultActivity from that intent and waits for its progress dialog to
 * close before handing back the grid. Each test gets its own ShopServer on port 80 and sets its
 * own TabMainActivity in the field main, which search reads, so main must be set before the first
 * search. History checks read the userInfo preferences directly.
 */
package com.zenlalio.android.coolshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.activity.SearchResultActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BaseActivity's search popup (on TabMainActivity) and the result screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivitySearchTest {
    /**
     * Started before and stopped after every test, so no request log or data carries over between
     * tests.
     */
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each test sets this before calling search; search and the history checks both read it.
     */
    TabMainActivity main;

    /** Opens the popup with the search button, types the word and presses search; the activity started, if any. */
    Intent search(String word) throws Exception {
        main.findViewById(R.id.actionbar_imagebutton_search).performClick();
        // The click above opens the popup whose content view is read here; without it popupWindow
        // has nothing to type into.
        View popup = main.popupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.edt_input)).setText(word);
        popup.findViewById(R.id.btn_search).performClick();
        // Null when the button started nothing, as for empty input.
        return shadowOf(main).getNextStartedActivity();
    }

    GridView results(Intent it) throws Exception {
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, it).setup().get();
        // The latest dialog is taken as the loading progress of the result screen just built.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // Waits at most 50 rounds of 200 ms, ten seconds, while the progress shows, then 300 ms
        // more so the grid is filled.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            Start.settle(200);
        }
        Start.settle(300);
        return (GridView) a.findViewById(R.id.gv_4G);
    }

    @Test
    public void searchShowsMatchingGoodsAndOpensThem() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Intent it = search("x1");
        assertEquals(SearchResultActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("x1", it.getStringExtra("search_key"));
        GridView grid = results(it);
        // texts lists each visible cell's name, then its price, in layout order, so three goods
        // give six strings.
        assertEquals("[Phone X1 32GB, 1499.00, Phone X1 64GB, 1799.00, Phone X1 128GB, 2199.00]",
                Start.texts(grid).toString());

        // Position 1 is the second cell, the 64GB phone, so the page opened must carry goods id
        // 1002.
        grid.performItemClick(null, 1, 1);
        // The grid's context is the result activity, so that activity's shadow records the page it
        // started.
        Intent page = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.shop.example/wap/goods/m_1002.html", page.getStringExtra("Url"));
    }

    /** Empty input starts nothing; a word matching nothing shows an empty grid. */
    @Test
    public void emptyInputRefusedAndNoMatchShowsEmptyResult() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        assertNull(search(""));
        // Refused input must not write a history entry either.
        assertEquals("", main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("searchHistory", ""));
        // A word that matches nothing still opens the result screen; its adapter exists and is
        // empty.
        assertEquals(0, results(search("zzz")).getAdapter().getCount());
    }

    /** Words searched are kept in userInfo/searchHistory and listed next time; clearing empties them. */
    @Test
    public void historyIsKeptAndCleared() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        search("x1");
        search("cable");
        search("x1");
        // Three searches leave two words: the repeated x1 adds no second entry, and each stored
        // word is followed by a comma.
        assertEquals("x1,cable,", main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("searchHistory", ""));

        // A new activity reads the history back from preferences rather than from the old popup.
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        main.findViewById(R.id.actionbar_imagebutton_search).performClick();
        View popup = main.popupWindow.getContentView();
        ListView history = (ListView) popup.findViewById(R.id.searchHistoryListView);
        // Footer rows are subtracted so only saved words count: two, for x1 and cable.
        assertEquals(2, history.getAdapter().getCount() - history.getFooterViewsCount());
        popup.findViewById(R.id.btnDelete).performClick();
        // Clearing empties the list in place, shows noHistory and removes the key itself rather
        // than storing an empty string.
        assertEquals(0, history.getAdapter().getCount() - history.getFooterViewsCount());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.noHistory).getVisibility());
        assertTrue(!main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).contains("searchHistory"));
    }
}
