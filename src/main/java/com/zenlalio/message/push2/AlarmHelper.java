/*
 * Schedules and cancels a one-shot broadcast alarm through the system AlarmManager.
 */
package com.zenlalio.message.push2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AlarmHelper
{
	public static PendingIntent setAlarm(Context context, long triggerAtMillis, String action)
	{
		AlarmManager alarmmanager;
		Intent intent;
		PendingIntent pendingintent;
		alarmmanager = (AlarmManager)context.getSystemService("alarm");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per action. A second
		// call for the same action therefore replaces the earlier alarm instead of adding another.
		intent = new Intent(action);
		// 0x8000000 = PendingIntent.FLAG_UPDATE_CURRENT
		pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0x8000000);
		// RTC counts wall-clock time and does not wake the device. The caller keeps the returned
		// PendingIntent to pass to cancelAlarm.
		alarmmanager.set(AlarmManager.RTC, triggerAtMillis, pendingintent);
		return pendingintent;
	}
	
	public static void cancelAlarm(Context context, PendingIntent pendingintent)
	{
		AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
		if(alarmmanager != null)
			alarmmanager.cancel(pendingintent);
	}
}
