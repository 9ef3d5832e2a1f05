/*
 * Stand-in for the Tencent XG push SDK: tags the device and registers it for push. There is no push
 * service here, so registerPush answers on the main thread through the callback with a device token
 * made on this device (onSuccess(token, 0)); no message ever arrives.
 */
package com.tencent.android.tpush;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class XGPushManager {
	private static final Set<String> tags = new LinkedHashSet<String>();
	private static String token;

	public static void setTag(Context context, String tag) {
		synchronized (tags) {
			tags.add(tag);
		}
	}

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		synchronized (tags) {
			if (token == null) {
				token = UUID.randomUUID().toString().replace("-", "");
			}
			if (XGPushConfig.debug) {
				Log.d("XGPush", "registerPush channel=" + XGPushConfig.installChannel + " tags=" + tags
						+ " token=" + token);
			}
		}
		final String answer = token;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(answer, 0);
				}
			});
		}
	}
}
