/*
 * Reads and updates one field of a semicolon-separated record stored under the key "GUARD" through
 * SystemInterfaceReflection. getGuardInfo loads the record, replaces it when it has no leading
 * field, and pads it to at least six separators. parseGuardInfo splits the record into seven
 * fields, with index 3 holding the UAC value, and assembGuardInfo joins them back. getUacParam
 * reads that field, and setUacParam rewrites it and then checks that the stored record matches.
 */
package com.zalrelor.uac.android.common.util;

/**
 * 此类用来集中处理 state存储的相关操作
 */
public class RecoveryUtil {

	private static final String TAG = "RecoveryUtil";

	/**
	 * Shared accumulator for countStr; it must be reset to 0 before each count, which getGuardInfo
	 * does.
	 */
	private static int iCounter;

	public static final String UAC_LOGIN = "login";

	public static final String UAC_LOGOUT = "logout";

	/**
	 * 获取UAC数据
	 * 
	 * @return
	 */
	public static String getUacParam() {
		String uacStr = "";
		String guardInfo = getGuardInfo();
		if (!android.text.TextUtils.isEmpty(guardInfo)) {
			String[] bufferStr = parseGuardInfo(guardInfo);
			// parseGuardInfo returns seven fields for any non-empty input, so index 3 is present
			// whenever a record was read.
			if (bufferStr != null && bufferStr.length > 3) {
				uacStr = bufferStr[3];
			}
		}

		return uacStr;
	}

	/**
	 * 數組以 ";" 拼接為 guardInfo
	 * 
	 * @param bufferStr
	 * @return
	 */
	private static String assembGuardInfo(String[] bufferStr) {
		String sGuardInfo = "";
		if (bufferStr != null && bufferStr.length > 0) {
			// Joins the fields with ';' and adds no trailing separator, so
			// {"0","","","u","","",""} gives "0;;;u;;;", which is the inverse of parseGuardInfo.
			sGuardInfo = bufferStr[0];// iModeNum
			if (bufferStr.length > 1) {
				for (int i = 1; i < bufferStr.length; i++) {
					sGuardInfo += ";" + bufferStr[i];
				}
			}
		}
		return sGuardInfo;
	}

	/**
	 * 儲存UAC數據
	 * 
	 * @param uacParam
	 */
	public static boolean setUacParam(String uacParam) {
		boolean result = false;
		String guardInfo = getGuardInfo();
		if (!android.text.TextUtils.isEmpty(guardInfo)) {
			String[] bufferStr = parseGuardInfo(guardInfo);
			if (bufferStr != null && bufferStr.length > 3) {
				bufferStr[3] = uacParam;
				guardInfo = assembGuardInfo(bufferStr);
				saveGuardInfo(guardInfo);
				// Reads the stored record again and returns true only if it now equals what was
				// written.
				result = guardInfo.equals(SystemInterfaceReflection.getYLParam("GUARD"));
			}
		}
		return result;
	}

	/**
	 * guardInfo 解析為數組
	 * 
	 * @param guardInfo
	 * @return
	 */
	private static String[] parseGuardInfo(String guardInfo) {

		String[] bufferStr = null;

		String iModeNum = "";
		String location = "";
		String alarmWarning = "";
		String sUacInfo = "";
		String sGsensor = "";
		String sOdometer = "";
		String sSOSFlow = "";

		String locationMark = "";
		if (!android.text.TextUtils.isEmpty(guardInfo)) {

			// Field 0 is everything before the first ';', and getGuardInfo ensures that ';' is at
			// an index above 0.
			iModeNum = guardInfo.substring(0, guardInfo.indexOf(";"));
			locationMark = guardInfo.substring(guardInfo.indexOf(";") + 1);
			// A field is taken only when its next ';' comes after position 0. An empty field (';'
			// at position 0) keeps its default empty string, and the substring below still steps
			// past that ';'.
			if (locationMark.indexOf(";") > 0) {
				location = locationMark.substring(0, locationMark.indexOf(";"));
			}

			locationMark = locationMark.substring(locationMark.indexOf(";") + 1);
			if (locationMark.indexOf(";") > 0) {
				alarmWarning = locationMark.substring(0,
						locationMark.indexOf(";"));
			}

			locationMark = locationMark.substring(locationMark.indexOf(";") + 1);
			if (locationMark.indexOf(";") > 0) {
				sUacInfo = locationMark.substring(0, locationMark.indexOf(";"));
			}

			locationMark = locationMark.substring(locationMark.indexOf(";") + 1);
			if (locationMark.indexOf(";") > 0) {
				sGsensor = locationMark.substring(0, locationMark.indexOf(";"));
			}

			locationMark = locationMark.substring(locationMark.indexOf(";") + 1);
			if (locationMark.indexOf(";") > 0) {
				sOdometer = locationMark.substring(0, locationMark.indexOf(";"));
			}

			locationMark = locationMark.substring(locationMark.indexOf(";") + 1);
			// The last field keeps the whole remainder, so any separators after the seventh field
			// stay inside it; for example, "1;a;b;c;d;e;f;g" gives "f;g" as field 6.
			sSOSFlow = locationMark;

			bufferStr = new String[] { iModeNum, location, alarmWarning,
					sUacInfo, sGsensor, sOdometer, sSOSFlow };

		}

		return bufferStr;
	}

	/**
	 * 获取 state 中 GUARD 狀態
	 * 
	 * @return
	 */
	private static String getGuardInfo() {

		String sGuardInfo = SystemInterfaceReflection.getYLParam("GUARD");
		// A record whose first ';' is missing (-1) or at index 0 is replaced by "0;;;;;;" and
		// saved.
		int iModeNum = sGuardInfo.indexOf(";");
		if (iModeNum > 0) {
		} else {
			LOG.i(TAG, " iModeNum = " + iModeNum);
			sGuardInfo = "0;;;;;;";
			saveGuardInfo(sGuardInfo);
		}
		iCounter = 0;
		// countStr counts every ';'; for example, "0;a;b" has 2, so 4 are appended to reach 6.
		iModeNum = countStr(sGuardInfo, ";");
		if (iModeNum < 6) {
			sGuardInfo = addSemIconLon(sGuardInfo, 6 - iModeNum);
			saveGuardInfo(sGuardInfo);
		}
		return sGuardInfo;
	}

	/**
	 * 缺";" 補 ";"
	 * 
	 * @param guardInfo
	 * @param lon
	 * @return
	 */
	private static String addSemIconLon(String guardInfo, int lon) {
		String sGuardInfo = "";
		if (!android.text.TextUtils.isEmpty(guardInfo)) {
			sGuardInfo = guardInfo;
			// Appends lon separators; an empty input returns an empty string.
			for (int i = 0; i < lon; i++) {
				sGuardInfo += ";";
			}
		}
		return sGuardInfo;
	}

	/**
	 * 储存
	 * 
	 * @param guardInfo
	 */
	private synchronized static void saveGuardInfo(String guardInfo) {
		// Writes only when the new value differs from the stored one, and the method is
		// synchronized on the class so concurrent compare-and-write steps do not interleave.
		String data = SystemInterfaceReflection.getYLParam("GUARD");

		if (!guardInfo.equals(data)) {
			SystemInterfaceReflection.setYLParam("GUARD", guardInfo);
		}
	}

	/**
	 * 計算 ";" 個數
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	@SuppressWarnings("unused")
	private static int countStr(String data, String str) {

		// Each level counts one ';' and recurses on the text after it; the result is the final
		// iCounter, read after the recursion returns.
		if (data.indexOf(str) == -1) {
			return iCounter;
		} else if (data.indexOf(str) != -1) {
			iCounter++;
			countStr(
					data.substring(data.indexOf(str)
							+ String.valueOf(str).length()), str);
			return iCounter;
		} else {
			return iCounter;
		}

	}
}
