package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * items is a raw List, so Gson fills it with its own map objects rather than a model type.
 */
public class MessageBatch
{
	@SerializedName("a")
	private List items;

	public MessageBatch()
	{
	}

	public final List getItems()
	{
		return items;
	}

}
