/*
 * Stand-in for the device's cloud-sync app (package com.qiku.android.cloudsync), the host program
 * that holds the XMPP connection for com.zalrelor.xmpp.android.api.XmppService. It takes the
 * service intents the client sends (action com.zalrelor.xmpp.INVOKE with extras method, input
 * (Bundle), callback (the reply action), thread; and com.zalrelor.xmpp.START_SERVICE) and answers
 * each INVOKE with the broadcast <callback> carrying extras thread and output (Bundle):
 *   register   {appid, uid?}          -> output {error 0, clientid}; the same appid and uid keep
 *                                         their client id
 *   sign       {appid, clientid, tags} -> output {error 0} for a client id it gave, else {error 2}
 *   unregister {appid}                 -> output {error 0}; the app's client ids are dropped
 *   ack        {appid, msgid, code, reason} -> output {error 0}; the ack is kept (getAcks)
 * failNext(error) makes the next answer carry that error instead. sendNotification broadcasts
 * com.zalrelor.xmpp.NOTIFICATION.<appid> {msgid, ack, msg} as the host app does for a pushed message.
 *
 * Under Robolectric, startService only records the intent: hand it to the stand-in with
 * CloudSyncService.answer(context, intent) or Robolectric.buildService(CloudSyncService.class,
 * intent).create().startCommand(0, 1), then idle the main looper to deliver the broadcast.
 */
package com.qiku.android.cloudsync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudSyncService extends Service {
	public static final String ACTION_INVOKE = "com.zalrelor.xmpp.INVOKE";
	public static final String ACTION_START_SERVICE = "com.zalrelor.xmpp.START_SERVICE";
	public static final String ACTION_NOTIFICATION_PREFIX = "com.zalrelor.xmpp.NOTIFICATION.";

	/** Error of a sign with a client id this stand-in never gave. */
	public static final int ERROR_UNKNOWN_CLIENT = 2;

	/** Client ids by "appid/uid". */
	private static final Map<String, String> clients = new HashMap<String, String>();
	private static final List<Bundle> acks = new ArrayList<Bundle>();
	private static final List<String> methods = new ArrayList<String>();
	private static int nextClient = 1;
	private static int nextError = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		answer(this, intent);
		return START_NOT_STICKY;
	}

	/** The next INVOKE is answered with this error (once). */
	public static synchronized void failNext(int error) {
		nextError = error;
	}

	/** Forgets every client id, ack and call. */
	public static synchronized void reset() {
		clients.clear();
		acks.clear();
		methods.clear();
		nextClient = 1;
		nextError = 0;
	}

	/** The acks received (their input bundles), oldest first. */
	public static synchronized List<Bundle> getAcks() {
		return new ArrayList<Bundle>(acks);
	}

	/** The methods invoked, oldest first. */
	public static synchronized List<String> getMethods() {
		return new ArrayList<String>(methods);
	}

	/** Handles one service intent of the client; INVOKE gets its reply broadcast. */
	public static void answer(Context context, Intent intent) {
		if (intent == null || !ACTION_INVOKE.equals(intent.getAction())) {
			return;
		}
		String method = intent.getStringExtra("method");
		Bundle input = intent.getBundleExtra("input");
		String callback = intent.getStringExtra("callback");
		String thread = intent.getStringExtra("thread");
		if (input == null) {
			input = new Bundle();
		}
		Bundle output = new Bundle();
		synchronized (CloudSyncService.class) {
			methods.add(method);
			String appid = input.getString("appid");
			if (nextError != 0) {
				output.putInt("error", nextError);
				nextError = 0;
			} else if ("register".equals(method)) {
				String key = appid + "/" + input.getString("uid", "");
				String clientid = clients.get(key);
				if (clientid == null) {
					clientid = String.format("cid%08d", nextClient++);
					clients.put(key, clientid);
				}
				output.putInt("error", 0);
				output.putString("clientid", clientid);
			} else if ("sign".equals(method)) {
				String clientid = input.getString("clientid");
				output.putInt("error", clientid != null && clients.containsValue(clientid) ? 0 : ERROR_UNKNOWN_CLIENT);
			} else if ("unregister".equals(method)) {
				for (Iterator<String> it = clients.keySet().iterator(); it.hasNext();) {
					if (it.next().startsWith(appid + "/")) {
						it.remove();
					}
				}
				output.putInt("error", 0);
			} else if ("ack".equals(method)) {
				acks.add(new Bundle(input));
				output.putInt("error", 0);
			} else {
				output.putInt("error", 1);
			}
		}
		if (callback == null) {
			return;
		}
		Intent reply = new Intent(callback);
		reply.putExtra("thread", thread);
		reply.putExtra("output", output);
		context.sendBroadcast(reply);
	}

	/** Broadcasts a pushed message for the app appid, as the host app does. */
	public static void sendNotification(Context context, String appid, String msgid, String msg, boolean ack) {
		Intent intent = new Intent(ACTION_NOTIFICATION_PREFIX + appid);
		intent.putExtra("msgid", msgid);
		intent.putExtra("ack", ack);
		intent.putExtra("msg", msg);
		context.sendBroadcast(intent);
	}
}
