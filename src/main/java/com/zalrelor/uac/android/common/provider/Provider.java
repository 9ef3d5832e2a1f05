package com.zalrelor.uac.android.common.provider;

import android.os.Bundle;

/**
 * Where the account SDK keeps its state: the account's refresh ticket (RTKT), one ticket (TKT)
 * per app, cached user info and the server host.
 */
public interface Provider {

	TKTEntity getTKT(String appId);

	boolean putTKT(String appId, TKTEntity tkt);

	RTKTEntity getRTKT();

	boolean putRTKT(RTKTEntity rtkt);

	/** forgets the account's tickets (RTKT and every app's TKT) */
	boolean removeAccount(String uid);

	Bundle getUserInfo(String uid);

	boolean putUserInfo(String uid, Bundle userInfo);

	boolean putUserItem(String uid, String key, String value);

	boolean updatePwd(String account, String pwd);

	HostEntity getHost();

	boolean putHost(HostEntity host);
}
