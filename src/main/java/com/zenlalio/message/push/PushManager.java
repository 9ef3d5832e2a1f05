/*
 * Runs the push cycle on one background thread: registering the device when needed, fetching
 * messages, handing each to a task chosen by its type, and collecting reports so they reach the
 * server in batches. All work enters as handler messages on that thread, so process, queueReport
 * and sendReports never run at the same time as one another. init must run first: it sets the
 * handler, the static current instance that handleIntent reads, the user id in MessageHttpClient
 * and the downloadDir used for icons. Later retries of the fetch and of the report batch are
 * driven by alarms set through AlarmHelper.
 */
package com.zenlalio.message.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.zenlalio.message.MessageDeviceHelper;
import com.zenlalio.message.config.PushPrefs;
import com.zenlalio.message.config.UrlConstants;
import com.zenlalio.message.http.MessageHttpClient;
import com.zenlalio.message.model.DeviceInfo;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.model.RegisterResponse;
import com.zenlalio.message.model.ReportMessage;
import com.zenlalio.message.push2.AlarmHelper;
import com.zenlalio.message.push2.DeviceInfoBuilder;
import com.zenlalio.message.push2.HandlerHolder;
import com.zenlalio.message.push2.PushMessageBatchReporter;
import com.zenlalio.message.push2.PushMessageFetcher;
import com.zenlalio.message.push2.UserRegistrar;
import com.zenlalio.message.push3.PushProcess;
import com.zenlalio.message.push3.StartActivityPushTask;
import com.zenlalio.message.push3.StartAppPushTask;
import com.zenlalio.message.push3.UserDefinedPushTask;
import com.zenlalio.message.push3.WebLinkPushTask;
import com.zenlalio.message.util.Logger;

import java.io.File;
import java.util.Vector;

/**
 * The push scheduler, made by PushService. It owns the shared handler (HandlerHolder) on its own
 * thread:
 * what 2 (APPUPDATE_MESSAGE_PROCESS alarm, and each start of the service): register the device
 * when not yet registered, fetch its messages and hand each to its push3 task, then set the next
 * alarm;
 * what 4 (SingleMessageReporter): queue one report and send the queue a moment later;
 * what 3 (APPUPDATE_NETWORK_QUEUE alarm): send the queued reports in one batch, and set the alarm
 * again while that fails.
 */
public final class PushManager {
    private static final String TAG = "MSG";

    /**
     * These what values must match those other code posts to the shared handler; what 4 carries
     * its report JSON in the message data under "bundle_report_msg_content".
     */
    static final int MSG_PROCESS = 2;
    static final int MSG_REPORT_QUEUE = 3;
    static final int MSG_REPORT = 4;

    /** Time between two fetches. */
    static final long FETCH_INTERVAL = 30 * 60 * 1000L;
    /** Time before a failed register or fetch is tried again. */
    static final long RETRY_INTERVAL = 5 * 60 * 1000L;
    /** Reports wait this long so those close together go out in one batch. */
    static final long REPORT_DELAY = 2000L;

    /** Where notification icons are downloaded; ends with "/". */
    public static String downloadDir;

    /**
     * Set at the end of init; until then handleIntent returns without doing anything.
     */
    private static PushManager current;

    private Context context;
    private Handler handler;
    /**
     * Reports waiting to be sent; it grows while batches keep failing and shrinks only by the
     * reports a successful batch carried.
     */
    private final Vector reports = new Vector();

    public PushManager() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // External app storage is preferred; when getExternalFilesDir returns null the icons go
        // under internal storage instead.
        File base = this.context.getExternalFilesDir(null);
        if (base == null) {
            base = this.context.getFilesDir();
        }
        downloadDir = new File(base, "push_icons").getPath() + "/";
        MessageDeviceHelper.getInstance().setContext(this.context);
        MessageHttpClient.setUserId(PushPrefs.getUserId(this.context));
        // All handler messages run in order on this one thread, which is why the methods below
        // need no locking among themselves.
        HandlerThread thread = new HandlerThread("PushManager");
        thread.start();
        handler = new PushHandler(this, thread.getLooper());
        HandlerHolder.setContext(this.context);
        HandlerHolder.setHandler(handler);
        current = this;
        Logger.debug(TAG, "PushManager init, user " + MessageHttpClient.getUserId());
    }

    /** Each start of PushService: fetch now unless a fetch is already waiting. */
    public static void handleIntent(Intent intent) {
        PushManager manager = current;
        if (manager == null || manager.handler == null) {
            return;
        }
        Logger.debug(TAG, "handleIntent " + intent);
        // Skips sending when a process message is already queued, so several service starts in a
        // row lead to one fetch, not one each.
        if (!manager.handler.hasMessages(MSG_PROCESS)) {
            manager.handler.sendEmptyMessage(MSG_PROCESS);
        }
    }

    private static final class PushHandler extends Handler {
        private final PushManager owner;

        PushHandler(PushManager owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Catching here keeps a failure in one message from escaping the looper, so later
            // messages are still handled.
            try {
                switch (msg.what) {
                    case MSG_PROCESS:
                        owner.process();
                        break;
                    case MSG_REPORT_QUEUE:
                        owner.sendReports();
                        break;
                    case MSG_REPORT:
                        owner.queueReport(msg.getData().getString("bundle_report_msg_content"));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean register() {
        DeviceInfo deviceInfo = DeviceInfoBuilder.getDeviceInfo(context);
        RegisterResponse response = UserRegistrar.processUserRegister(deviceInfo);
        // Success only when the status equals UrlConstants.pathOk ("200"); a null response counts
        // as failure. The flag is stored either way, so a failed attempt clears an earlier
        // registration.
        boolean ok = response != null && UrlConstants.pathOk.equals(response.getStatus());
        Logger.log(TAG, "register " + (ok ? "ok" : "failed"));
        PushPrefs.setRegistered(context, ok);
        return ok;
    }

    final void process() {
        boolean ok = false;
        try {
            // When already registered, register is not called; otherwise the fetch runs only if
            // registration succeeds in this same call.
            if (PushPrefs.isRegistered(context) || register()) {
                Vector messages = PushMessageFetcher.getPushMsgList(DeviceInfoBuilder.getDeviceInfo(context));
                // A null list means the fetch failed; an empty list still counts as success and
                // earns the long interval.
                if (messages != null) {
                    ok = true;
                    for (Object o : messages) {
                        dispatch((MsgContent) o);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so reached after an exception too: the next run is set 1,800,000 ms
        // ahead after a good fetch and 300,000 ms ahead after a failed register or fetch.
        AlarmHelper.setAlarm(context, System.currentTimeMillis() + (ok ? FETCH_INTERVAL : RETRY_INTERVAL),
                "APPUPDATE_MESSAGE_PROCESS");
    }

    /** Hands the message to the task its type names. */
    private void dispatch(MsgContent message) {
        if (message == null) {
            return;
        }
        PushProcess task;
        // Types 100, 101 and 102 have their own tasks; every other type value goes to
        // UserDefinedPushTask.
        switch (message.getType()) {
            case 100:
                task = new StartAppPushTask(message);
                break;
            case 101:
                task = new StartActivityPushTask(message);
                break;
            case 102:
                task = new WebLinkPushTask(message);
                break;
            default:
                task = new UserDefinedPushTask(message);
                break;
        }
        Logger.debug(TAG, "message " + message.getMessageId() + " type " + message.getType());
        // A failing task is caught here so the remaining messages of the same fetch are still
        // dispatched.
        try {
            task.execute(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void queueReport(String json) {
        if (json == null) {
            return;
        }
        reports.add(new Gson().fromJson(json, ReportMessage.class));
        // Only the first report of a burst schedules a send; e.g. reports at 0, 500 and 1500 ms
        // all go in the one batch sent at 2000 ms.
        if (!handler.hasMessages(MSG_REPORT_QUEUE)) {
            handler.sendEmptyMessageDelayed(MSG_REPORT_QUEUE, REPORT_DELAY);
        }
    }

    final void sendReports() {
        if (reports.isEmpty()) {
            return;
        }
        Vector batch;
        // The batch is a snapshot, so the removal below takes out only the reports that were
        // actually sent.
        synchronized (reports) {
            batch = new Vector(reports);
        }
        // On success the sent reports leave the queue; on failure all stay, and the
        // APPUPDATE_NETWORK_QUEUE alarm tries again 300,000 ms later, unless a new report triggers
        // a send sooner through queueReport.
        if (PushMessageBatchReporter.reportAllPushMsg(batch)) {
            reports.removeAll(batch);
        } else {
            AlarmHelper.setAlarm(context, System.currentTimeMillis() + RETRY_INTERVAL, "APPUPDATE_NETWORK_QUEUE");
        }
    }
}
