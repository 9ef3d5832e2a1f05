/*
 * Gson target for the fetch reply: key a maps to resp, b to message and c to the nested
 * PushMessageList. Any of them is null when the server omits it.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

public class PushResponse
{
	@SerializedName("a")
	private String resp;

	@SerializedName("b")
	private String message;

	@SerializedName("c")
	private PushMessageList result;

	public PushResponse()
	{
	}

	public final String getResp()
	{
		return resp;
	}

	public final String getMessage()
	{
		return message;
	}

	public final PushMessageList getResult()
	{
		return result;
	}

}
