package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * Report body that SingleMessageReporter sends, with keys a to k. timestamp and type are boxed, so
 * an unset value is omitted rather than sent as 0. reportTime is currentTimeMillis as a decimal
 * string.
 */
public class ReportMessage
{
	@SerializedName("a")
	private String messageId;

	@SerializedName("g")
	private String content;

	@SerializedName("c")
	private Long timestamp;// 时间戳
	
	@SerializedName("b")
	private Integer type;

	@SerializedName("d")
	private String deviceId;

	@SerializedName("e")
	private String deviceModel;

	@SerializedName("f")
	private String reportTime;// 汇报时间 System.currentTimeMillis();

	@SerializedName("h")
	private String result;
	
	// 会话ID
	@SerializedName("i")
	private String sessionId;
	//额外信息
	@SerializedName("j")
	private String extra;
	@SerializedName("k")
	private String appPackage;

	/**
	 * @return the messageId
	 */
	public final String getMessageId()
	{
		return messageId;
	}

	
	public final void setType(Integer type)
	{
		this.type = type;
	}


	public final void setTimestamp(Long timestamp)
	{
		this.timestamp = timestamp;
	}


	/**
	 * @param messageId
	 *            the messageId to set
	 */
	public final void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * @return the content
	 */
	public final String getContent()
	{
		return content;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public final void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	/**
	 * @return the result
	 */
	public final String getResult()
	{
		return result;
	}

	/**
	 * @param deviceModel
	 *            the deviceModel to set
	 */
	public final void setDeviceModel(String deviceModel)
	{
		this.deviceModel = deviceModel;
	}

	/**
	 * @param reportTime
	 *            the reportTime to set
	 */
	public final void setReportTime(String reportTime)
	{
		this.reportTime = reportTime;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public final void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public final void setResult(String result)
	{
		this.result = result;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public final void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * @param extra
	 *            the extra to set
	 */
	public final void setExtra(String extra)
	{
		this.extra = extra;
	}

	/**
	 * @param appPackage the appPackage to set
	 */
	public final void setAppPackage(String appPackage)
	{
		this.appPackage = appPackage;
	}

}
