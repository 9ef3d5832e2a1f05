/*
 * Holds the account's refresh ticket together with the sign-in data that produced it, and only pwd
 * can change after construction, through setPwd. valid() is the check to make before relying on an
 * entity. toString writes placeholders for the password and ticket and leaves out country and the
 * Q, T and qid tokens.
 */
package com.zalrelor.uac.android.common.provider;

import com.zalrelor.uac.android.common.util.TextUtils;

/**
 * The account's refresh ticket with the sign-in it came from: country (JSON), account name,
 * password, uid, rtkt, login source, the account as typed, and the third-party tokens Q, T and qid.
 */
public class RTKTEntity {

	private String country = null;
	private String user = null;
	private String pwd = null;
	private String uid = null;
	private String rtkt = null;
	private String loginSource = null;
	private String inputAccount = null;
	private String Q = null;
	private String T = null;
	private String qid = null;

	public RTKTEntity(String country, String user, String pwd, String uid, String rtkt,
			String loginSource, String inputAccount, String Q, String T, String qid) {
		this.country = country;
		this.user = user;
		this.pwd = pwd;
		this.uid = uid;
		this.rtkt = rtkt;
		this.loginSource = loginSource;
		this.inputAccount = inputAccount;
		this.Q = Q;
		this.T = T;
		this.qid = qid;
	}

	/**
	 * Needs a non-null entity whose uid and rtkt are both non-blank: TextUtils.isEmpty is true
	 * when any argument is null or only whitespace, so uid "42" with rtkt " " is invalid.
	 */
	public static boolean valid(RTKTEntity entity) {
		return entity != null && !TextUtils.isEmpty(entity.uid, entity.rtkt);
	}

	public String getCountry() {
		return country;
	}

	public String getUser() {
		return user;
	}

	public String getPwd() {
		return pwd;
	}

	/**
	 * This is the only field that can change after construction.
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUID() {
		return uid;
	}

	public String getRTKT() {
		return rtkt;
	}

	public String getLoginSource() {
		return loginSource;
	}

	public String getInputAccount() {
		return inputAccount;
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

	@Override
	public String toString() {
		return "[uid:" + uid + "][user:" + user + "][pwd:...][rtkt:...][loginsource:" + loginSource
				+ "][inputaccount:" + inputAccount + "]";
	}
}
