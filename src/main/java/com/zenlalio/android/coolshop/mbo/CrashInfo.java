/*
 * Holds one stored crash record as three strings: when it was logged, the exception text and the
 * full dump.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * 保存的崩溃日志
 */
public class CrashInfo {
	private String logTime;
	private String exception;
	/**
	 * The full dump can be long. Nothing here limits its length.
	 */
	private String crashDump;

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getCrashDump() {
		return crashDump;
	}

	public void setCrashDump(String crashDump) {
		this.crashDump = crashDump;
	}
}
