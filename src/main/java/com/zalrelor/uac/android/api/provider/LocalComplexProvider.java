/*
 * Keeps this app's account state in one private preferences file: the refresh-ticket record as
 * JSON under "rtkt", one ticket JSON per app under "tkt." plus the appId, and encrypted user info
 * under "userinfo." plus the uid. Reads of the account and of user info turn to QikuSystemProvider
 * when nothing local can be read, but every write goes only to the local file. Each method that
 * touches the preferences is synchronized on the one instance, so the read-merge-write steps of
 * putUserInfo and updatePwd cannot interleave with other store calls.
 */
package com.zalrelor.uac.android.api.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalrelor.uac.android.common.provider.BasicProvider;
import com.zalrelor.uac.android.common.provider.HostEntity;
import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.provider.SettingsProvider;
import com.zalrelor.uac.android.common.provider.TKTEntity;
import com.zalrelor.uac.android.common.util.DESEncoder;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's own account store (private preferences, passwords and user info DES-encrypted), with
 * the system account of QikuSystemProvider as the fallback for the account and its user info, and
 * SettingsProvider for the host.
 */
public class LocalComplexProvider extends BasicProvider {
	private static final String TAG = "LocalComplexProvider";
	private static final String PREFS = "uac_account";
	/**
	 * The single instance; get() builds it with the application context, so no Activity is held
	 * for the life of the process.
	 */
	private static Provider provider = null;

	private final Context context;
	private final SharedPreferences sp;

	/**
	 * Only the first call's context counts; later calls return the same store whatever context
	 * they pass.
	 */
	public static synchronized Provider get(Context context) {
		if (provider == null) {
			provider = new LocalComplexProvider(context.getApplicationContext());
		}
		return provider;
	}

	private LocalComplexProvider(Context context) {
		this.context = context;
		this.sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public synchronized TKTEntity getTKT(String appId) {
		// The key is per app, e.g. appId "abc" reads "tkt.abc"; a null appId reads the key
		// "tkt.null".
		return TKTEntity.parse(sp.getString("tkt." + appId, null));
	}

	@Override
	public synchronized boolean putTKT(String appId, TKTEntity tkt) {
		// commit() writes synchronously and returns whether it succeeded;
		// TKTResolver.loginWithRTKT turns a false here into error 5003.
		return sp.edit().putString("tkt." + appId, tkt.toJSON()).commit();
	}

	@Override
	public synchronized RTKTEntity getRTKT() {
		String json = sp.getString("rtkt", null);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject o = new JSONObject(json);
				String user = o.optString("user", null);
				// The password was encrypted with the user name as key in putRTKT, so it is
				// decoded with the user field read from the same record.
				return new RTKTEntity(o.optString("country", null), user,
						DESEncoder.decB64(o.optString("pwd", null), user), o.optString("uid", null),
						o.optString("rtkt", null), o.optString("loginsource", null),
						o.optString("inputaccount", null), o.optString("Q", null),
						o.optString("T", null), o.optString("qid", null));
			} catch (Exception e) {
				// A corrupt record is logged and skipped, and the system account is returned in
				// its place.
				LOG.e(TAG, "read rtkt failed(Exception)", e);
			}
		}
		// no account signed in here: the system account, if the device has one
		return QikuSystemProvider.get(context).getRTKT();
	}

	@Override
	public synchronized boolean putRTKT(RTKTEntity rtkt) {
		try {
			JSONObject o = new JSONObject();
			o.put("country", rtkt.getCountry());
			o.put("user", rtkt.getUser());
			// Encrypted with the user name as key, so the stored user and pwd must stay in step:
			// changing one without re-encrypting the other leaves the password unreadable in
			// getRTKT.
			o.put("pwd", DESEncoder.encB64(rtkt.getPwd(), rtkt.getUser()));
			o.put("uid", rtkt.getUID());
			o.put("rtkt", rtkt.getRTKT());
			o.put("loginsource", rtkt.getLoginSource());
			o.put("inputaccount", rtkt.getInputAccount());
			o.put("Q", rtkt.getQ());
			o.put("T", rtkt.getT());
			o.put("qid", rtkt.getqid());
			return sp.edit().putString("rtkt", o.toString()).commit();
		} catch (Exception e) {
			// Any failure while building the JSON or encrypting writes nothing and returns false.
			LOG.e(TAG, "[entity:" + rtkt + "] put rtkt failed(Exception)", e);
			return false;
		}
	}

	@Override
	public synchronized boolean removeAccount(String uid) {
		// All removals go into one editor and are committed together at the end. A null uid clears
		// every app's ticket; an entry that no longer parses is dropped too. Example: uid "7"
		// removes a ticket whose uid is "7" and keeps one whose uid is "8".
		SharedPreferences.Editor editor = sp.edit();
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith("tkt.")) {
				TKTEntity tkt = TKTEntity.parse(sp.getString(key, null));
				if (uid == null || tkt == null || TextUtils.equal(uid, tkt.getUID())) {
					editor.remove(key);
				}
			}
		}
		String current = storedUID();
		// The local account record goes when uid is null, when no uid can be read from it, or when
		// it matches; the system account is untouched, so getRTKT may still return it afterwards.
		if (uid == null || current == null || TextUtils.equal(uid, current)) {
			editor.remove("rtkt");
		}
		return editor.commit();
	}

	/**
	 * Reads the raw local record rather than getRTKT, so the system account's uid never counts
	 * here; the "{}" default and any parse failure both give null.
	 */
	private String storedUID() {
		try {
			return new JSONObject(sp.getString("rtkt", "{}")).optString("uid", null);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public synchronized Bundle getUserInfo(String uid) {
		String enc = sp.getString("userinfo." + uid, null);
		if (!TextUtils.isEmpty(enc)) {
			try {
				// The record is decrypted with the uid as key, the same key putUserInfo encrypts
				// with.
				JSONObject o = new JSONObject(DESEncoder.decB64(enc, uid));
				Bundle info = new Bundle();
				Iterator<String> keys = o.keys();
				while (keys.hasNext()) {
					String k = keys.next();
					// Every value comes back as a String, whatever type the JSON held.
					info.putString(k, o.optString(k, null));
				}
				return info;
			} catch (Exception e) {
				LOG.e(TAG, "[uid:" + uid + "] read user info failed(Exception)", e);
			}
		}
		return QikuSystemProvider.get(context).getUserInfo(uid);
	}

	@Override
	public synchronized boolean putUserInfo(String uid, Bundle userInfo) {
		if (TextUtils.isEmpty(uid) || userInfo == null) {
			return false;
		}
		try {
			// merged over what is kept, so local items (the avatar's path) stay
			Bundle all = getUserInfo(uid);
			if (all == null) {
				all = new Bundle();
			}
			for (String k : userInfo.keySet()) {
				// Incoming keys overwrite kept ones; keys not in userInfo keep their old value.
				KVUtils.put(all, k, KVUtils.get(userInfo, k));
			}
			String json = KVUtils.bundle2JSON(all);
			return sp.edit().putString("userinfo." + uid, DESEncoder.encB64(json, uid)).commit();
		} catch (Exception e) {
			LOG.e(TAG, "[uid:" + uid + "] put user info failed(Exception)", e);
			return false;
		}
	}

	@Override
	public boolean putUserItem(String uid, String key, String value) {
		Bundle item = new Bundle();
		KVUtils.put(item, key, value);
		return putUserInfo(uid, item);
	}

	@Override
	public synchronized boolean updatePwd(String account, String pwd) {
		// getRTKT may return the system account; a match then makes putRTKT save that account,
		// with the new password, as this app's local record. The account may equal either the user
		// name or the input account.
		RTKTEntity rtkt = getRTKT();
		if (rtkt == null || !(TextUtils.equal(account, rtkt.getUser()) || TextUtils.equal(account, rtkt.getInputAccount()))) {
			return false;
		}
		rtkt.setPwd(pwd);
		return putRTKT(rtkt);
	}

	@Override
	public HostEntity getHost() {
		// The host lives in SettingsProvider, not in this preferences file.
		return SettingsProvider.get(context).getHost();
	}

	@Override
	public boolean putHost(HostEntity host) {
		return SettingsProvider.get(context).putHost(host);
	}
}
