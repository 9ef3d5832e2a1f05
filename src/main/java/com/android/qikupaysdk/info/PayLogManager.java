/*
 * Entry point for sending the wares log. Each getInstance call builds a new manager for the given
 * Activity, and sendWaresLog starts the terminal-info and app-info uploads.
 */
package com.android.qikupaysdk.info;

import android.app.Activity;

import com.android.qikupaysdk.utils.SdkLog;

public final class PayLogManager {

	private static PayLogManager instance = null;
	/** 程序context **/
	private Activity activity;

	private PayLogManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 每次调用都以传入的activity创建新实例
	 */
	public static synchronized PayLogManager getInstance(Activity activity) {
		instance = null;
		instance = new PayLogManager(activity);
		return instance;
	}
   public void sendWaresLog(String waresId){
       LogSender logSender=new LogSender();
       // The two uploads run on separate threads, so the server may receive them in either order.
       logSender.sendTerminalInfo(activity);
       SdkLog.debugTagged("sendLog","waresId="+waresId);
       logSender.sendAppInfo(waresId,null,activity);
   }
	

}
