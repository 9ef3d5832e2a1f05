/*
 * Turns an error type and its codes into a user-facing message and shows it as a long toast.
 * showErrorToast first has initErrorDialogTitleMessage fill the static mTitle and mMessage fields,
 * then reads mMessage, so both fields are shared state that each call overwrites. The message is
 * taken from the caller's text, from a code lookup in PlugString, or from a bracketed code pair
 * followed by a fallback text.
 */
package com.zalrelor.uac.android.api.view.basic;

import android.content.Context;
import android.widget.Toast;

import com.zalrelor.uac.android.common.util.TextUtils;

public class AddAccountsUtils {
	/**
	 * 登录对话框标志
	 */
	public static final int VALUE_DIALOG_LOGIN = 1;
	
	/**
	 * 注册对话框唯一标识符
	 */
	public static final int VALUE_DIALOG_REGISTER = 2;
	
	/**
	 * 邮箱激活 
	 */
	public static final int VALUE_DIALOG_EMAIL_ACTIVE = 6;
	
	
	/**
	 * 登录密码错误
	 */
	public static final int VALUE_LOGIN_PWD_ERROR = 5009;

	/**dialog title信息*/
	private static String mTitle = ""; 
	
	/**dialog message信息*/
	private static String mMessage = "";

	/**
	 * <p>显示错误Tost</p>
	 * @param type
	 * @param errcode
	 * @param logicErrCode
	 * @param strErrorMsg
	 */
	public static void showErrorToast(Context 	context, 
									  int 		type, 
									  int 		errcode, 
									  int 		logicErrCode, 
									  String 	strErrorMsg) {
		// Must run before the toast because it sets mMessage; it sets mTitle as well, but only
		// mMessage is shown here.
		initErrorDialogTitleMessage(context, type, errcode, logicErrCode, strErrorMsg);
		Toast.makeText(context, mMessage, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * <p>根据错误类型与错误码设置错误标题和信息</p>
	 * @param type
	 * @param errcode
	 * @param logicErrCode
	 * @param strErrorMsg
	 */
	private static void initErrorDialogTitleMessage(Context context, 
											 		int type, 
											 		int errcode, 
											 		int logicErrCode, 
											 		String strErrorMsg) {
		// Key of the fallback text, switched to the activation text only for the email-activation
		// type.
		String msg = "qihoo_accounts_dialog_error_message_default";
		 if(type == VALUE_DIALOG_REGISTER){  
			 if (logicErrCode == 201013 || logicErrCode == 201012) {
				mTitle = PlugString.getString("qihoo_accounts_dialog_error_reg_title");
			} else if (logicErrCode == 201014) {
				mTitle = PlugString.getString("qihoo_accounts_dialog_error_reg_title");
			}		
		 }else if (type == VALUE_DIALOG_EMAIL_ACTIVE ){
			 mTitle = PlugString.getString("qihoo_accounts_dialog_error_active_title");
			 msg = "qihoo_accounts_dialog_error_message_active";
		 }
		 // Checked after the type branch, so logic code 20109 gives the login title for any type.
		 if (logicErrCode == 20109) {
			mTitle = PlugString.getString("qihoo_accounts_dialog_error_login_title");
		 }
		// For errcode 10000 the caller's own message is used when it is non-empty; otherwise
		// errcode 10000 with logic code 0 gives "[10000, 0]" followed by the fallback text.
		if (errcode == 10000) {
			if (!TextUtils.isEmpty(strErrorMsg)) {
				mMessage = strErrorMsg;
			} else {
				mMessage = "["+errcode+", "+logicErrCode+"]";
				mMessage += PlugString.getString(msg);
			}
		} else if (errcode == 10001 || errcode == 10002) {
			// For 10001 and 10002 the text is looked up by logic code; for example, 20103 maps to
			// the timeout message. An unmapped code returns null and falls back to the bracketed
			// form.
			String error = PlugString.getErrorString(logicErrCode);
			if (!TextUtils.empty(error)) {
				mMessage = error;
			} else {
				mMessage = "["+errcode+", "+logicErrCode+"]";
				mMessage += PlugString.getString(msg);
			}
		} else {
			mMessage = "["+errcode+", "+logicErrCode+"]";
			mMessage += PlugString.getString(msg);
		}
	}
}
