package com.zenlalio.appdata;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenlalio.appdata.upgrade.net.JsonHttpClient;
import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.appdata.util.CryptoUtil;
import com.zenlalio.appdata.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The analytics agent. Events are recorded on its own worker thread (ReportTask) and kept in
 * memory; they are sent as one encrypted JSON report when enough have gathered, when the last
 * report is old enough, or when a page pauses. Events stay queued while sending fails.
 */
final class Reporter {
    private static final String TAG = "AppDataAgent";

    /** Path of the event report on the appdata server (JsonHttpClient.baseUrl). */
    static final String REPORT_PATH = "resapi/API/repEventNew?key=1";

    /** Flush when this many events wait. */
    static final int FLUSH_COUNT = 10;

    /** Flush when the last report is older than this. */
    static final long FLUSH_INTERVAL = 60 * 1000L;

    /** At most this many events are kept while the server can't be reached. */
    static final int MAX_EVENTS = 500;

    /** Event mode: a plain event; a page visit. */
    static final int MODE_EVENT = 1;
    static final int MODE_PAGE = 2;

    private static Reporter instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AppDataAgent");
            t.setDaemon(true);
            return t;
        }
    });
    private final ArrayList<JSONObject> events = new ArrayList<JSONObject>();
    private final HashMap<String, Long> pageStarts = new HashMap<String, Long>();
    private long lastFlush;

    private Reporter() {
        lastFlush = System.currentTimeMillis();
    }

    static synchronized Reporter getInstance(Context context) {
        if (instance == null) {
            instance = new Reporter();
        }
        return instance;
    }

    final void onEvent(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            Logger.debug(TAG, "event ignored: no context or name");
            return;
        }
        worker.execute(new ReportTask(this, name, context.getApplicationContext()));
    }

    final void onResume(Context context) {
        if (context == null) {
            return;
        }
        synchronized (pageStarts) {
            pageStarts.put(context.getClass().getName(), SystemClock.elapsedRealtime());
        }
    }

    final void onPause(Context context) {
        if (context == null) {
            return;
        }
        final String page = context.getClass().getName();
        final long duration;
        synchronized (pageStarts) {
            Long start = pageStarts.remove(page);
            duration = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        }
        final Context appContext = context.getApplicationContext();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                recordEvent(page, null, duration, MODE_PAGE, 0);
                flush(appContext);
            }
        });
    }

    /** Adds one event; interval is the page duration in ms, -1 for plain events. */
    final synchronized void recordEvent(String name, String message, long interval, int mode, int flags) {
        try {
            JSONObject event = new JSONObject();
            event.put("name", name);
            if (message != null) {
                event.put("message", message);
            }
            event.put("time", AppDataHelper.getCurrentTime());
            event.put("duration", interval);
            event.put("mode", mode);
            event.put("flags", flags);
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
            Logger.debug(TAG, "recordEvent: " + event.toString());
        } catch (Exception e) {
            Logger.error(TAG, "recordEvent failed", e);
        }
    }

    static boolean shouldFlush(Reporter reporter) {
        synchronized (reporter) {
            return reporter.events.size() >= FLUSH_COUNT
                    || System.currentTimeMillis() - reporter.lastFlush >= FLUSH_INTERVAL;
        }
    }

    /** Sends every recorded event in one report; they are dropped only when the server took them. */
    final void flush(Context context) {
        ArrayList<JSONObject> batch;
        synchronized (this) {
            if (events.isEmpty()) {
                return;
            }
            batch = new ArrayList<JSONObject>(events);
        }
        if (!AppDataHelper.isNetworkAvailable(context)) {
            Logger.debug(TAG, "flush postponed: no network");
            return;
        }
        try {
            JSONObject report = new JSONObject();
            report.put("id", System.currentTimeMillis());
            report.put("version", "2.01");
            JSONObject device = new JSONObject();
            device.put("appkey", context.getPackageName());
            device.put("versionname", AppDataHelper.getVersionName(context));
            device.put("imei", AppDataHelper.getImei(context));
            device.put("mobiletype", AppDataHelper.getMobileType());
            device.put("platver", AppDataHelper.getPlatVer());
            device.put("currentnet", String.valueOf(AppDataHelper.getCurrentNet(context)));
            report.put("deviceInfo", device);
            JSONArray data = new JSONArray();
            for (JSONObject event : batch) {
                data.put(event);
            }
            report.put("data", data);
            String response = JsonHttpClient.post(REPORT_PATH, CryptoUtil.encrypt(report.toString()));
            synchronized (this) {
                if (response != null) {
                    events.removeAll(batch);
                    Logger.info(TAG, "flush: " + batch.size() + " events sent");
                }
                lastFlush = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.error(TAG, "flush failed", e);
            synchronized (this) {
                lastFlush = System.currentTimeMillis();
            }
        }
    }
}
