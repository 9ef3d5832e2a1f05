/*
 * Background service that posts custom status-bar notifications built from JSON objects. Each
 * start schedules a NotifyTask on a shared Timer to run at once and then every thirty minutes; the
 * timer is created in onCreate and cancelled in onDestroy. The newest notification time seen is
 * kept in a field and in the "appInfo" preferences, and isNew compares incoming times against it.
 * setCustomNotification puts a remote picture into a custom layout, takes the text from the JSON
 * and notifies under the JSON id; bound clients receive a NotificationBinder.
 */
package com.zenlalio.android.coolshop.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.common.log.AppLogger;
import com.zenlalio.android.coolshop.ui.activity.LoadingBeforeStartActivity;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

	/**
	 * Maps an icon name to its drawable resource id; it holds one entry, filled once when the
	 * class loads.
	 */
	private static Map<String, Integer> iconMap = new HashMap<String, Integer>();
	static {
		iconMap.put("ic_launcher", R.drawable.ic_launcher);
	};

	private Timer timer = null;
	String lastNotifyTime = null;
	NotificationManager nm;
	private SharedPreferences prefs = null;

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		timer = new Timer();
		prefs = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		// Reloaded from preferences on every start; the empty default compares lower than any
		// non-empty time, so the first time seen counts as new.
		lastNotifyTime = PrefsUtil.getString(getApplicationContext(),
				"appInfo", "notifyLastTime", "");
		NotifyTask task = new NotifyTask(this);
		// Delay 1000 * 0 = 0 ms, period 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes; each start
		// command adds another task to the same timer.
		timer.schedule(task, 1000 * 0, 1000 * 60 * 30);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	// 比上次记录的通知时间新时，保存新时间并返回true
	boolean isNew(String notifyTime) {
		// Plain string ordering, so times only order correctly if they share one fixed-width
		// format; lastNotifyTime must already be loaded by onStartCommand or compareTo gets null.
		int result = notifyTime.compareTo(lastNotifyTime);
		AppLogger.debug("NotificationService_isNew", "notifyLastTime:"
				+ lastNotifyTime + "--" + notifyTime + " " + result);
		if (result > 0) {
			// Saved to preferences as well, so a restarted service does not treat this time as new
			// again.
			lastNotifyTime = notifyTime;
			PrefsUtil.putString(getApplicationContext(), "appInfo",
					"notifyLastTime", lastNotifyTime);
			return true;
		}
		return false;
	}

	void setCustomNotification(JSONObject object) {
		try {
			AppLogger.info("NotificationService_setCustomNotification",
					"setCustomNotification");
			RemoteViews views = new RemoteViews(getPackageName(),
					R.layout.status_bar_balloon);
			try {
				// Fetches the picture synchronously on the calling thread; an IOException only
				// drops the image, and the notification is still posted.
				InputStream in = (InputStream) new URL(
						object.getString("picUrl")).getContent();
				try {
					views.setImageViewBitmap(R.id.status_bar_icon,
							NBSBitmapFactoryInstrumentation.decodeStream(in));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A missing "ticker", "contentTitle", "contentText" or "id" key throws JSONException,
			// and then no notification is posted at all.
			Notification notification = new NotificationCompat.Builder(this)
					.setTicker(object.getString("ticker"))
					.setContentTitle(object.getString("contentTitle"))
					.setContentText(object.getString("contentText"))
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentIntent(PendingIntent.getActivity(this, 0,
							new Intent(this, LoadingBeforeStartActivity.class),
							PendingIntent.FLAG_UPDATE_CURRENT))
					.setContent(views)
					.setDefaults(Notification.DEFAULT_ALL)
					.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(
							getResources(), R.drawable.ic_launcher))
					.getNotification();
			// Uses the same custom views for the expanded form, so expanded and collapsed
			// notifications look alike.
			notification.bigContentView = views;
			// The id comes from the JSON, so a later object with the same id replaces the shown
			// notification instead of adding one.
			nm.notify(object.getInt("id"), notification);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private final IBinder binder = new NotificationBinder(this);

	private int pollInterval = 1000 * 13;

}
