/*
 * Checks at runtime, through PackageManager lookups, whether the app's own manifest declares a
 * given activity or receiver, and whether a permission is granted to the app's package. Each
 * method returns true on success. When a lookup reports the item as missing, the method logs an
 * error and shows a short toast that names the missing entry, so the problem shows up on screen.
 */
package com.zalrelor.uac.android.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 类用途： AndroidManifest.xml配置文件检测
 */
public class ManifestUtil {

	@SuppressWarnings("unused")
	private final static String TAG = "ManifestUtil";
	
	/**
	 * 检验AndroidManifest.xml文件中Activity是否配置
	 * @param context
	 * @param activityName
	 */
	public static boolean checkManifestActivity(Context context, String activityName) {
        boolean checkSuccess = false;
		try {
            // The component is resolved in the caller's own package, so activityName must be the
            // full class name.
            ComponentName activity = new ComponentName(context.getPackageName(), activityName);
            PackageManager pm = context.getPackageManager();
            // Only the exception matters: getActivityInfo throws NameNotFoundException when the
            // activity is not declared, and the returned info is discarded.
            pm.getActivityInfo(activity, 0);
            checkSuccess = true;
        } catch (PackageManager.NameNotFoundException e) {
			StringBuffer msg = new StringBuffer("没有在AndroidManifest.xml中检测到需要配置的Activity:"
					+ activityName + ",请加上,详细信息请查看官网文档.");
			LOG.e(TAG, msg.toString());
			ToastHelper.getInstance().shortToast(context, msg.toString());
		} catch (Throwable e) {
        }
        // Any other error is swallowed silently and leaves the result false, with no log or toast.
        return checkSuccess;
	}
	
    /**
     * 检验AndroidManifest.xml文件中Receiver是否配置
     * @param context
     * @param receiverName
     */
    public static boolean checkManifestReceiver(Context context, String receiverName) {
        boolean checkSuccess = false;
        try {
             ComponentName receiver = new ComponentName(context.getPackageName(), receiverName);
             PackageManager pm = context.getPackageManager();
             // The same lookup as for activities, checked against the declared receivers.
             pm.getReceiverInfo(receiver, 0);
             checkSuccess = true;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuffer msg = new StringBuffer("没有在AndroidManifest.xml中检测到需要配置的Receiver:"
                    + receiverName + ",请加上,详细信息请查看官网文档.");
            LOG.e(TAG, msg.toString());
            ToastHelper.getInstance().shortToast(context, msg.toString());
        } catch (Throwable e) {
        }
        return checkSuccess;
    }
	
	/**
	 * 检验AndroidManifest.xml文件中permission是否配置完整
	 * @param context
	 * @param permission
	 */
	public static boolean checkPermission(Context context, String permission) {
        boolean checkSuccess = false;
		try {
            PackageManager pm = context.getPackageManager();
            // Compares the result for this package with PERMISSION_GRANTED, so any other result
            // counts as missing.
            if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, 
                    context.getPackageName())) {
                checkSuccess = true;
            } else {
                StringBuffer msg = new StringBuffer("没有在AndroidManifest.xml中检测到需要配置的Permission:"
                        + permission + ",请加上,详细信息请查看官网文档.");
                LOG.e(TAG, msg.toString());
                ToastHelper.getInstance().shortToast(context, msg.toString());
            }
		} catch (Throwable e) {
			// Unlike the component checks, an unexpected error here also logs and toasts the same
			// missing-permission message.
			StringBuffer msg = new StringBuffer("没有在AndroidManifest.xml中检测到需要配置的Permission:"
					+ permission + ",请加上,详细信息请查看官网文档.");
			LOG.e(TAG, msg.toString());
			ToastHelper.getInstance().shortToast(context, msg.toString());
		} 
        return checkSuccess;
	}
}
