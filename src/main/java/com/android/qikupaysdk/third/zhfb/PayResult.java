/*
 * Parses the Alipay client's semicolon-separated answer into resultStatus, memo and result,
 * matching each part by its prefix. Parts not present stay null, and a null or empty answer leaves
 * all three null.
 */
package com.android.qikupaysdk.third.zhfb;

import android.text.TextUtils;

/**
 * The Alipay client's answer "resultStatus={..};memo={..};result={..}" split into its parts.
 * 9000 paid, 8000 being processed, 6001 cancelled by the user, anything else failed.
 */
public final class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = gatValue(resultParam, "result");
			} else if (resultParam.startsWith("memo={")) {
				memo = gatValue(resultParam, "memo");
			}
		}
	}

	/**
	 * Takes the text between the key's "={" and the last "}" of the part. "memo={ok}" gives "ok",
	 * and "memo={" with no closing brace gives an empty string.
	 */
	private static String gatValue(String content, String key) {
		String prefix = key + "={";
		if (!content.startsWith(prefix)) {
			return null;
		}
		int end = content.lastIndexOf("}");
		return end < prefix.length() ? "" : content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultInfo() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		// Rebuilds the raw form; missing fields print as null.
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
