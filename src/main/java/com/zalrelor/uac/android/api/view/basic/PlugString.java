/*
 * Holds two fixed in-memory lookup tables, filled once in the static initializer: one maps numeric
 * error codes to display messages and the other maps string keys to UI texts. Both getters return
 * null for a missing entry, and AddAccountsUtils uses that to choose its fallback message.
 */
package com.zalrelor.uac.android.api.view.basic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlugString {

	@SuppressWarnings("unused")
	private final static String TAG = "PlugString";

	/**
	 * Key-to-text table; putting the same key again replaces the earlier value.
	 */
	private static Map<String, String> string = new ConcurrentHashMap<String, String> ();
	
	/**
	 * Error-code-to-message table, where several codes share the same text.
	 */
	private static Map<Integer, String> errStr = new ConcurrentHashMap<Integer, String> ();
	
	static {
		
		errStr.put(20001, "服务器错误");
		errStr.put(20002,"服务器错误");
		errStr.put(20003,"读取校验码失败、请检查短信");
		errStr.put(20004, "读取校验码失败、请检查短信");
		errStr.put(20005,"短信发送失败");
		errStr.put(20012, "手机当前时间错误，请调整手机时间");
		errStr.put(20016, "验证码不能为空");
		
		errStr.put(20017,"证书错误");
		errStr.put(20100, "网络不可用，请检查手机是否联网");
		errStr.put(20101, "网络出错");
		errStr.put(20102, "网络出错");
		errStr.put(20103, "网络异常，联网超时");
		errStr.put(20104, "网络异常，数据传输时出错");
		errStr.put(20105, "网络异常，连接服务器时出错");
		errStr.put(20108,"帐号激活后即可登录");
		errStr.put(201010, "请先阅读《360用户服务条款》");		
		errStr.put(20107, "网络出错");
		errStr.put(20109, "登录失败，请先激活登录邮箱");
		errStr.put(201011, "获取验证码失败");
		
		string.put("qihoo_accounts_dialog_error_message_default", "操作失败");
		string.put("qihoo_accounts_dialog_error_reg_title", "注册失败");
		string.put("qihoo_accounts_dialog_error_reg_title", "注册失败");
		string.put("qihoo_accounts_dialog_error_active_title", "帐号激活");
		string.put("qihoo_accounts_dialog_error_message_active", "帐号激活后即可登录");
		string.put("qihoo_accounts_dialog_error_login_title", "登录失败");
	}
	
	/**
	 * Returns null when the code has no entry; for example, 20106 is not in the table.
	 */
	public static String getErrorString(int code) {
		return errStr.get(code);
	}

	public static String getString(String key) {
		return string.get(key);
	}
}
