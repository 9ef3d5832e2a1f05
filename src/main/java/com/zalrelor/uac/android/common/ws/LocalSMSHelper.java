/*
 * Listens for incoming text messages and passes a numeric code from them to a caller's listener.
 * One process-wide helper holds the application context and at most one registered receiver, and
 * each recvAuthCode call replaces the previous receiver. When a message contains either of two
 * fixed markers, the first run of four or more digits is delivered and the receiver unregisters
 * itself.
 */
package com.zalrelor.uac.android.common.ws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.TextUtils;

public class LocalSMSHelper {
	private static final String TAG = "LocalSMSHelper";
	private static LocalSMSHelper helper = null;

	Context context = null;
	SMSReceiver receiver = null;

	private LocalSMSHelper(Context context){
		this.context = context;
	}
	/**
	 * The instance is created on the first call; later calls ignore their context.
	 */
	public synchronized static LocalSMSHelper get(Context context){
		if (helper == null){
			// 避免出现service is leaked，用getApplicationContext()替换
			helper = new LocalSMSHelper(context.getApplicationContext());
		}
		return helper;
	}

	public static interface OnRecvListener{
		void onReceived(String code);
	}

	public synchronized boolean recvAuthCode(final OnRecvListener listener){
		if (receiver != null){
			FLOG.i(TAG, "unregister old receiver, register new");
			// The old listener is dropped here without ever being called.
			context.unregisterReceiver(receiver);
		}
		receiver = new SMSReceiver(){
			@Override
			public void onSMSReceived(String content) {
				if (!TextUtils.empty(content) && (content.contains("\u5947\u9177") || content.contains("\u9177\u4e91"))){
					listener.onReceived(getAuthCode(content));
					// This unregisters after the first matching message, so each call delivers at
					// most one code.
					context.unregisterReceiver(receiver);
					receiver = null;
				}
			}
		};
		context.registerReceiver(receiver, SMSReceiver.getIntentFilter());
		return true;
	}

	// 取短信中第一段至少 4 位的数字
	final String getAuthCode(String msg){
		// For example, "code 12 is 483920." splits into "", "12" and "483920", and "483920" is
		// returned.
		for (String item : msg.split("[^0-9]{1,}")){
			if (item.length() >= 4){
				return item;
			}
		}
		// If no run reaches four digits, the listener still receives this empty string.
		return "";
	} 


	static abstract class SMSReceiver extends BroadcastReceiver{
		private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
		private static final String CP_ACTION = "com.zenlalio.mms.NEW_MESSAGE_EXTERNAL";

		public static IntentFilter getIntentFilter(){
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION);
			filter.addAction(CP_ACTION);
			return filter;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String content = "";
			if (action != null){
				if (ACTION.equals(action)){
					Bundle bundle = intent.getExtras();
					Object[] pdus = (Object[]) bundle.get("pdus");
					// A missing pdus extra yields a zero-length array and therefore empty content.
					SmsMessage[] msgs = new SmsMessage[pdus == null ? 0 : pdus.length];
					for (int i=0; i<msgs.length; i++){
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}
					StringBuffer sb = new StringBuffer();
					for (SmsMessage msg : msgs){
						sb.append(msg.getDisplayMessageBody());
					}
					content = sb.toString();
					onSMSReceived(content);
				}else if(CP_ACTION.equals(action)){
					content = intent.getStringExtra("body");
					onSMSReceived(content);
				} 
			}
		}

		public abstract void onSMSReceived(String content); 
	}

}
