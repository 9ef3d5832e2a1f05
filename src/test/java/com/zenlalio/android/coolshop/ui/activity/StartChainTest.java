/*
 * Follows the app's start screens under Robolectric against a local shop server. It covers the
 * guide on a first run, the loading screen on later runs, back pressed on that screen, and the
 * login-status check at startup. Start.follow collects the chain of activities started from a
 * first one, classes turns that chain into classes for comparison, and assertTabs checks the tabs
 * screen at its end. After every test the server stops and the static login flag is set back to
 * false.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.PrefsUtil;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(80).start();
    }

    @After
    public void stopServer() {
        server.stop();
        // isLogin is static, and the saved-session test sets it to true, so it is cleared here
        // after every test.
        ShopApplication.isLogin = false;
    }

    /** First run: the guide's three pages, "go" opens the tabs; a later run passes the loading screen. */
    @Test
    public void firstRunGoesThroughGuideLaterRunsThroughLoadingScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guidePages)).getAdapter().getCount());
        // On the first run the chain holds two screens, the guide and then the tabs, with no
        // loading screen between them.
        List<Activity> first = Start.follow(guide, 4);
        assertEquals(Arrays.asList(GuideActivity.class, TabMainActivity.class), classes(first));
        assertTabs((TabMainActivity) first.get(1));

        // A second guide is built in the same test after the first chain; this time the chain
        // passes through LoadingBeforeStartActivity, and the guide itself is finishing.
        List<Activity> second = Start.follow(Robolectric.buildActivity(GuideActivity.class).setup().get(), 4);
        assertEquals(Arrays.asList(GuideActivity.class, LoadingBeforeStartActivity.class, TabMainActivity.class),
                classes(second));
        assertTrue(second.get(0).isFinishing());
        assertTabs((TabMainActivity) second.get(2));
    }

    /** Back on the loading screen ends the start: its three seconds pass and the tabs don't open. */
    @Test
    public void backOnTheLoadingScreenOpensNoTabs() throws Exception {
        ActivityController<LoadingBeforeStartActivity> loading = Robolectric.buildActivity(LoadingBeforeStartActivity.class).setup();
        // Back is pressed before the controller is paused, stopped and destroyed; the looper then
        // runs past the three-second wait, and a null next activity shows nothing was started.
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        Start.settle(3500);
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
    }

    /** A session saved by an earlier run is sent with the start's login-status check, which then counts the cart. */
    @Test
    public void savedSessionIsLoggedInAtStart() throws Exception {
        // Logs in directly against the local server to get a real JSESSIONID, the way an earlier
        // run would have.
        HttpURLConnection login = (HttpURLConnection) new URL("http://m.shop.example/apk/login.htm").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("uid=10001&userName=alice&tkt=t-1".getBytes(StandardCharsets.UTF_8));
        String session = null;
        // HttpURLConnection keeps the status line at index 0, so the walk starts at 1 and ends at
        // the first missing key. A header that is not a JSESSIONID cookie leaves session
        // unchanged, and the last such cookie found wins.
        for (int i = 1; login.getHeaderFieldKey(i) != null; i++) {
            String c = login.getHeaderField(i);
            session = c.startsWith("JSESSIONID=") ? HttpCookie.parse(c).get(0).getValue() : session;
        }
        // The session goes into the same prefs file and key the start reads, and the flag is
        // cleared so that only the startup check can set it.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "JSESSIONID", "key_login_mall_info", session);
        ShopApplication.isLogin = false;

        Robolectric.buildActivity(TabMainActivity.class).setup();
        // Three seconds of looper time let both the login-status request and the cart count
        // request that follows it finish.
        Start.settle(3000);
        assertTrue(ShopApplication.isLogin);
        boolean counted = false;
        for (ShopServer.Request r : server.getRequests()) {
            // Any request to the cart info path counts, and |= keeps counted true once one has
            // been seen.
            counted |= r.path.equals("/wapOrder/wapShopCartAction!showCartInfo.do");
        }
        assertTrue(counted);
    }

    /**
     * Checks the four tab labels in order against their string resources, and that the pager has
     * exactly one page per tab.
     */
    private static void assertTabs(TabMainActivity tabs) {
        assertEquals(Arrays.asList(tabs.getString(R.string.tab_1), tabs.getString(R.string.tab_2),
                tabs.getString(R.string.tab_3), tabs.getString(R.string.tab_4)), Start.texts(tabs.findViewById(R.id.tabs)));
        assertEquals(4, ((ViewPager) tabs.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /**
     * An Object element type lets the result equal an Arrays.asList of Class values in
     * assertEquals.
     */
    private static List<Object> classes(List<Activity> screens) {
        Object[] out = new Object[screens.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = screens.get(i).getClass();
        }
        return Arrays.asList(out);
    }
}
