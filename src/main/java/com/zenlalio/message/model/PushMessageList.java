/*
 * Gson target for the MsgContent list under key a; getMessages returns it as a raw List, null when
 * the key is absent.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PushMessageList
{
	@SerializedName("a")
	private List<MsgContent> messages;

	public PushMessageList()
	{

	}

	public final List getMessages()
	{
		return messages;
	}

}
