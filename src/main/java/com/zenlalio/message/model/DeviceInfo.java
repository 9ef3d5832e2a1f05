/*
 * Holds the device and app description that Gson serializes into a JSON request body. Each field
 * goes out under the one-letter key in its SerializedName annotation. The class has only setters,
 * so instances are built in code and read back only through serialization. The keys, not the Java
 * field names, are what the server sees.
 */
package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

public final class DeviceInfo
{
	/**
	 * The keys run from a to o with none repeated; if two fields shared a key, Gson would throw
	 * when serializing the class.
	 */
	@SerializedName("c")
	private String imei;

	@SerializedName("d")
	private String deviceId;

	@SerializedName("g")
	private String appVersion;

	@SerializedName("e")
	private String sdkVersion;

	@SerializedName("a")
	private String model;

	@SerializedName("f")
	private String serialNumber;

	@SerializedName("i")
	private String userId;

	@SerializedName("j")
	private String platform;

	@SerializedName("k")
	private String extraInfo;

	@SerializedName("h")
	private String channel;

	@SerializedName("l")
	private String appKey;

	@SerializedName("m")
	private String appName;

	@SerializedName("n")
	private String packageName;

	@SerializedName("b")
	private String protocolVersion;
	
	/**
	 * DeviceInfoBuilder fills this field from PushPrefs.getUserId, so it carries whatever that
	 * preference holds.
	 */
	@SerializedName("o")
	private String macAddress;

	/**
	 * Setters accept null, and by default Gson leaves null fields out of its output, so an unset
	 * value produces no key at all.
	 */
	public final void setImei(String imei)
	{
		this.imei = imei;
	}

	public final void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public final void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public final void setSdkVersion(String sdkVersion)
	{
		this.sdkVersion = sdkVersion;
	}

	public final void setModel(String model)
	{
		this.model = model;
	}

	public final void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public final void setUserId(String userId)
	{
		this.userId = userId;
	}

	public final void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public final void setExtraInfo(String extraInfo)
	{
		this.extraInfo = extraInfo;
	}

	/**
	 * @param channel
	 *            the channel to set
	 */
	public final void setChannel(String channel)
	{
		this.channel = channel;
	}

	/**
	 * @param appKey
	 *            the appKey to set
	 */
	public final void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public final void setAppName(String appName)
	{
		this.appName = appName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public final void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	/**
	 * @param protocolVersion
	 *            the protocolVersion to set
	 */
	public final void setProtocolVersion(String protocolVersion)
	{
		this.protocolVersion = protocolVersion;
	}

	/**
	 * @param macAddress the macAddress to set
	 */
	public final void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

}
