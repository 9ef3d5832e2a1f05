/*
 * Carries one personal-center event: an int type code plus name, uid and tkt strings.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * 个人中心事件: type 0 收到用户信息, 6 已登录, 8 已退出
 */
public class PersonalEventData {
	/**
	 * Defaults to 0, the same code as received user info, so an event whose type was never set
	 * reads as that type.
	 */
	private int type;
	private String name;
	private String uid;
	private String tkt;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTkt() {
		return tkt;
	}

	public void setTkt(String tkt) {
		this.tkt = tkt;
	}
}
