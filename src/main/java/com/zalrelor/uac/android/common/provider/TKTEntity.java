/*
 * Holds one app's ticket, which travels through storage as JSON. toJSON writes the six fields
 * under the keys uid, tkt, loginsource, Q, T and qid, and parse reads the same keys back, so the
 * two must change together. valid() checks uid and tkt, and toString masks the ticket.
 */
package com.zalrelor.uac.android.common.provider;

import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app's ticket: the uid it was issued for, the ticket, where the login came from ("qiku",
 * "360") and the third-party tokens Q, T and qid.
 */
public class TKTEntity {
	private static final String TAG = "TKTEntity";

	private String uid = null;
	private String tkt = null;
	private String loginSource = null;
	private String Q = null;
	private String T = null;
	private String qid = null;

	public TKTEntity(String uid, String tkt, String loginSource, String Q, String T, String qid) {
		this.uid = uid;
		this.tkt = tkt;
		this.loginSource = loginSource;
		this.Q = Q;
		this.T = T;
		this.qid = qid;
	}

	public static boolean valid(TKTEntity entity) {
		return entity != null && !TextUtils.isEmpty(entity.uid, entity.tkt);
	}

	public String getUID() {
		return uid;
	}

	public String getTKT() {
		return tkt;
	}

	public String getLoginSource() {
		return loginSource;
	}

	public String getQ() {
		return Q;
	}

	public String getT() {
		return T;
	}

	public String getqid() {
		return qid;
	}

	public String toJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			// Putting a null value removes the key instead of writing it, and parse's optString
			// default of null turns the missing key back into null, so null fields survive the
			// round trip.
			obj.put("tkt", tkt);
			obj.put("loginsource", loginSource);
			obj.put("Q", Q);
			obj.put("T", T);
			obj.put("qid", qid);
		} catch (JSONException e) {
			LOG.e(TAG, "to json failed(JSONException)", e);
		}
		// Even after a failed put, the object built so far is returned as text.
		return obj.toString();
	}

	public static TKTEntity parse(String json) {
		// Null, empty or whitespace-only text gives null without an attempt to parse.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			return new TKTEntity(obj.optString("uid", null), obj.optString("tkt", null),
					obj.optString("loginsource", null), obj.optString("Q", null),
					obj.optString("T", null), obj.optString("qid", null));
		} catch (JSONException e) {
			LOG.e(TAG, "parse failed(JSONException)", e);
			return null;
		}
	}

	@Override
	public String toString() {
		return "[uid:" + uid + "][tkt:...][loginsource:" + loginSource + "]";
	}
}
