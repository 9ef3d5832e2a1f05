/*
 * Gives every Provider method a do-nothing answer: the getters return null, and the putters,
 * removeAccount and updatePwd return false. A subclass overrides only the stores it keeps, and
 * callers read null or false as nothing stored or nothing changed.
 */
package com.zalrelor.uac.android.common.provider;

import android.os.Bundle;

/**
 * A Provider that holds nothing; a store overrides the parts it keeps.
 */
public abstract class BasicProvider implements Provider {

	@Override
	public TKTEntity getTKT(String appId) {
		return null;
	}

	@Override
	public boolean putTKT(String appId, TKTEntity tkt) {
		return false;
	}

	@Override
	public RTKTEntity getRTKT() {
		return null;
	}

	@Override
	public boolean putRTKT(RTKTEntity rtkt) {
		return false;
	}

	/**
	 * Reports failure, so a caller must not assume the account's tickets were removed unless a
	 * subclass overrides this.
	 */
	@Override
	public boolean removeAccount(String uid) {
		return false;
	}

	@Override
	public Bundle getUserInfo(String uid) {
		return null;
	}

	@Override
	public boolean putUserInfo(String uid, Bundle userInfo) {
		return false;
	}

	@Override
	public boolean putUserItem(String uid, String key, String value) {
		return false;
	}

	@Override
	public boolean updatePwd(String account, String pwd) {
		return false;
	}

	@Override
	public HostEntity getHost() {
		return null;
	}

	@Override
	public boolean putHost(HostEntity host) {
		return false;
	}
}
