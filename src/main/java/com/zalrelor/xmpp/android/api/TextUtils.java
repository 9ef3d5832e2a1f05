package com.zalrelor.xmpp.android.api;

/**
 * 字符串工具类
 * 
 */
public class TextUtils {

	/**
	 * 比较两个字符串是否相等: 都是@literal null时为true, 其中一个为@literal null时为false,
	 * 否则按内容比较 @param s1 需要比较的字符串 @param s2 需要比较的字符串 @return boolean
	 * 返回比较的结果
	 */
	public static boolean equals(String s1, String s2) {
		boolean result;
		// Two nulls count as equal, and a null never equals a non-null string.
		if ((s1 == null) && (s2 == null)) {
			result = true;
		} else if ((s1 == null) && (s2 != null)) {
			result = false;
		} else if ((s1 != null) && (s2 == null)) {
			result = false;
		} else {
			result = s1.equals(s2);
		}
		return result;
	}

	/**
	 * 检查字符串是否为null或者长度小于@literal 1 @return boolean 字符串为null||长度小于1 true,
	 * 其他 false
	 */
	public static boolean empty(String s) {
		// Both null and "" count as empty.
		return (s == null) || (s.length() <= 0);
	}

}
