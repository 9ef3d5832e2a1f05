/*
 * Posts the download notification for the update flow. The constructor cancels every notification
 * this app has already shown. showNotification builds a Notification with the system download icon
 * and fills in title and text. It then reads the icon ID from the platform's internal R.id by
 * reflection and swaps in a bitmap from ResourceProvider. Every call uses id 888, so a later
 * notification replaces the earlier one.
 */
package com.android.qikupaysdk.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RemoteViews;

import com.android.qikupaysdk.ResourceProvider;

final class NotificationHelper {
	/**
	 * Shared by all instances and reloaded only when it is missing or recycled.
	 */
	private static Bitmap cachedIcon = null;
	private Context context;
	private NotificationManager notificationManager;
	private Notification notification;
	private ResourceProvider resources;
	private int notificationId = 888;

	NotificationHelper(Context context) {
		this.context = context;
		this.resources = ResourceProvider.getInstance(context);
		this.notificationManager = ((NotificationManager) this.context.getSystemService("notification"));
		if (notificationManager != null) {
			this.notificationManager.cancelAll();
		}
	}

	public final void showNotification(String text, String title) {
		this.notification = new Notification(android.R.drawable.stat_sys_download, "", System.currentTimeMillis());
		this.notification.setLatestEventInfo(this.context, title, text, null);
		try {
			// Any reflection failure is caught and printed, leaving the default icon, and the
			// notification is still posted below.
			Class internalIds = Class.forName("com.android.internal.R$id");
			if (notification.contentView != null) {
				RemoteViews remoteViews = notification.contentView;
				int icon = internalIds.getField("icon").getInt(null);
				Bitmap iconBitmap;
				if ((cachedIcon == null) || (cachedIcon.isRecycled())) {
					iconBitmap = ((BitmapDrawable) resources.getDrawable("", false)).getBitmap();
					cachedIcon = iconBitmap;
				} else {
					iconBitmap = cachedIcon;
				}
				remoteViews.setImageViewBitmap(icon, iconBitmap);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		notificationManager.notify(notificationId, notification);
	}
}
