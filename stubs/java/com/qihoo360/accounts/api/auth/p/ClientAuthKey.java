/*
 * Stand-in for the outside accounts SDK's (com.qihoo360.accounts.api) client key (from, sign key, crypt key).
 */
package com.qihoo360.accounts.api.auth.p;

public class ClientAuthKey {
	private final String from;
	private final String signKey;
	private final String cryptKey;

	public ClientAuthKey(String from, String signKey, String cryptKey) {
		this.from = from;
		this.signKey = signKey;
		this.cryptKey = cryptKey;
	}

	public String getFrom() {
		return from;
	}
}
