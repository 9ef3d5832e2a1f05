/*
 * Batch-report body that Gson serializes: the token under key b and the message list under key a,
 * both set only through the setters.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PushRequest
{
	@SerializedName("b")
	private String token;

	@SerializedName("a")
	private List messages;

	public PushRequest()
	{
	}

	public final void setToken(String s)
	{
		token = s;
	}

	public final void setMessages(List list)
	{
		messages = list;
	}

}
