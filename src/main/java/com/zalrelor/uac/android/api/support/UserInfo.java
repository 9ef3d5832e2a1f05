/*
 * Declares the calls on the user's account data and the two listener shapes their answers come on:
 * most answer with one Bundle, while getBindDevice also gives one Bundle per bound device.
 */
package com.zalrelor.uac.android.api.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.ResultFuture;

import java.util.List;

/**
 * The user's account data on the server. The int methods return 0 once the request is under way
 * (4017 for missing input) and report through the listener.
 */
public interface UserInfo {

	interface OnUserInfoListener {
		void onResult(Bundle result);

		void onError(ErrInfo err);
	}

	interface OnGetBindListener {
		/**
		 * result holds the answer as a whole; devices holds one Bundle per device.
		 */
		void onResult(Bundle result, List<Bundle> devices);

		void onError(ErrInfo err);
	}

	/**
	 * The one call that returns a future instead of a code: its getResult() waits until the
	 * request ends.
	 */
	ResultFuture<Bundle> getBasicUserInfoSync(Bundle input, Handler handler, OnResultListener listener);

	int getBasicUserInfo(Bundle bundle, OnUserInfoListener listener);

	int getDetailUserInfo(Bundle bundle, OnUserInfoListener listener);

	int getUserPhoto(Bundle bundle, OnUserInfoListener listener);

	int changeUserInfo(Bundle bundle, OnUserInfoListener listener);

	/**
	 * Returns nothing, so unlike the int calls it gives no start code; it takes the context and
	 * appId directly rather than a Bundle.
	 */
	void getFreeCall(Context context, String appId, String type, OnUserInfoListener listener);

	int getBindDevice(Bundle bundle, OnGetBindListener listener);

	int getQihooToken(Bundle bundle, OnUserInfoListener listener);

	int refreshQihooToken(Bundle bundle, OnUserInfoListener listener);

	/**
	 * Takes context and appId directly like getFreeCall, yet still returns a start code.
	 */
	int getUserInfoAnd360Bind(Context context, String appId, OnUserInfoListener listener);

	int getAccessToken(Bundle bundle, OnUserInfoListener listener);

	int doPostHttp(String method, Bundle bundle, OnUserInfoListener listener);

	int doThirdPostHttp(String method, Bundle bundle, OnUserInfoListener listener);

	int updateDeviceId(Context context, Bundle bundle, OnUserInfoListener listener);
}
