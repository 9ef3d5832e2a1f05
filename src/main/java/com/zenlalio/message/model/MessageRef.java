/*
 * Gson-filled holder for one message id read from key a; with no setter, only deserialization sets
 * it.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

public class MessageRef
{
	@SerializedName("a")
	private String messageId;

	public MessageRef()
	{
	}

	public final String getMessageId()
	{
		return messageId;
	}

}
