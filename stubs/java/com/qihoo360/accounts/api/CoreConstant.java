/*
 * Stand-in for the outside accounts SDK's (com.qihoo360.accounts.api) CoreConstant: the answer types an RPC request can ask for.
 */
package com.qihoo360.accounts.api;

public class CoreConstant {

	public enum ResponseDataType {
		RESPONSE_STRING,
		RESPONSE_JSONOBJECT
	}
}
