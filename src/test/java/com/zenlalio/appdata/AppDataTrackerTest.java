/*
 * Checks that AppDataTracker keeps its event calls until a page pauses and then sends them as one
 * report to ShopServer's appData part. It also checks that events recorded while no server runs
 * are still sent by a later pause.
 */
package com.zenlalio.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.zenlalio.appdata.stub.AppDataServer;
import com.zenlalio.stub.ShopServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay SDK's analytics calls: recorded, then sent in one report when a page pauses. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTrackerTest {

    /**
     * Polls up to 100 times at 100 ms (about 10 s) for the first event, then returns every event's
     * name in arrival order. An empty list means nothing arrived within that time.
     */
    static List<String> names(AppDataServer appData) throws InterruptedException {
        for (int i = 0; i < 100 && appData.getEvents().isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<String> names = new ArrayList<String>();
        for (JSONObject event : appData.getEvents()) {
            names.add(event.getString("name"));
        }
        return names;
    }

    @Test
    public void eventsAndThePageVisitReachTheServerInOneReport() throws Exception {
        ShopServer server = new ShopServer(80).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppDataTracker.onResume(app);
            // Three entry points record the same kind of event, and all three names must reach the
            // server.
            AppDataTracker.onEvent(app, "startPayhub");
            AppDataTracker.trackEvent(app, "fast_pay_confirm");
            AppDataTracker.track(app, "coin_pay_cancel");
            // An empty name is not sent: the expected list has no empty entry.
            AppDataTracker.onEvent(app, "");
            AppDataTracker.onPause(app);
            // The last name is the application's class name, recorded for the page between
            // onResume and onPause.
            assertEquals(Arrays.asList("startPayhub", "fast_pay_confirm", "coin_pay_cancel", app.getClass().getName()),
                    names(server.appData()));
            assertEquals(1, server.appData().getEventReports().size());
            // The report's deviceInfo carries the package name as its appkey.
            assertEquals(app.getPackageName(),
                    server.appData().getEventReports().get(0).getJSONObject("deviceInfo").getString("appkey"));
            Thread.sleep(500); // the answer reaches the agent after the server has kept the report
        } finally {
            server.stop();
        }
    }

    @Test
    public void eventsWaitWhileTheServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No server runs yet, so this pause cannot deliver the event.
        AppDataTracker.onEvent(app, "pay_offline");
        AppDataTracker.onPause(app);
        Thread.sleep(1500);
        ShopServer server = new ShopServer(80).start();
        try {
            // The second pause, with the server up, sends the event kept from the failed attempt.
            AppDataTracker.onPause(app);
            assertTrue(names(server.appData()).contains("pay_offline"));
        } finally {
            server.stop();
        }
    }
}
