/*
 * Unchecked exception that the response parsers throw when a required JSON body, array or element
 * is null.
 */
package com.android.qikupaysdk.response;

/**
 * 无效数据包异常
 */
public final class InvalidBodyException extends IllegalArgumentException {
	public InvalidBodyException(String msg) {
		super(msg);
	}
}
