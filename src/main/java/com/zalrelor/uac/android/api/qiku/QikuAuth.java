/*
 * Adapts the 2.2.0 login and logout calls to TKTResolver by handing on the caller's future; only
 * the code login wraps it, so that a successful relogin starts authenticate instead of ending the
 * caller's future.
 */
package com.zalrelor.uac.android.api.qiku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.ResultFutureHandler;
import com.zalrelor.uac.android.api.invoker.TKTResolver;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.TextUtils;

/**
 * Login and logout of the 2.2.0 interface on top of TKTResolver. With responseType "code" the
 * login ends with an OAuth code for the app instead of the ticket.
 */
public class QikuAuth {

	private final Context context;
	private final TKTResolver resolver;

	public QikuAuth(Context context, TKTResolver resolver) {
		this.context = context;
		this.resolver = resolver;
	}

	public boolean isSSOEnabled(Context context, Bundle options) {
		return resolver.isSSOEnabled(context, options);
	}

	public void login(final Activity activity, final Bundle options, final ResultFutureHandler future) {
		if (!TextUtils.equal(KVUtils.get(options, "responseType"), "code")) {
			resolver.relogin(activity, options, future);
			return;
		}
		resolver.relogin(activity, options, new ResultFutureHandler("[QikuAuth][login][code]", null, new OnResultListener() {
			@Override
			public void onResult(Bundle result) {
				// The relogin bundle is dropped: authenticate reads the ticket relogin has just
				// found or stored for the appId and ends the caller's future with uid, tkt and
				// code.
				resolver.authenticate(activity, options, future);
			}

			@Override
			public void onError(ErrInfo err) {
				future.onError(err);
			}

			@Override
			public void onCancel() {
				future.onCancel();
			}
		}));
	}

	public void logout(Context context, Bundle options, ResultFutureHandler future) {
		if (future == null) {
			// A handler with no listener is made so the resolver always has a future to end.
			future = new ResultFutureHandler("[QikuAuth][logout]", null, null);
		}
		// A null context falls back to the one given to the constructor.
		resolver.logout(context != null ? context : this.context, options, future);
	}
}
