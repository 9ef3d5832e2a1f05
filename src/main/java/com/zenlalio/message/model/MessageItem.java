/*
 * Keyed like the detail record, a to h, but its defaults are set in field initializers instead of
 * a constructor.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

public class MessageItem
{
	@SerializedName("a")
	private String id;

	@SerializedName("b")
	private String title;

	@SerializedName("c")
	private String content;

	@SerializedName("d")
	private String pushTime;

	@SerializedName("e")
	private String link;

	/**
	 * The read flag is a string that defaults to "false". Gson uses the implicit no-arg
	 * constructor, so the initializers run and JSON without key f keeps this default.
	 */
	@SerializedName("f")
	private String readFlag = "false";

	@SerializedName("g")
	private String tag;

	@SerializedName("h")
	private boolean hidden = false;

	/**
	 * @return the id
	 */
	public final String getId()
	{
		return id;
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

	/**
	 * @return the title
	 */
	public final String getTitle()
	{
		return title;
	}

	public final String getContent()
	{
		return content;
	}

	public final String getPushTime()
	{
		return pushTime;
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

	/**
	 * @return the link
	 */
	public final String getLink()
	{
		return link;
	}
}
