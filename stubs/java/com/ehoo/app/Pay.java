/*
 * Stand-in for the EHOO SMS pay SDK's Pay: start() sends no SMS here, so it answers the listener on
 * the main thread with a failed result (detail code 1) unless a test sets nextSuccess / nextDetailCode
 * itself. The last options started stay in lastOptions.
 */
package com.ehoo.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Pay {
	public static volatile boolean nextSuccess = false;
	public static volatile int nextDetailCode = 1;
	public static volatile PayOption lastOptions;

	private final Activity activity;
	private PayOption options;
	private OnPayListener listener;

	public Pay(Activity activity) {
		this.activity = activity;
	}

	public void setPayOptions(PayOption options) {
		this.options = options;
	}

	public void setOnPayListener(OnPayListener listener) {
		this.listener = listener;
	}

	public void start() {
		lastOptions = options;
		final ResultBean result = new ResultBean(nextSuccess, nextSuccess ? 0 : nextDetailCode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPostPayResult(result);
				}
			}
		});
	}
}
