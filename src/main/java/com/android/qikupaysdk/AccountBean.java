/*
 * Holds three mutable strings behind getters and setters, with no checks or defaults, so each
 * getter returns null until its setter has been called; the access token getter is named
 * getaAccess_token.
 */
package com.android.qikupaysdk;

public class AccountBean {
	private String access_token;
	private String openid;
	private String coolyun_appid;

	public String getCoolyun_appid() {
		return coolyun_appid;
	}

	public String getOpenid() {
		return openid;
	}

	public String getaAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setCoolyun_appid(String coolyun_appid) {
		this.coolyun_appid = coolyun_appid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

}
