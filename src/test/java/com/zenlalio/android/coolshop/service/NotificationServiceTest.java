/*
 * Tests NotificationService's poll of /apk/notice.htm against a ShopServer on port 80. A notice
 * newer than the time stored under appInfo/notifyLastTime is posted as notification 1, and its
 * time is stored. A notice whose time is already stored posts nothing. poll starts the service,
 * waits for the server to log its request, settles, destroys the service and returns the
 * notification manager's shadow. The first test also finds the service's start intent among those
 * the main screen started, and checks where a tap on the notification leads.
 */
package com.zenlalio.android.coolshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.activity.LoadingBeforeStartActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.util.PrefsUtil;
import com.zenlalio.stub.ShopServer;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer(80).start();
        // On a device URL.getContent() gives an image's stream; the JVM's own image handler would not.
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the service (by the given intent, or none) and waits until its first poll has been answered. */
    static ShadowNotificationManager poll(Application app, Intent start) throws Exception {
        // The count before the start marks where this service's first request will be in the log,
        // whatever earlier tests sent.
        int before = server.getRequests().size();
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create()
                .startCommand(0, 1);
        // Waits at most 50 rounds of 100 ms, five seconds, and stops as soon as any new request is
        // logged.
        for (int i = 0; i < 50 && server.getRequests().size() == before; i++) {
            Thread.sleep(100);
        }
        // The answer is handled on the main looper, so it is settled before the service is
        // destroyed.
        Start.settle(1500);
        service.destroy();
        // If no request came in time, get(before) throws, and the test fails rather than passing.
        assertEquals("/apk/notice.htm", server.getRequests().get(before).path);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void newerNoticeShowsAndATapOpensTheStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start starts the service
        Robolectric.buildActivity(TabMainActivity.class).setup();
        Start.settle(2000);
        Intent start = shadowOf(app).getNextStartedService();
        // Skips the other services the main screen started until one names NotificationService;
        // start ends as null if it was never started.
        while (start != null && !NotificationService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        // The test expects the notice under id 1; getNotification gives null if none was posted
        // there, and reading tickerText then fails.
        Notification n = poll(app, start).getNotification(1);
        assertEquals("Offers", n.tickerText.toString());
        assertEquals("2026-12-16 09:00:00", PrefsUtil.getString(app, "appInfo", "notifyLastTime", ""));
        // Sending the content intent starts its target, which the application's shadow records as
        // the next started activity.
        n.contentIntent.send();
        assertEquals(LoadingBeforeStartActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeAlreadyShownIsNotShownAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storing the time that the first test shows the server's notice carries marks that notice
        // as shown, so the poll must post nothing.
        PrefsUtil.putString(app, "appInfo", "notifyLastTime", "2026-12-16 09:00:00");
        assertTrue(poll(app, null).getAllNotifications().isEmpty());
    }
}
