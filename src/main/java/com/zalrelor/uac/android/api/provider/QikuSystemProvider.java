/*
 * Reads and writes account data through other apps' content providers, behind the Provider
 * interface. getRTKT and putRTKT exchange a single login record with a system-account provider.
 * getUserInfo and putUserInfo exchange name/value pairs for a uid with a user-info provider.
 * Passwords are encoded on write and decoded on read with DESEncoder, and user-info values are
 * decoded on read. Every method catches any Throwable and reports failure by returning null or
 * false instead of throwing.
 */
package com.zalrelor.uac.android.api.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.zalrelor.uac.android.common.provider.BasicProvider;
import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.util.DESEncoder;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;

public class QikuSystemProvider extends BasicProvider {
	/**
	 * The shared instance behind get() is created lazily on the first call and is kept in this
	 * static field from then on.
	 */
	private static Provider provider = null;
	private static final String TAG = "QikuSystemProvider"; 

	public static final String COLUMN_UID = "uid";
	public static final String COLUMN_PREFERRED = "preferred";
	public static final String COLUMN_USER = "user";
	public static final String COLUMN_PWD = "pwd";
	public static final String COLUMN_RTKT = "rtkt";
	public static final String COLUMN_LOGINSOURCE = "loginsource";
	public static final String COLUMN_INPUTACCOUNT = "inputaccount";
	public static final String COLUMN_360Q = "Q";
	public static final String COLUMN_360T = "T";
	public static final String COLUMN_360QID = "qid";
	private String COLUMN_COUNTR = "country";
	private Context mContext = null;

	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_VALUE = "value";

	/**
	 * The instance is built from the application context rather than the passed one, so the static
	 * field does not hold on to a short-lived Activity context.
	 */
	public static Provider get(Context context) {
		if (provider == null) {
			Context appContext = context.getApplicationContext();
			provider = new QikuSystemProvider(appContext);
		}
		return provider;
	}

	public QikuSystemProvider(Context context) {
		mContext = context;
	}

	@Override
	public RTKTEntity getRTKT() {
		ContentResolver db = mContext.getContentResolver();
		Cursor cursor = null;
		RTKTEntity rtkt = null;
		try {
			Uri uri = Uri.parse("content://com.qiku.uac.android.systemaccount");
			cursor = db.query(uri, null, null, null, null);

			if (cursor != null) {
				// When the provider returns several rows only the first is used; the extra rows
				// are just reported.
				if(cursor.getCount() > 1){
					LOG.w(TAG , "there're "+ cursor.getCount() +" ContentProvider rtkts");
				}
				if (cursor.moveToFirst()) {
					String user = cursor.getString(cursor
							.getColumnIndex(COLUMN_USER));
					// The password is decoded with the user name from the same row, mirroring
					// putRTKT, which encodes with the entity's user. Both sides therefore pair the
					// password with the same user value.
					String pwd = DESEncoder.decB64(cursor.getString(cursor
							.getColumnIndex(COLUMN_PWD)), user);
					String uid = cursor
							.getString(cursor.getColumnIndex(COLUMN_UID));
					String rtktStr = cursor.getString(cursor
							.getColumnIndex(COLUMN_RTKT));
					String loginsource = cursor.getString(cursor
							.getColumnIndex(COLUMN_LOGINSOURCE));
					String inputaccount = cursor.getString(cursor
							.getColumnIndex(COLUMN_INPUTACCOUNT));
					String Q = cursor.getString(cursor
							.getColumnIndex(COLUMN_360Q));
					String T = cursor.getString(cursor
							.getColumnIndex(COLUMN_360T));
					String qid = cursor.getString(cursor
							.getColumnIndex(COLUMN_360QID));
					String country = null;
					// A provider without the country column yields -1 here. A fixed JSON country
					// record is then used in its place, so the entity always carries a country.
					if(cursor.getColumnIndex(COLUMN_COUNTR)!=-1){
						 country = cursor.getString(cursor
								.getColumnIndex(COLUMN_COUNTR));
					} else {
						country = "{\"CountryAbb\":\"CN\",\"CountryName\":\"中国\",\"CountryCode\":\"86\",\"CountryDetail\":\"China\"}";
					}

					rtkt = new RTKTEntity(country,user, pwd, uid, rtktStr,loginsource,
							inputaccount,Q,T,qid);

					LOG.i(TAG , "get rtkt (" + rtkt + ")");
				} else {
					LOG.w(TAG , "there's no rtkt from ContentProvider");
				}
			}
		} catch (Throwable e) {
			// Any failure while querying or reading leaves rtkt null, since it is only assigned
			// after every column is read. The cursor is still closed in finally.
			LOG.e(TAG, "[db:" + db.hashCode()
					+ "] get "+" rtkt from ContentProvider failed(Throwable)"
					+ e);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return rtkt;
	}

	@Override
	public boolean putRTKT(RTKTEntity rtkt) {
		ContentResolver db = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		try {
			Uri uri = Uri.parse("content://com.qiku.uac.android.systemaccount");
			values.put(COLUMN_UID, rtkt.getUID());
			values.put(COLUMN_PREFERRED, 1);
			values.put(COLUMN_USER, rtkt.getUser());
			values.put(COLUMN_PWD, DESEncoder.encB64(rtkt.getPwd(), rtkt.getUser()));
			values.put(COLUMN_RTKT, rtkt.getRTKT());
			values.put(COLUMN_LOGINSOURCE, rtkt.getLoginSource());
			values.put(COLUMN_INPUTACCOUNT, rtkt.getInputAccount());
			values.put(COLUMN_360Q, rtkt.getQ());
			values.put(COLUMN_360T, rtkt.getT());
			values.put(COLUMN_360QID, rtkt.getqid());
			values.put(COLUMN_COUNTR, rtkt.getCountry());

			// The Uri returned by insert is ignored, so true means only that no exception was
			// thrown, not that the provider stored the row.
			db.insert(uri, values);
		} catch (Throwable e) {
			LOG.e(TAG, "[db:" + db.hashCode()
					+ "][entity：" +rtkt.toString()+ "] put "+" rtkt to ContentProvider failed(Throwable)"
					+ e);
			return false;
		}
		return true;
	}

	@Override
	public Bundle getUserInfo(String uid) {
		ContentResolver db = mContext.getContentResolver();
		Cursor cursor = null;
		Bundle userInfo = null;
		try {
			// The uid is passed unchanged as the query's selection argument; how it filters rows
			// is up to the provider.
			cursor = db.query(
					Uri.parse("content://com.zalrelor.android.uac.provider.userinfo"),
					null, uid, null, null);
			// With no rows the result stays null rather than becoming an empty Bundle.
			if (cursor != null && cursor.moveToFirst()) {
				userInfo = new Bundle();
				// Each row adds one name/value entry, with the value decoded using the uid. A
				// repeated name overwrites the earlier entry in the Bundle.
				do {
					String name = cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME));
					String value = DESEncoder.decB64(cursor.getString(cursor
							.getColumnIndex(COLUMN_VALUE)),uid);
					userInfo.putString(name, value);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			LOG.e(TAG, "[db:" + db.hashCode()
					+ "] get "+" userinfo from ContentProvider failed(Throwable)"
					+ e);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userInfo;
	}

	@Override
	public boolean putUserInfo(String uid, Bundle userInfo) {
		ContentValues cvs = new ContentValues();
		ContentResolver db = mContext.getContentResolver();
		try {
			// Every key of userInfo becomes a column, read through KVUtils.get. The uid is put
			// last, so any uid key inside userInfo is overwritten.
			java.util.Set<String> keys = userInfo.keySet();
			for (String k : keys) {
				cvs.put(k, KVUtils.get(userInfo, k));
			}
			cvs.put(COLUMN_UID, uid);
			Uri uri = Uri
					.parse("content://com.zalrelor.android.uac.provider.userinfo");
			db.insert(uri, cvs);
		} catch (Throwable e) {
			LOG.e(TAG, "[uid:" + uid + "][userInfo:"+userInfo+"] "+" putUserInfo user info failed(Throwable)"
					+ e);
			return false;

		}

		return true;
	}

}
