/*
 * Handles the server's reply to a card payment request started by PayButtonListener. On success it
 * stores the transaction id as the session's order and trade number, caches the merchant order id,
 * and posts message 0 so PayResultHandler starts polling through queryPayResult. On return code
 * -99 it rebuilds the request from the activity's fields and resends it while retryCount allows.
 * Any other code closes the progress dialog and shows an error dialog. onPreExecute shows one
 * shared non-cancelable dialog, guarded by the static payInProgress flag.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.app.ProgressDialog;
import android.os.Message;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.ProductInfo;
import com.android.qikupaysdk.request.info.SzfCardInfo;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayTransResponse;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.SdkLog;

final class CardPayCallback implements ResponseListener {

	private DKShenZFPayActivity activity;

	CardPayCallback(DKShenZFPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostExeute(BaseResponse response) {
		
		SdkLog.debugTagged("DKShenZFPayActivity", "cardPay DKShenZf协议执行结束"
				+ " 状态：" + response.getRetCode());
		 if (response!=null && response.getRetCode() == 0) {
           
			 // The transaction id is kept on the reused request as oldPayTransId, so later sends
			 // of the same request object carry it.
			 activity.payResponse = (PayTransResponse) response;
			 activity.payRequest.oldPayTransId = activity.payResponse.getPayTransId();
			 
			 //将平台订单写到单例
			 BegSessionMessageRequest2.instance.setOrderNo(activity.payResponse.getPayTransId());
				BegSessionMessageRequest2.instance.setTradeNo(activity.payResponse.getPayTransId());
				CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER, BegSessionMessageRequest2.instance.getMerchantOrderId());
			 //此时应开始充值循环请求
			 Message message = new Message();
	         message.what = 0;
	         message.obj = String.valueOf(0);
	         // PayResultHandler handles message 0 by calling queryPayResult on the activity.
	         activity.resultHandler.sendMessage(message); 
	        
     } else if (-99 == response.getRetCode()) {
			SdkLog.debugTagged("DKShenZFPayActivity", "retry =" + activity.retryCount);
			// retryCount starts at 3, so three -99 replies each trigger a resend; a fourth finds
			// the count at 0, resets it to 3 and shows the error.
			if (activity.retryCount > 0) {
				activity.retryCount -= 1;
				
				activity.payRequest.cardId = activity.cardId;
				activity.payRequest.cardPwd = DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), activity.password);
				// Denominations are stored as strings; multiplying by 100 turns "50" into 5000.
				activity.payRequest.denomination = Integer.parseInt((String)CardConfig.denominations.get(activity.positionDeno)) *100;
				
				if ( activity.isCZK) {
					activity.payRequest.pcId = ((SzfCardInfo)CardConfig.cardTypes.get(activity.positionType)).getPcId();
					activity.payRequest.pmId = ((SzfCardInfo)CardConfig.cardTypes.get(activity.positionType)).getPmId();
				}else {
					activity.payRequest.cardType = ((ProductInfo)CardConfig.diankaCards.get(activity.positionType)).getName();
					
				}

				SdkLog.debugTagged("DKShenZFPayActivity", "cardPay DKShenZf协议开始");
				
				// A fresh callback handles the resend, so its reply goes through the same retry
				// logic.
				RequestSender.create().sendRequest(activity.activity,activity.payRequest, new CardPayCallback(activity));
				
			    } else if(activity.retryCount == 0) {
				activity.retryCount = 3;
				if(activity.progressDialog != null){
					activity.progressDialog.dismiss();
					DKShenZFPayActivity.payInProgress = false;
				}
				ErrorDialogHelper.showPayErrorDialog(activity.activity, response.getErrorMsg());
			}
		}else { // 会话失败
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
				DKShenZFPayActivity.payInProgress = false;
			}
			ErrorDialogHelper.showPayErrorDialog(activity.activity, response.getErrorMsg());
			return;
		}
	}

	@Override
	public void onPreExecute() {
		
		// The static flag keeps repeated onPreExecute calls, such as retries, from opening a
		// second dialog over the one already shown.
		if (!DKShenZFPayActivity.payInProgress) {// 可能执行多次？
			activity.progressDialog = new ProgressDialog(activity.activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage("正在支付,请稍侯...");
			activity.progressDialog.show();
			DKShenZFPayActivity.payInProgress = true;
		}
	}
}
