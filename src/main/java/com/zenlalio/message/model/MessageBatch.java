package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills items with StatusInfo entries {a key, b value}, the extras of the launch intent.
 */
public class MessageBatch
{
	@SerializedName("a")
	private List<StatusInfo> items;

	public MessageBatch()
	{
	}

	public final List getItems()
	{
		return items;
	}

}
