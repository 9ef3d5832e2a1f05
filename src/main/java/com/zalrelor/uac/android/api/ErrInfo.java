package com.zalrelor.uac.android.api;

import java.util.HashMap;
import java.util.Map;

/**
 * An error of an account operation: its code, a text for the user and an optional detail.
 * The pay SDK reads getError, getMessage and getDetail by reflection.
 */
public class ErrInfo {

	private static final Map<Integer, String> messages = new HashMap<Integer, String>();

	static {
		messages.put(1, "网络请求失败");
		messages.put(2, "内部错误");
		messages.put(1007, "授权信息无效");
		messages.put(1136, "帐号未绑定手机号");
		messages.put(4001, "服务器返回数据错误");
		messages.put(4016, "用户未登录");
		messages.put(4017, "参数错误");
		messages.put(5001, "服务器返回数据无效");
		messages.put(5003, "本地保存失败");
		messages.put(5009, "帐号或密码错误");
		messages.put(5010, "登录已失效,请重新登录");
		messages.put(10011, "未配置第三方登录的Activity");
		messages.put(10012, "该SDK不支持第三方登录");
		messages.put(10013, "设备号未变化");
	}

	private final int error;
	private final String detail;

	public ErrInfo(int error) {
		this(error, null);
	}

	public ErrInfo(int error, String detail) {
		this.error = error;
		this.detail = detail;
	}

	public int getError() {
		return error;
	}

	public String getMessage() {
		String msg = messages.get(error);
		return msg != null ? msg : "操作失败(" + error + ")";
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public String toString() {
		return "[error:" + error + "][message:" + getMessage() + "][detail:" + detail + "]";
	}
}
