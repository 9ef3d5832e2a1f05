/*
 * Stand-in for the outside accounts SDK's RPC client (com.qihoo360.accounts.api): there is no accounts service here, so every
 * request ends in the listener's onRpcError (error type 1, code 10000), posted to the given looper.
 * The last method asked for is kept in lastMethod.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.i.IQucRpcListener;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;

import org.apache.http.NameValuePair;

import java.util.List;
import java.util.Map;

public class QucRpc {
	public static volatile String lastMethod = null;

	private final Handler handler;
	private final IQucRpcListener listener;

	public QucRpc(Context context, ClientAuthKey authKey, Looper looper, IQucRpcListener listener) {
		this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		this.listener = listener;
	}

	public void request(final String method, List<NameValuePair> params, Map<String, String> signParams,
			Map<String, String> cookies, CoreConstant.ResponseDataType type, String field) {
		lastMethod = method;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRpcError(1, 10000, "no accounts service for " + method, null);
				}
			}
		});
	}
}
