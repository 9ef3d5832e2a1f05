/*
 * Builds the DeviceInfo sent to the server and caches a single shared instance in a static field.
 * The first call fills the fixed fields: model, IMEI, telephony device id, app version, serial,
 * SDK level, package and app metadata. Every call then resets the two user-related fields and
 * returns that same object. All callers share and mutate one instance, and values read from the
 * first Context stay cached.
 */
package com.zenlalio.message.push2;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenlalio.appdata.util.AppDataHelper;
import com.zenlalio.message.PushFlags;
import com.zenlalio.message.config.PushPrefs;
import com.zenlalio.message.model.DeviceInfo;

import java.lang.reflect.Method;

public final class DeviceInfoBuilder
{
	private static DeviceInfo deviceInfo = null;

	public static DeviceInfo getDeviceInfo(Context context)
	{
		if(deviceInfo == null)
		{
			deviceInfo = new DeviceInfo();
			deviceInfo.setModel(getModel());
			deviceInfo.setProtocolVersion("V_SDK_1.0");
			deviceInfo.setImei(AppDataHelper.getImei(context));
			deviceInfo.setDeviceId(getDeviceId2(context));
			deviceInfo.setAppVersion(getAppVersion(context));
			deviceInfo.setChannel("Android_SDK");
			deviceInfo.setSerialNumber(getSerialNumber());
			deviceInfo.setSdkVersion(Integer.toString(getSdkVersion()));
			deviceInfo.setPackageName(AppDataHelper.getPackageName(context));
			deviceInfo.setAppName(AppDataHelper.appName);
			deviceInfo.setAppKey(AppDataHelper.appKey);
		}
		// These two lines sit outside the null check, so each call rereads them; the macAddress
		// slot is filled from PushPrefs.getUserId.
		deviceInfo.setMacAddress(PushPrefs.getUserId(context));
		deviceInfo.setUserId(String.valueOf(AppDataHelper.getUserId(context)));
		return deviceInfo;
	}
	
	/**
	 * Calls a public static no-argument method by name through reflection. Returns its result, or
	 * null when the class or method is missing or the call throws.
	 */
	private static Object invokeStatic(String className, String methodName)
	{
		Class clazz;
		Method method;
		Object result;
		result = null;
		try
		{
			clazz = Class.forName(className);
			method = clazz.getMethod(methodName);
			if(method != null)
				result = method.invoke(null);
		}
		catch(Exception e){e.printStackTrace();}
		return result;
	}
	
	public static String getModel()
	{
		String model = Build.MODEL.replaceAll(" ", "");
		// Spaces are stripped from the model first, so "Pixel 7" becomes "Pixel7". When
		// PushFlags.updateEnabled is set, "test" replaces it.
		if(PushFlags.updateEnabled)
			model = "test";
		return model;
	}

	private static String getSerialNumber()
	{
		String serial;
		try
		{
			serial = (String)invokeStatic("com.zenlalio.android.server.systeminterface.util.SystemUtil", "getSN");
		}
		catch(Exception e){serial = null;e.printStackTrace();}
		return serial;
	}
	
	public static String getDeviceId2(Context context)
	{
		TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService("phone");
		return telephonymanager.getDeviceId();
	}

	private static int getSdkVersion()
	{
		int sdk = 0;
		try
		{
			// Build.VERSION.SDK is a string; if it fails to parse, the method returns 0.
			sdk = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
		}
		catch(Exception e) { e.printStackTrace(); }
		return sdk;
	}

	private static String getAppVersion(Context context)
	{
		String versionName;
		try
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch(android.content.pm.PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// A NameNotFoundException for the app's own package yields "Unknown" instead of null.
			versionName = "Unknown";
		}
		return versionName;
	}
}
