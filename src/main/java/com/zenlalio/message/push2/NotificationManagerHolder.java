/*
 * Eagerly created singleton that looks up the system NotificationManager on first use and caches
 * it.
 */
package com.zenlalio.message.push2;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerHolder
{
	private static NotificationManagerHolder instance = new NotificationManagerHolder();
	private Context context;
	private NotificationManager notificationManager;

	private NotificationManagerHolder()
	{
	}

	public static NotificationManagerHolder getInstance()
	{
		return instance;
	}

	/**
	 * @return the notificationManager
	 */
	public final NotificationManager getNotificationManager(Context newContext)
	{
		// Only the first non-null Context is kept and later ones are ignored. The manager stays
		// null until some call supplies a Context.
		if (context == null)
			context = newContext;
		if (notificationManager == null && context != null)
			notificationManager = (NotificationManager) context
					.getSystemService("notification");
		return notificationManager;
	}
}
