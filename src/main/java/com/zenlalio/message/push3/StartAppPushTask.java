/*
 * Posts a notification for one MsgContent whose JSON content is a MessageItem. execute stores the
 * context, parses the item and, when getReadFlag is not "false" and a getPushTime value can be
 * downloaded, defers posting to StartAppDownloadRunnable on a new thread; otherwise it posts at
 * once. showNotification builds a RemoteViews layout with title, content and current time, wires
 * MsgIntentService for taps and MsgIntentDelService for dismissal, and posts under the message id.
 */
package com.zenlalio.message.push3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.zenlalio.message.MessageDeviceHelper;
import com.zenlalio.message.MsgIntentDelService;
import com.zenlalio.message.MsgIntentService;
import com.zenlalio.message.util.CommonUtils;
import com.zenlalio.message.util.ImageHelper;
import com.zenlalio.message.util.Logger;
import com.zenlalio.message.model.MessageItem;
import com.zenlalio.message.model.MsgContent;
import com.zenlalio.message.push2.NotificationManagerHolder;

import java.io.IOException;

public final class StartAppPushTask extends PushTaskBase {

    private MsgContent message;
    Context context;
    MessageItem pushInfo;
    int retryCount = 2;// 最多失败执行两次
    /**
     * Message id, reused as notification id and as request code for both PendingIntents.
     */
    private int notifyId = 0;

    public StartAppPushTask(MsgContent msg) {
        message = msg;
        notifyId = message.getId();
    }

    /**
     * True only after execute finds a non-empty getPushTime and downloads available; cleared by
     * the runnable on total failure.
     */
    boolean downloading = false;
    Runnable downloadTask = new StartAppDownloadRunnable(this);

    // 修改目录权限
    static void changeFileAuthority(String path) {
        try {
            // The command is tokenised on whitespace by Runtime.exec; exceptions are only printed
            // and the exit status is not read.
            String command = "chmod 755 " + path;
            Runtime.getRuntime().exec(command).waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean execute(Context context) {
        Logger.info("MSG", "PushProcStartApp process...");

        // Must precede any use: showNotification and the runnable read this field, possibly on
        // another thread.
        this.context = context;// important!

        String strJson = message.getContent();
        Gson gson = new Gson();
        // No try block here, so a null parse result or a null getReadFlag throws out of execute.
        pushInfo = gson.fromJson(strJson, com.zenlalio.message.model.MessageItem.class);
        if(!TextUtils.isEmpty(pushInfo.getPushTime()) && CommonUtils.isDownloadAvailable()){
            downloading = true;
        }else{
            downloading = false;
        }

        // Comparison is exact: any value other than "false", including "true", goes on to the
        // download check.
        if (pushInfo.getReadFlag().equals("false")) {
            showNotification(pushInfo);
        }else if(downloading){
            new Thread(downloadTask).start();
        }else{
            showNotification(pushInfo);
        }

        // Returns false on every path; the outcome of posting is not reported here.
        return false;
    }


    public final boolean showNotification(MessageItem pInfo) {
        try {
            ImageHelper helper = new ImageHelper(this.context);
            RemoteViews remoteview = new RemoteViews(this.context.getPackageName(),
                    MessageDeviceHelper.getInstance().getResourceId("R.layout.general_layout"));
            Bitmap currBitmap;
            int iconWidth = (int) context.getResources().getDimension(MessageDeviceHelper.getInstance().getResourceId("R.dimen.notification_icon_width"));
            int iconHeight = (int) context.getResources().getDimension(MessageDeviceHelper.getInstance().getResourceId("R.dimen.notification_icon_height"));
            // The file at getTag is decoded only when getReadFlag is "true" and isHidden marks a
            // finished download; otherwise the app icon is drawn.
            if (pInfo.getReadFlag().equals("true") && pInfo.isHidden()) {
                currBitmap = BitmapFactory.decodeFile(pInfo.getTag());
                if (currBitmap != null) {
                    remoteview.setImageViewBitmap(MessageDeviceHelper.getInstance().getResourceId("R.id.icon"), currBitmap);
                }
            } else {
                currBitmap = ImageHelper.drawableToBitmap(context.getPackageManager().getApplicationIcon(context.getPackageName()));
                ImageHelper.scaleBitmap(currBitmap, iconWidth, iconHeight);
                remoteview.setImageViewBitmap(MessageDeviceHelper.getInstance().getResourceId("R.id.icon"), currBitmap);

            }
            remoteview.setTextViewText(MessageDeviceHelper.getInstance().getResourceId("R.id.title"), pInfo.getTitle());
            remoteview.setTextViewText(MessageDeviceHelper.getInstance().getResourceId("R.id.description"), pInfo.getContent());
            remoteview.setTextViewText(MessageDeviceHelper.getInstance().getResourceId("R.id.time"), CommonUtils.getCurrentTime());
            Intent intent = new Intent(context, MsgIntentService.class);
            // Type code 100 identifies this task to both services; the sibling tasks use 101 and
            // 102.
            intent.putExtra("msg_app_type", 100);
            intent.putExtra("msg_app_data", new Gson().toJson(pInfo));
            intent.putExtra("msg_app_content", new Gson().toJson(this.message));
            // FLAG_UPDATE_CURRENT replaces the extras of a live PendingIntent with the same code,
            // so reposting an id updates its tap payload.
            PendingIntent pendingIntent = PendingIntent.getService(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent deleteintent = new Intent(context, MsgIntentDelService.class);
            deleteintent.putExtra("msg_app_type", 100);
            deleteintent.putExtra("msg_app_data", new Gson().toJson(pInfo));
            deleteintent.putExtra("msg_app_content", new Gson().toJson(this.message));
            PendingIntent pendingDelIntent = PendingIntent.getService(context, notifyId, deleteintent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification();
            notification.tickerText = pInfo.getTitle();
            notification.defaults = Notification.DEFAULT_LIGHTS;
            // Auto-cancel removes it on tap; deleteIntent is for explicit dismissal.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if(CommonUtils.supportsPriority()){
                notification.priority = android.app.Notification.PRIORITY_HIGH;
            }
            // Status bar icon is the application's icon resource id from ApplicationInfo.
            notification.icon = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).icon;
            notification.contentIntent = pendingIntent;
            notification.deleteIntent = pendingDelIntent;
            notification.contentView = remoteview;
            NotificationManager notificationManager = NotificationManagerHolder.getInstance().getNotificationManager(this.context);
            notificationManager.notify(notifyId, notification);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
