package com.zenlalio.android.coolshop.mbo;

/**
 * 购物车信息; msg 为 "数量,..."
 */
public class Msg {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
