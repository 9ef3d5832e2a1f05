/*
 * Acts on a push message the user opened, choosing the action by the integer extra "msg_app_type",
 * and reports the outcome. Type 100 launches this app's own launcher activity, type 101 starts a
 * named activity class in this app, and type 102 opens the message's URI with ACTION_VIEW. Types
 * 100 and 101 can pass extras parsed from a JSON parameter string and check the network only when
 * the content asks for it, while type 102 always checks. After each attempt a ClientInfo worded as
 * success or failure is sent through SingleMessageReporter together with the decoded MsgContent. A
 * file path named in the message data is deleted once the launch has gone through.
 */
package com.zenlalio.message;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.message.model.ActivityMsgData;
import com.zenlalio.message.model.ClientInfo;
import com.zenlalio.message.model.MessageBatch;
import com.zenlalio.message.model.MessageDetail;
import com.zenlalio.message.model.MessageItem;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.model.StatusInfo;
import com.zenlalio.message.push2.SingleMessageReporter;
import com.zenlalio.message.util.FileDeleter;
import com.zenlalio.message.util.Logger;

import java.io.File;
import java.util.List;

public class MsgIntentService extends IntentService {

    /**
     * Set from each intent before the switch and read only within that same call.
     */
    private int msgAppType;

    public MsgIntentService() {
        super("MsgIntentService");
        Logger.debug("MSG", "MsgIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent != null) {
                // Missing extras make getExtras() null, and the outer catch then drops the intent
                // with no report; an absent type reads as 0 and matches no case.
                msgAppType = intent.getExtras().getInt("msg_app_type");
                Logger.debug("MSG", "MsgIntentService onHandleIntent()");

                switch (msgAppType) {
                    case 100:
                        // "msg_app_data" is decoded into a different model for each type:
                        // MessageItem here, ActivityMsgData for 101 and MessageDetail for 102.
                        MessageItem item = new Gson().fromJson(intent.getExtras().getString("msg_app_data"), MessageItem.class);
                        MsgContent mc = new Gson().fromJson(intent.getExtras().getString("msg_app_content"), MsgContent.class);
                        ClientInfo cif = new ClientInfo();

                        // The item's link holds a JSON MessageBatch whose StatusInfo entries
                        // become intent extras; an empty or unparsable link gives null and no
                        // extras, while a null item throws into the outer catch and nothing is
                        // reported.
                        MessageBatch mb = parseParams(item.getLink());
                        List<StatusInfo> items = mb != null ? mb.getItems() : null;
                        // Only the exact string "true" requires a network, and any other value
                        // launches at once; a null value throws into the outer catch.
                        if (mc.getNetworkRequired().equals("true")) {
                            if (AppDataHelper.isNetworkAvailable(this)) {
                                try {
                                    // getLaunchIntentForPackage returns null when this package has
                                    // no launcher activity, and setFlags then throws into the
                                    // catch below.
                                    Intent mIntent = getPackageManager()
                                            .getLaunchIntentForPackage(getPackageName());
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from a Service context rather than from an Activity.
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    attachParams(mIntent, items);
                                    startActivity(mIntent);
                                    // The file is deleted only after startActivity has returned,
                                    // so a failed launch leaves it in place.
                                    removeFile(item.getTag());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs after the try whether or not it threw, so in type 100 the
                                // success report is sent every time the network check passes.
                                cif.setClientId("success");
                                cif.setClientOs("SUCCESS");
                                cif.setClientVersion("push process success");
                                // Success reports carry the current time in milliseconds, while
                                // failure reports keep the timestamp the content arrived with.
                                mc.setTimestamp(String.valueOf(System.currentTimeMillis()));
                                SingleMessageReporter.report(mc, cif, this);
                                Logger.debug("MSG", "process successs");
                            } else {
                                cif.setClientId("failed");
                                cif.setClientOs("FAIL");
                                cif.setClientVersion("faile because no network");
                                SingleMessageReporter.report(mc, cif, this);
                                Logger.debug("MSG", "process filed because no net");
                            }
                        } else {
                            // Same launch and report sequence as above, with no network check at
                            // all.
                            try {
                                Intent mIntent = getPackageManager()
                                        .getLaunchIntentForPackage(getPackageName());
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                attachParams(mIntent, items);
                                startActivity(mIntent);
                                removeFile(item.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cif.setClientId("success");
                            cif.setClientOs("SUCCESS");
                            cif.setClientVersion("push process success");
                            mc.setTimestamp(String.valueOf(System.currentTimeMillis()));
                            SingleMessageReporter.report(mc, cif, this);
                            Logger.debug("MSG", "process successs");
                        }
                        break;
                    case 101:
                        ActivityMsgData data = new Gson().fromJson(intent.getExtras().getString("msg_app_data"), ActivityMsgData.class);
                        MsgContent mc2 = new Gson().fromJson(intent.getExtras().getString("msg_app_content"), MsgContent.class);
                        // A missing data object or an empty class name skips the message entirely
                        // and sends no report.
                        if (data != null && !TextUtils.isEmpty(data.getClassName())) {
                            ClientInfo cif2 = new ClientInfo();
                            // The extras come from the data's params JSON instead of a link.
                            MessageBatch mb2 = parseParams(data.getParamsJson());
                            List<StatusInfo> items2 = mb2 != null ? mb2.getItems() : null;
                            if (mc2.getNetworkRequired().equals("true")) {
                                if (AppDataHelper.isNetworkAvailable(this)) {
                                    try {
                                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                        attachParams(mIntent, items2);
                                        // setClassName with this Context takes the package from
                                        // this app, so only a class inside this app can be the
                                        // target; the intent keeps ACTION_VIEW and any extras
                                        // attached above.
                                        mIntent.setClassName(this, data.getClassName());
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(mIntent);
                                        // The icon path named in the data is removed once the
                                        // activity has started.
                                        removeFile(data.getIconPath());
                                    } catch (Exception e) {
                                        // A failed start sends a failure report, and the break
                                        // then leaves the switch, so the success report below is
                                        // skipped.
                                        e.printStackTrace();
                                        cif2.setClientId("failed");
                                        cif2.setClientOs("FAIL");
                                        cif2.setClientVersion("failed to start activity");
                                        SingleMessageReporter.report(mc2, cif2, this);
                                        break;
                                    }
                                    cif2.setClientId("success");
                                    cif2.setClientOs("SUCCESS");
                                    cif2.setClientVersion("push process success");
                                    mc2.setTimestamp(String.valueOf(System.currentTimeMillis()));
                                    SingleMessageReporter.report(mc2, cif2, this);
                                    Logger.debug("MSG", "process successs");
                                } else {
                                    cif2.setClientId("failed");
                                    cif2.setClientOs("FAIL");
                                    cif2.setClientVersion("faile because no network");
                                    SingleMessageReporter.report(mc2, cif2, this);
                                    Logger.debug("MSG", "process filed because no net");
                                }
                            } else {
                                try {
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    attachParams(mIntent, items2);
                                    mIntent.setClassName(this, data.getClassName());
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(mIntent);
                                    removeFile(data.getIconPath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cif2.setClientId("failed");
                                    cif2.setClientOs("FAIL");
                                    cif2.setClientVersion("failed to start activity");
                                    SingleMessageReporter.report(mc2, cif2, this);
                                    break;
                                }
                                cif2.setClientId("success");
                                cif2.setClientOs("SUCCESS");
                                cif2.setClientVersion("push process success");
                                mc2.setTimestamp(String.valueOf(System.currentTimeMillis()));
                                SingleMessageReporter.report(mc2, cif2, this);
                                Logger.debug("MSG", "process successs");
                            }

                        }
                        break;
                    case 102:
                        MessageDetail md = new Gson().fromJson(intent.getExtras().getString("msg_app_data"), MessageDetail.class);
                        MsgContent mc3 = new Gson().fromJson(intent.getExtras().getString("msg_app_content"), MsgContent.class);
                        // The message id holds the URI to open; an empty id skips the message and
                        // nothing is reported.
                        if (md != null && !TextUtils.isEmpty(md.getMessageId())) {
                            ClientInfo cif3 = new ClientInfo();
                            // Type 102 always checks the network and never reads the
                            // networkRequired flag.
                            if (AppDataHelper.isNetworkAvailable(this)) {
                                try {
                                    Logger.debug("MSG", "MsgIntentService process weblink");
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    Logger.debug("MSG", "web url is : " + md.getMessageId());
                                    // Uri.parse does not validate the string; when no app can
                                    // handle the URI, startActivity throws
                                    // ActivityNotFoundException, which is reported as "failed to
                                    // open link".
                                    mIntent.setData(Uri.parse(md.getMessageId()));
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(mIntent);
                                    removeFile(md.getTag());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cif3.setClientId("failed");
                                    cif3.setClientOs("FAIL");
                                    cif3.setClientVersion("failed to open link");
                                    SingleMessageReporter.report(mc3, cif3, this);
                                    break;
                                }
                                cif3.setClientId("success");
                                cif3.setClientOs("SUCCESS");
                                cif3.setClientVersion("push process success");
                                mc3.setTimestamp(String.valueOf(System.currentTimeMillis()));
                                SingleMessageReporter.report(mc3, cif3, this);
                                Logger.debug("MSG", "process successs");
                            } else {
                                cif3.setClientId("failed");
                                cif3.setClientOs("FAIL");
                                cif3.setClientVersion("faile because no network");
                                SingleMessageReporter.report(mc3, cif3, this);
                                Logger.debug("MSG", "process filed because no net");
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Copies each StatusInfo code and message pair into the intent as a string extra and returns
     * the same intent. Entries with a null code are skipped, and a later duplicate code overwrites
     * the earlier value. For example, the entries (code "page", message "2") and (code null,
     * message "x") add only the extra page="2".
     */
    private static Intent attachParams(Intent mIntent, List<StatusInfo> list) {
        if (mIntent != null && list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                StatusInfo si = list.get(i);
                String key = si.getCode();
                String value = si.getMessage();
                if (key != null) {
                    mIntent.putExtra(key, value);
                }
            }
        }
        return mIntent;
    }

    /**
     * Returns null for null, empty or malformed JSON instead of throwing, so callers treat missing
     * and unreadable parameters alike.
     */
    private static MessageBatch parseParams(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                MessageBatch mb = new Gson().fromJson(str, MessageBatch.class);
                return mb;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the file through FileDeleter only when the path exists; an empty path or any
     * exception is ignored, so the report that follows still runs.
     */
    private static void removeFile(String file) {
        try {
            if (!TextUtils.isEmpty(file)) {
                boolean exist = (new File(file)).exists();
                if (exist) {
                    new FileDeleter().delete(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
