package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a type 101 message: a notification that starts the activity className with the
 * extras in paramsJson (a MessageBatch). With customIcon "true" the icon is downloaded from
 * iconUrl to iconPath.
 */
public class ActivityMsgData
{
	@SerializedName("a")
	private String className;

	@SerializedName("b")
	private String title;

	@SerializedName("c")
	private String body;

	@SerializedName("d")
	private String iconUrl;

	@SerializedName("e")
	private String paramsJson;

	@SerializedName("f")
	private String customIcon = "false";

	@SerializedName("g")
	private String iconParam;

	@SerializedName("h")
	private String iconPath;

	@SerializedName("i")
	private boolean iconDownloaded = false;

	public ActivityMsgData()
	{
	}

	public final String getClassName()
	{
		return className;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getBody()
	{
		return body;
	}

	public final String getIconUrl()
	{
		return iconUrl;
	}

	public final String getParamsJson()
	{
		return paramsJson;
	}

	public final String getCustomIcon()
	{
		return customIcon;
	}

	public final String getIconParam()
	{
		return iconParam;
	}

	public final String getIconPath()
	{
		return iconPath;
	}

	public final void setIconPath(String iconPath)
	{
		this.iconPath = iconPath;
	}

	public final boolean isIconDownloaded()
	{
		return iconDownloaded;
	}

	public final void setIconDownloaded(boolean iconDownloaded)
	{
		this.iconDownloaded = iconDownloaded;
	}
}
