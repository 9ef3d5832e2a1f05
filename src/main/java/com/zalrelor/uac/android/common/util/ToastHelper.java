/*
 * A lazily created singleton that shows short toasts. Its Handler, bound to the main looper,
 * carries calls from worker threads, so a caller need not know which thread it is on.
 */
package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread; calls off the main thread are posted to it.
 */
public class ToastHelper {

	private static ToastHelper instance = null;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public void shortToast(final Context context, final String msg) {
		if (context == null) {
			return;
		}
		// Comparing loopers tells whether this is the main thread. There the toast shows at once;
		// from any other thread it is queued and appears later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
