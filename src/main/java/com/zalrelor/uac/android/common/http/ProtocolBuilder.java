package com.zalrelor.uac.android.common.http;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.common.provider.TKTEntity;
import com.zalrelor.uac.android.common.util.Device;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.TextUtils;

import org.json.JSONObject;

/**
 * Helpers of the request builders: the path of a call and its parameters.
 */
public class ProtocolBuilder {

	protected final Context context;

	protected ProtocolBuilder(Context context) {
		this.context = context;
	}

	protected Uri.Builder getBuilder(String path) {
		return new Uri.Builder().encodedPath(path);
	}

	protected Uri.Builder getBuilder(String path, String key, String value) {
		Uri.Builder builder = getBuilder(path);
		append(builder, key, value);
		return builder;
	}

	/** a query parameter; null values are left out */
	protected void append(Uri.Builder builder, String key, String value) {
		if (value != null) {
			builder.appendQueryParameter(key, value);
		}
	}

	/** a body field; null values are left out */
	protected void append(HTTPAgent.Builder builder, String key, String value) {
		if (value != null) {
			builder.put(key, value);
		}
	}

	protected void append(HTTPAgent.Builder builder, String key, JSONObject value) {
		if (value != null) {
			builder.put(key, value);
		}
	}

	/**
	 * Adds the third-party tokens Q, T and qid of the app's ticket, when it holds them.
	 */
	protected void addQTQid(HTTPAgent.Builder builder, String appid) {
		TKTEntity tkt = thirdPartyTKT(appid);
		if (tkt != null) {
			append(builder, "Q", tkt.getQ());
			append(builder, "T", tkt.getT());
			append(builder, "qid", tkt.getqid());
		}
	}

	protected void addQTQid(Bundle bundle, String appid) {
		TKTEntity tkt = thirdPartyTKT(appid);
		if (tkt != null && bundle != null) {
			KVUtils.put(bundle, "Q", tkt.getQ());
			KVUtils.put(bundle, "T", tkt.getT());
			KVUtils.put(bundle, "qid", tkt.getqid());
		}
	}

	private TKTEntity thirdPartyTKT(String appid) {
		if (TextUtils.isEmpty(appid) || context == null) {
			return null;
		}
		TKTEntity tkt = LocalComplexProvider.get(context).getTKT(appid);
		if (tkt == null || TextUtils.isEmpty(tkt.getQ())) {
			return null;
		}
		return tkt;
	}

	protected String getFreeCallDeviceId() {
		return Device.getFreeCallDeviceId(context);
	}
}
