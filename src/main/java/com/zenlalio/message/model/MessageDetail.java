/*
 * Message record mapped by Gson under keys a to h, with getters for all fields and setters only
 * for the tag and the hidden flag.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

public class MessageDetail
{
	@SerializedName("a")
	private String messageId;

	@SerializedName("b")
	private String title;

	@SerializedName("c")
	private String body;

	@SerializedName("d")
	private String time;

	@SerializedName("e")
	private String link;

	@SerializedName("f")
	private String readFlag;

	@SerializedName("g")
	private String tag;

	@SerializedName("h")
	private boolean hidden;

	/**
	 * The read flag is the string "false", not a boolean. Gson builds instances through this
	 * no-arg constructor, so JSON without key f or h keeps these defaults.
	 */
	public MessageDetail()
	{
		readFlag = "false";
		hidden = false;
	}

	/**
	 * @return the title
	 */
	public final String getTitle()
	{
		return title;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public final void setTag(String tag)
	{
		this.tag = tag;
	}

	public final void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public final String getBody()
	{
		return body;
	}

	public final String getMessageId()
	{
		return messageId;
	}

	public final String getTime()
	{
		return time;
	}

	public final String getLink()
	{
		return link;
	}

	public final String getReadFlag()
	{
		return readFlag;
	}

	/**
	 * @return the tag
	 */
	public final String getTag()
	{
		return tag;
	}

	/**
	 * @return the hidden
	 */
	public final boolean isHidden()
	{
		return hidden;
	}

}
