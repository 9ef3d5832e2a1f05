/*
 * Runs the push SDK end to end in Robolectric against a PushServer. boot starts PushService from
 * the boot broadcast, and waitForNotifications and waitForReports poll until messages are shown or
 * reports arrive. tap and swipe fire a notification's content or delete intent and run the
 * IntentService it starts. PushFlags.pushEnabled and UserDefinedPushTask.handler are static, so
 * tests set them before boot and tearDown clears them. The tests expect the server to send message
 * kinds 100 to 103, with ids such as m-100-1.
 */
package com.zenlalio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.activity.AppAboutActivity;
import com.zenlalio.android.coolshop.ui.activity.GuideActivity;
import com.zenlalio.message.push3.UserDefinedPushTask;
import com.zenlalio.message.stub.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The push SDK as a caller runs it: the boot broadcast starts PushService against the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private Application app;
    private NotificationManager nm;
    private PushServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        server = new PushServer(PushServer.DEFAULT_PORT).start();
    }

    @After
    public void tearDown() {
        // Without this reset, the static state would carry into the next test.
        PushFlags.pushEnabled = false;
        UserDefinedPushTask.handler = null;
        server.stop();
    }

    /** Boot: BootReceiver starts PushService, as the manifest joins them. */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling runs the receiver first. Robolectric only records a started service, so its
        // intent is taken from the shadow and the service is built and started here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
    }

    /**
     * Polls every 200 ms for up to 30 s until count notifications are posted, then returns all of
     * them, which may be fewer than count.
     */
    private List<Notification> waitForNotifications(int count) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (shadowOf(nm).getAllNotifications().size() < count && System.currentTimeMillis() < end) {
            Start.settle(200);
        }
        return shadowOf(nm).getAllNotifications();
    }

    /** A tap: the notification's intent goes to MsgIntentService; returns the activity it starts. */
    private Intent tap(Notification n) throws Exception {
        // The content intent starts MsgIntentService. Calling onHandleIntent directly runs its
        // work on the test thread, so the activity it starts can be read at once; null is returned
        // if it starts nothing.
        n.contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MsgIntentService.class, intent).create().get().onHandleIntent(intent);
        return shadowOf(app).getNextStartedActivity();
    }

    private void swipe(Notification n) throws Exception {
        // The delete intent goes to MsgIntentDelService, which is run the same way; nothing is
        // returned.
        n.deleteIntent.send();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MsgIntentDelService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Polls the same way as waitForNotifications but returns nothing; callers assert the counts
     * themselves.
     */
    private void waitForReports(int count) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (server.getReports().size() < count && System.currentTimeMillis() < end) {
            Start.settle(200);
        }
    }

    @Test
    public void messagesOfEachKindShowAndTheirTapsAndClearsAreReported() throws Exception {
        PushFlags.pushEnabled = true;
        // the caller's handler for user-defined messages
        final List<String> userData = new ArrayList<String>();
        // The handler runs on the main looper, so the userdata values are recorded as that looper
        // runs.
        UserDefinedPushTask.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                userData.add(msg.getData().getString("userdata"));
            }
        };
        boot();

        // 100, 101 and 102 show a notification; the user-defined one (103) goes to its handler.
        List<Notification> shown = waitForNotifications(3);
        assertEquals(3, shown.size());
        List<String> opened = new ArrayList<String>();
        for (Notification n : shown) {
            Intent started = tap(n);
            // An activity with a component is recorded by its class name. A web link has no
            // component, so it is recorded by its data url.
            opened.add(started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
            if (started.getComponent() != null && started.getComponent().getClassName().equals(GuideActivity.class.getName())) {
                assertEquals("new-arrivals", started.getStringExtra("campaign"));
            }
            // Each notification is also swiped after its tap, which gives one clear report per
            // message.
            swipe(n);
        }
        assertTrue(opened.toString(), opened.contains(GuideActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(AppAboutActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains("http://m.shop.example/apk/index.htm"));

        // Eight reports are expected: SUCCESS and USER_CLEAR for each of the three shown messages,
        // plus one each for m-103-1 and m-103-2.
        waitForReports(8);
        for (String id : new String[] {"m-100-1", "m-101-1", "m-102-1"}) {
            assertEquals(id, 1, server.getReports(id, "SUCCESS").size());
            assertEquals(id, 1, server.getReports(id, "USER_CLEAR").size());
        }
        // List.toString of two entries, the coupon JSON and an empty string, gives this text.
        assertEquals("[{\"coupon\":\"WEEKEND30\"}, ]", userData.toString());
        assertEquals(1, server.getReports("m-103-1", "SUCCESS").size());
        // one without its data reports the failure
        assertEquals(1, server.getReports("m-103-2", "FAIL").size());
    }

    @Test
    public void withTheFlagUnsetPushServiceDoesNothing() throws Exception {
        // pushEnabled stays false here, as tearDown left it, so the service must neither post
        // anything nor contact the server.
        boot();
        Start.settle(2000);

        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertTrue(server.getRequests().toString(), server.getRequests().isEmpty());
    }

    /** A connectivity change starts PushService only when the network is available. */
    @Test
    public void networkChangeStartsPushServiceOnlyWithNetwork() {
        // Robolectric's default active network counts as available, so PushService is started;
        // this does not need pushEnabled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same broadcast starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Without network, a web link's tap opens nothing and reports FAIL; the kinds whose data don't require network still open. */
    @Test
    public void tapWithoutNetworkOpensOnlyWhatNeedsNoNetwork() throws Exception {
        PushFlags.pushEnabled = true;
        boot();
        List<Notification> shown = waitForNotifications(3);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the notifications are shown, so only the taps run
        // without it.
        shadowOf(cm).setActiveNetworkInfo(null);

        int opened = 0;
        for (Notification n : shown) {
            Intent started = tap(n);
            // Each activity that does open carries no data url, so the web link is not among them.
            if (started != null) {
                assertNull(started.getData());
                opened++;
            }
        }

        // Two of the three kinds open. The web-link message m-102-1 reports FAIL and no SUCCESS.
        assertEquals(2, opened);
        waitForReports(3);
        assertEquals(1, server.getReports("m-102-1", "FAIL").size());
        assertEquals(0, server.getReports("m-102-1", "SUCCESS").size());
    }
}
