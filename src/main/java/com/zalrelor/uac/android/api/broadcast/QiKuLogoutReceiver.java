/*
 * Runs this SDK's own logout when an account logout broadcast arrives, as long as the
 * Config.isReceiverLogout switch allows it. The uid from the intent is repacked into a Bundle as
 * logout_uid, along with a from marker, and passed to Zalrelor2.logout. Each outcome of that call
 * is only logged.
 */
package com.zalrelor.uac.android.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.internal.Zalrelor2;
import com.zalrelor.uac.android.common.Config;
import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

public class QiKuLogoutReceiver extends BroadcastReceiver {
	static String TAG = "QiKuLogoutReceiver";

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();
		LOG.i(TAG, "receiver on receive action = " + action);
		
		// The switch is checked before the action, so while it is off every broadcast is dropped
		// with a warning.
		if (!Config.isReceiverLogout()) {
			FLOG.w(TAG, " Receiver Logout : false");
			return;
		}
		if(TextUtils.equal(action,"com.qiku.account.LOGOUT")) {
			
			String uid = KVUtils.get(intent, "uid");
			Bundle extra = new Bundle();
			KVUtils.put(extra, "logout_uid", uid);
			KVUtils.put(extra, "from","logout_broadcast");

			// inner logout notify
			try {
				// Zalrelor2.get may return null, in which case nothing happens. Any Throwable from
				// the lookup or the logout call is caught and logged rather than propagated out of
				// onReceive.
				Zalrelor2 cc2 = Zalrelor2.get(context.getApplicationContext(),
						Config.getAppId());
				if (cc2!=null) {
					
					cc2.logout(context, extra, null,
							new OnResultListener() {
								@Override
								public void onResult(Bundle data) {
									FLOG.i(TAG, "[Action : "+action+"]logout onResult"+data);

		
								}

								@Override
								public void onError(ErrInfo err) {
									FLOG.e(TAG, "[Action : "+action+"]logout onError"+err);
		
								}

								@Override
								public void onCancel() {
									FLOG.e(TAG, "[Action : "+action+"]logout onCancel");
		
								}
							});

				}
			} catch (Throwable e) {
				FLOG.e(TAG, "[Action : "+action+"]logout (Throwable)"+e);

			}

		}
	}

}
