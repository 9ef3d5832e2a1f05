/*
 * Background worker that posts the caller's request body to the server's activity endpoint and
 * hands any non-empty reply to the shared OperationsManager for parsing. If the manager's static
 * activity list then holds entries, it posts a ShowDialogRunnable to the main looper so the
 * promotion dialog is built on the UI thread.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Looper;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

final class ActivityFetchThread extends Thread {
		OperationsManager manager;
		private final String requestBody;

		ActivityFetchThread(OperationsManager oManager,String params) {
			this.manager=oManager;
			requestBody = params;
		}

		public final void run() {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(ToolUtils.getServerUrl()).append("openHandle/getActivity.qiku");
			String serverUrl = stringBuilder.toString();
			// The reply is stored on the manager, not in a local, so it stays readable there after
			// this thread ends.
			manager.responseMessage = ToolUtils.postRequest(OperationsManager.appContext, requestBody, serverUrl);
			if (manager.responseMessage != null&&!"".equals(manager.responseMessage)) {
				SdkLog.debugTagged("getOperationsActivityInfo", " responseMessage is not null ");	
				manager.parseActivityInfo(manager.responseMessage);
			}
			SdkLog.debugTagged("getOperationsActivityInfo", "OperationsActivityList.size()=" + OperationsManager.activityList.size());
			// This reads the static list, which may still hold entries from an earlier parse when
			// this reply was empty or failed to parse.
			if (OperationsManager.activityList.size() > 0) {
				// The dialog is posted to the main looper because views may only be created and
				// shown on the UI thread.
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new ShowDialogRunnable(this));
			}
		}
	}
