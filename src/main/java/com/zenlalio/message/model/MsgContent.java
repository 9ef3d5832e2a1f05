package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * One pushed message as the fetch reply holds it. content is the JSON text of the model its type
 * names (100 MessageItem, 101 ActivityMsgData, 102 MessageDetail, others MessageRef). timestamp
 * is kept as text, the time of the last report in ms.
 */
public class MsgContent
{
	@SerializedName("a")
	private int id;

	@SerializedName("b")
	private String messageId;

	@SerializedName("c")
	private int type;

	@SerializedName("d")
	private String content;

	@SerializedName("e")
	private String networkRequired = "false";

	@SerializedName("f")
	private String timestamp;

	public MsgContent()
	{
	}

	/**
	 * @return the id, also the notification id
	 */
	public final int getId()
	{
		return id;
	}

	public final String getMessageId()
	{
		return messageId;
	}

	public final int getType()
	{
		return type;
	}

	public final String getContent()
	{
		return content;
	}

	/**
	 * @return "true" when the message may only be handled with a network
	 */
	public final String getNetworkRequired()
	{
		return networkRequired;
	}

	public final String getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}
}
