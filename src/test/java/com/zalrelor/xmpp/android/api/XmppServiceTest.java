package com.zalrelor.xmpp.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.qiku.android.cloudsync.CloudSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The xmpp client as a caller uses it, against the cloud-sync app's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {
    private static final String APP_ID = "1010002102";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CloudSyncService.reset();
    }

    /** The cloud-sync app takes the INVOKE the client started and broadcasts its answer. */
    private void hostAnswers() {
        Intent invoke = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CloudSyncService.class, invoke).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The README example: register, then sign tags with the client id. */
    @Test
    public void registersAndSignsTags() throws Exception {
        XmppService xmpp = XmppService.get(APP_ID);
        Future<String> registered = xmpp.register(app, "user-1");
        hostAnswers();
        String clientId = registered.get(10, TimeUnit.SECONDS);
        assertEquals("cid00000001", clientId);

        Bundle tags = new Bundle();
        tags.putString("city", "sz");
        Future<Boolean> signed = xmpp.sign(app, clientId, tags);
        hostAnswers();
        assertTrue(signed.get(10, TimeUnit.SECONDS));
    }

    /** An error answer is the future's error; waiting on the main thread before an answer is refused. */
    @Test
    public void errorAnswerIsTheFuturesError() throws Exception {
        XmppService xmpp = XmppService.get(APP_ID);
        Future<String> pending = xmpp.register(app, "user-2");
        try {
            pending.get();
            fail("get on the main thread before the answer");
        } catch (IllegalStateException expected) {
        }

        CloudSyncService.failNext(5);
        Future<String> registered = xmpp.register(app, "user-2");
        shadowOf(app).getNextStartedService(); // the first call's INVOKE
        hostAnswers();
        assertNull(registered.get(10, TimeUnit.SECONDS));
        assertTrue(registered.isDone());
        assertEquals("XmppFuture{done=true, cancel=false, error=5, result=null}", registered.toString());
    }

    /** An answer that carries no output still ends the wait, as an error. */
    @Test
    public void answerWithoutOutputEndsTheWait() throws Exception {
        Future<String> registered = XmppService.get(APP_ID).register(app, "user-3");
        Intent invoke = shadowOf(app).getNextStartedService();
        app.sendBroadcast(new Intent(invoke.getStringExtra("callback")).putExtra("thread", invoke.getStringExtra("thread")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(registered.get(1, TimeUnit.SECONDS));
        assertTrue(registered.isDone());
    }
}
