/*
 * Stand-in for the outside accounts SDK's (com.qihoo360.accounts.api) RPC answer: the requested field as a string.
 */
package com.qihoo360.accounts.api.auth.p.model;

public class RpcResponseInfo {
	private final String value;

	public RpcResponseInfo(String value) {
		this.value = value;
	}

	public String getString() {
		return value;
	}
}
