/*
 * Sends the broadcasts the app's push receiver listens for and checks, through Robolectric's
 * notification manager shadow, what notification it posts and what a tap on it starts. The static
 * TabMainActivity.isAppRunning decides whether a tap opens an activity. The tests that depend on
 * it set it, and the one that sets it to true puts back false afterwards.
 */
package com.zenlalio.android.coolshop.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenlalio.android.coolshop.ui.activity.GuideActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMPPReceiverTest {

    /**
     * Limiting the intent to the app's package delivers it only to this app's receivers. Idling
     * the main looper runs them before notification 1 is read, and the read gives null if nothing
     * was posted.
     */
    static Notification broadcast(Application app, String msg) {
        app.sendBroadcast(new Intent("com.zalrelor.xmpp.NOTIFICATION.1010002102").putExtra("msg", msg)
                .putExtra("msgid", "m1").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void notificationBroadcastShowsTheMessageAndATapOpensTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TabMainActivity.isAppRunning = false;
        Notification n = broadcast(app, "{\"title\":\"hello\"}");
        // The ticker is the raw msg text with "TickerText:" in front, not a parsed title.
        assertEquals("TickerText:{\"title\":\"hello\"}", n.tickerText.toString());
        // With the app not running, the tap starts GuideActivity.
        n.contentIntent.send();
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void presenceBroadcastShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The presence action carries no extras and must not post any notification.
        app.sendBroadcast(new Intent("com.zalrelor.xmpp.PRESENT").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    @Test
    public void whileTheAppRunsATapOpensNothingNew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TabMainActivity.isAppRunning = true;
        try {
            Notification n = broadcast(app, "second");
            // The content text is the msg extra exactly as sent.
            assertEquals("second", shadowOf(n).getContentText().toString());
            n.contentIntent.send();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // The flag is static and outlives this test, so it is put back even when an assertion
            // fails.
            TabMainActivity.isAppRunning = false;
        }
    }
}
