/*
 * Chooses a payment channel and starts it. getInstance creates one shared manager lazily but
 * rebinds the static currentActivity on every call. startPay resolves the requested type, since
 * 103 can drop to 0 when required apps are missing, and stores the finisher. For types 1, 41 and
 * 103 it builds an order from ActivitySplash.payInfo, BegSessionMessageRequest2.instance and
 * SdkConfig.payStatus, sends it with RequestSender, and leaves the rest to OrderCallback,
 * UnionPayCallback or WeChatPayCallback. Every other type reopens the pay screen and notifies the
 * finisher at once. The static currentActivity, sdkHelper and payCallBack are shared with those
 * callbacks.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.ActivityPayRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.request.PrepayOrderRequest;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.GoodsInfo;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

public class PayTypeManager {
    /**
     * Preference key that OrderCallback reads and then writes false after the first order reply.
     */
    public static String firstPayKey="IS_FIRST_PAY";
	/**
	 * Overwritten by every getInstance call, so startPayActivity and the callbacks use the most
	 * recently passed Activity.
	 */
	static Activity currentActivity;

	/**
	 * Runs only once, so payUtils stays bound to the Activity used on the first getInstance call;
	 * sdkHelper comes from the application context and is later used by PayCallback.
	 */
	private PayTypeManager(Activity activity) {
		currentActivity=activity;
		payUtils = ResourceProvider
				.getInstance(currentActivity);
		sdkHelper = PayBackListenerManager
				.getInstance(activity.getApplicationContext());
	}
	
	/**
	 * Volatile so that the double-checked locking in getInstance never publishes a half-built
	 * manager to another thread.
	 */
	private static volatile PayTypeManager instance;
	/**
	 * Built during construction, so the thread that first calls getInstance must have a Looper.
	 */
	Handler handler  = new PayHandler(this);

	static PayBackListenerManager sdkHelper;

	/**
	 * Set by startPay; until then notifyCallBack does nothing.
	 */
	private static SplashFinisher payCallBack;

	/**
	 * The activity is stored before the null check, so later calls rebind currentActivity even
	 * though they return the existing manager; the first call's activity must not be null, because
	 * the constructor calls getApplicationContext on it.
	 */
	public static PayTypeManager getInstance(Activity activity) {
		currentActivity=activity;
		if (instance == null) {
			synchronized (PayTypeManager.class) {
				if (instance == null) {
					instance = new PayTypeManager(
							activity);
				}
			}
		}
		return instance;
	}

	/**
	 * Reads the global SdkConfig.payType, not the payType field that startPay resolves: 1 opens
	 * the P screen, 0 opens the L screen, and any other value sets no class on the intent.
	 */
	static void startPayActivity() {
		Intent intent = new Intent();

		SdkLog.errorTagged("PullPayTypeMgmt", "QiKuConstants.screenType"
				+ SdkConfig.payType);

		if (SdkConfig.payType == 1) {
			intent.setClass(currentActivity,
					ActivityCoolpayStartP.class);
		} else if (SdkConfig.payType == 0) {
			intent.setClass(currentActivity,
					ActivityCoolpayStartL.class);
		}
		currentActivity.startActivity(intent);
	}

	private ProgressDialog progressDialog;

	/**
	 * Does nothing when no dialog exists or when it is already hidden.
	 */
	final void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 下单失败：提示后按支付失败通知 CP
	 */
	final void showPayErrorDialog() {
		// Passes a fresh, empty BaseResponse instead of any server reply.
		ErrorDialogHelper.showNetworkErrorDialog(currentActivity, new BaseResponse());
	}

	/**
	 * Called from the end of startPay, from the failure path in OrderCallback and from PayHandler
	 * for message 0.
	 */
	static void notifyCallBack() {
		SdkLog.debugTagged("PullPayTypeMgmt", "retCallBack");
		if (payCallBack != null) {
			payCallBack.finishIfNotPaying();
		}
	}

	
	/**
	 * Each request field holds the order from the last startPay of its channel; every call
	 * replaces it.
	 */
	private PayRequest jPayRequest;
	private ActivityPayRequest yinlianPayRequest;
	private PrepayOrderRequest weixinPayRequest;

	/**
	 * The resolved channel, which can differ from the requested pType when 103 falls back to 0.
	 */
	private int payType;
	private ResourceProvider payUtils;

	/**
	 * payInProgress is set before anything else. It is cleared here only for type 0; for orders
	 * that are sent, clearing it is left to the response handlers, as OrderCallback does on
	 * failure.
	 */
	public final void startPay(int pType, SplashFinisher activityCallBack) {
		SdkConfig.payInProgress = true;
		boolean isWXInstall = ErrorDialogHelper.isAppInstalled(
				currentActivity,
				SdkConfig.wechatPackageName);
		SdkLog.debugTagged("PullPayTypeMgmt", "isWXInstall "
				+ isWXInstall);

		// When sdkEnabled, type 103 also needs the package at SdkConfig.payApkPackageName with a
		// version code at least ServerConfig.sdkVersionCode: version 5 against a required 6 gives
		// payType 0. When disabled, only the app at SdkConfig.wechatPackageName is checked. Every
		// other type passes through unchanged.
		if (SdkConfig.sdkEnabled) {
			if (pType == 103) {
				if (isWXInstall
						&& ErrorDialogHelper
								.isAppInstalled(
										currentActivity,
										SdkConfig.payApkPackageName)
						&& (ErrorDialogHelper.getAppVersionCode(
								currentActivity,
								SdkConfig.payApkPackageName) >= ServerConfig.sdkVersionCode)) {
					payType = pType;
				} else {
					payType = 0;
				}
			} else {
				payType = pType;
			}
		} else {
			if (!isWXInstall && pType == 103) {
				payType = 0;
			} else {
				payType = pType;
			}
		}

		// Stored before any request is sent, so callbacks that call notifyCallBack can reach this
		// finisher.
		payCallBack = activityCallBack;

		// Type 0 clears the flag and skips to the screen restart at the end; an unhandled type
		// such as 2 also gets there through default but keeps payInProgress true.
		if (payType == 0) {
            SdkConfig.payInProgress = false;
        } else {
            SdkLog.errorTagged("PullPayTypeMgmt",
                    " lastestPayType = " + payType);
		// Each handled case returns right after sending, so only type 0 and unhandled types reach
		// the code after the switch.
		switch (payType) {
		case 1:

			jPayRequest = new PayRequest();

			// Needs at least one fee item, or get(0) throws; transId is copied either way, while
			// feeId is copied only when the first item has one.
			if(((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId()==null)
			{
				jPayRequest.transId = ActivitySplash.payInfo
						.getTransId();
			}else{
				jPayRequest.transId = ActivitySplash.payInfo
				.getTransId();
				jPayRequest.feeId = ((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0))
                        .getFeeId();
			}


			jPayRequest.payAccount = 1;
			
			

			jPayRequest.appUserId=BegSessionMessageRequest2.instance.getTransId();
			jPayRequest.cpid=BegSessionMessageRequest2.instance.getOrderId();
			
			jPayRequest.orderDesc = ActivitySplash.payInfo.getAppName()
					+ " "+ ActivitySplash.payInfo.getWaresName();// 支付描述
			
			// Default amounts: fee and denomination from getJoinPermission and realPrice from
			// getChargeAmount; these stay in place for any payStatus not listed below.
			jPayRequest.fee = BegSessionMessageRequest2.instance.getJoinPermission();
			jPayRequest.denomination = BegSessionMessageRequest2.instance.getJoinPermission();
			
			jPayRequest.realPrice = BegSessionMessageRequest2.instance.getChargeAmount();
			jPayRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
			
			// Status 1 uses the coupon entry at index SdkConfig.loadingStatus, clears feeId, sets
			// entrance 3 and uses that entry's charge amount for all four amount fields.
			if(SdkConfig.payStatus==1)
			{
				jPayRequest.feeId=null;
				jPayRequest.entrance=3;
				jPayRequest.fee = ((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				jPayRequest.denomination = ((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
				jPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				
				jPayRequest.chargeAmount=((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				jPayRequest.realPrice=((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
			}else if(SdkConfig.payStatus==2)
			{

				// Status 2 keeps feeId and entrance, takes all three amounts from getPayAccount
				// and leaves chargeAmount unset.
				jPayRequest.orderDesc=payUtils.getString("chargeAndPay");
				
				jPayRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
				jPayRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();

				jPayRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
				
				
			}else if(SdkConfig.payStatus==4)
			{
				// Statuses 4, 5 and 7 match except for entrance (1, 2 and 5): feeId is cleared and
				// every amount comes from getPrice.
				jPayRequest.feeId=null;
				jPayRequest.entrance=1;
				jPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();

				jPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				jPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				
				jPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				jPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
			}else if(SdkConfig.payStatus==5)
			{
				jPayRequest.feeId=null;
				jPayRequest.entrance=2;
				jPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();

				jPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				jPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				
				jPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				jPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
				
			}else if(SdkConfig.payStatus==7)
			{
				jPayRequest.feeId=null;
				jPayRequest.entrance=5;
				jPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();

				jPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				jPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				jPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				jPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
				
			}


			// Outside statuses 5 and 7, the activity fields are set only in debugMode, from the
			// first GoodsInfo item's count.
			if(SdkConfig.payStatus!=5&&SdkConfig.payStatus!=7)
			{
				if(SdkConfig.debugMode){
					jPayRequest.joinPermission = 1;
					jPayRequest.activityId = ((GoodsInfo) GoodsInfo.items.get(0)).getCount();
				}
				
			}else{
				
				jPayRequest.joinPermission = 1;
				// Integer.parseInt throws NumberFormatException for non-numeric or null extra
				// info, and nothing here catches it.
				jPayRequest.activityId =Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
				
			}
			
			
			if("ExternalCharge".equals(null))
			{
				jPayRequest.entrance=4;
			}
			
			
			// Runs after every other amount rule, so when the test file exists fee is 1 while
			// denomination and realPrice keep their values.
			if(ToolUtils.isTestFileExist()){
				
				jPayRequest.fee=1;
			}
			
			
			
			SdkLog.debugTagged("PullPayTypeMgmt", "Order zhifubao协议开始");
	        // Processing continues in OrderCallback, which either starts ProxyZhiFuBao or reopens
	        // the pay screen.
	        RequestSender.create().sendRequest(
	        		currentActivity,
					jPayRequest, new OrderCallback(this));
			
			// Returning here skips the restart and notify at the end of the method.
			return;
		// Channel 41 follows the case-1 rules with an ActivityPayRequest, payAccount 41 and
		// UnionPayCallback.
		case 41:
			yinlianPayRequest = new ActivityPayRequest();

			if(((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0)).feeId==null)
			{
				yinlianPayRequest.transId= ActivitySplash.payInfo
						.getTransId();
			}else{
				yinlianPayRequest.transId= ActivitySplash.payInfo
				.getTransId();
				yinlianPayRequest.feeId= 
						((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId();
			}


			yinlianPayRequest.payAccount = 41;
			
			
			
			yinlianPayRequest.appUserId=BegSessionMessageRequest2.instance.getTransId();
			yinlianPayRequest.cpid=BegSessionMessageRequest2.instance.getOrderId();
			
			yinlianPayRequest.fee = BegSessionMessageRequest2.instance.getJoinPermission();
			yinlianPayRequest.denomination = BegSessionMessageRequest2.instance.getJoinPermission();
			
			yinlianPayRequest.realPrice = BegSessionMessageRequest2.instance.getChargeAmount();
			
			
			yinlianPayRequest.orderDesc = ActivitySplash.payInfo.getAppName()
					+ " "+ ActivitySplash.payInfo.getWaresName();// 支付描述
			
			yinlianPayRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();

			// Same payStatus table as case 1: coupon entry for 1, getPayAccount for 2, getPrice
			// with entrance 1, 2 or 5 for 4, 5 or 7.
			if(SdkConfig.payStatus==1)
			{
				
				yinlianPayRequest.feeId=null;
				yinlianPayRequest.entrance=3;
				yinlianPayRequest.fee =((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				yinlianPayRequest.denomination = ((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
				yinlianPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				yinlianPayRequest.chargeAmount=((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				yinlianPayRequest.realPrice=((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
				
			}else if(SdkConfig.payStatus==2)
			{
				
				
				
				yinlianPayRequest.orderDesc=payUtils.getString("chargeAndPay");
				
				yinlianPayRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
				yinlianPayRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();

				yinlianPayRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
				
				
				
			}else if(SdkConfig.payStatus==4)
			{
				yinlianPayRequest.feeId=null;
				yinlianPayRequest.entrance=1;
				yinlianPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();

				yinlianPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				yinlianPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				
				yinlianPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				yinlianPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
			}else if(SdkConfig.payStatus==5)
			{
				
				yinlianPayRequest.feeId=null;
				yinlianPayRequest.entrance=2;
				yinlianPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();

				yinlianPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				yinlianPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				
				yinlianPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				yinlianPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
			}else if(SdkConfig.payStatus==7)
			{
				
				yinlianPayRequest.feeId=null;
				yinlianPayRequest.entrance=5;
				yinlianPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();

				yinlianPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				yinlianPayRequest.orderDesc=payUtils.getString("coinCharge");
				
				
				yinlianPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				yinlianPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
			}

			


			// Same activity rule as case 1, including the parse failure for non-numeric extra info
			// in statuses 5 and 7.
			if (SdkConfig.payStatus!=5&&SdkConfig.payStatus!=7)
			{
				if (SdkConfig.debugMode) {
					yinlianPayRequest.joinPermission = 1;
					yinlianPayRequest.activityId = ((GoodsInfo) GoodsInfo.items
							.get(0)).getCount();
				}

			}else
			{
				
				yinlianPayRequest.joinPermission = 1;
				yinlianPayRequest.activityId =Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
				

			}
			
			if("ExternalCharge".equals(null))
			{
				yinlianPayRequest.entrance=4;
			}
			
			// The test-file override again changes only fee.
			if(ToolUtils.isTestFileExist()){
				
				yinlianPayRequest.fee=1;
			}
			
			
			
			SdkLog.debugTagged("PullPayTypeMgmt", "Order yinlian协议开始");
			// UnionPayCallback handles the reply; this case then returns.
			RequestSender.create().sendRequest(
					currentActivity,
					yinlianPayRequest, new UnionPayCallback(this));
			
			

			
			return;
		// With sdkEnabled, the service is started and PayCallback registered before the order is
		// sent, so either outcome reaches sdkHelper.notifyPayBack.
		case 103:
			if (SdkConfig.sdkEnabled) {
				QiKuPay.startService();
				QiKuPay.setCallBack(new PayCallback(this));
			}
			
			weixinPayRequest = new PrepayOrderRequest();

			if(((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId()==null)
			{
				weixinPayRequest.transId = ActivitySplash.payInfo
						.getTransId();
			}else{
				weixinPayRequest.transId = ActivitySplash.payInfo
				.getTransId();
				weixinPayRequest.feeId = ((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0))
                        .getFeeId();
			}


			weixinPayRequest.payAccount = 103;

			// Unlike the other channels, this order carries the local IP address and puts the
			// description in bodyMessage, using only the wares name without the app name.
			weixinPayRequest.spbillCreateIp=ToolUtils.getLocalIpAddress();
			weixinPayRequest.appUserId=BegSessionMessageRequest2.instance.getTransId();
			weixinPayRequest.cpid=BegSessionMessageRequest2.instance.getOrderId();
			weixinPayRequest.bodyMessage = ActivitySplash.payInfo.getWaresName();// 支付描述
			
			weixinPayRequest.fee = BegSessionMessageRequest2.instance.getJoinPermission();
			weixinPayRequest.denomination = BegSessionMessageRequest2.instance.getJoinPermission();
			
			weixinPayRequest.realPrice = BegSessionMessageRequest2.instance.getChargeAmount();
			weixinPayRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();

			// Same payStatus table as case 1, with each description written to bodyMessage.
			if(SdkConfig.payStatus==1)
			{
				
				
				weixinPayRequest.feeId=null;
				weixinPayRequest.entrance=3;
				weixinPayRequest.bodyMessage=payUtils.getString("coinCharge");
				weixinPayRequest.fee = ((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				weixinPayRequest.denomination = ((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
				weixinPayRequest.chargeAmount=((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
				weixinPayRequest.realPrice=((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount();
				
				
				
				
			}else if(SdkConfig.payStatus==2)
			{
				
				weixinPayRequest.bodyMessage=payUtils.getString("chargeAndPay");
				
				weixinPayRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
				weixinPayRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();

				weixinPayRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
				
			}else if(SdkConfig.payStatus==4)
			{
				
				
				weixinPayRequest.feeId=null;
				weixinPayRequest.entrance=1;
				weixinPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();
				weixinPayRequest.bodyMessage=payUtils.getString("coinCharge");
				
				weixinPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				
				weixinPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				weixinPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
			}else if(SdkConfig.payStatus==5)
			{
				
				
				weixinPayRequest.feeId=null;
				weixinPayRequest.entrance=2;
				weixinPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();
				weixinPayRequest.bodyMessage=payUtils.getString("coinCharge");
				
				weixinPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				
				weixinPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				weixinPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
				
			}else if(SdkConfig.payStatus==7)
			{
				
				
				weixinPayRequest.feeId=null;
				weixinPayRequest.entrance=5;
				weixinPayRequest.fee =BegSessionMessageRequest2.instance.getPrice();
				weixinPayRequest.bodyMessage=payUtils.getString("coinCharge");
				
				weixinPayRequest.denomination =BegSessionMessageRequest2.instance.getPrice();
				
				
				weixinPayRequest.chargeAmount=BegSessionMessageRequest2.instance.getPrice();
				weixinPayRequest.realPrice=BegSessionMessageRequest2.instance.getPrice();
				
				
			}


			
			// Same activity rule as case 1; statuses 5 and 7 need numeric extra info.
			if(SdkConfig.payStatus!=5&&SdkConfig.payStatus!=7)
			{
				if(SdkConfig.debugMode){
					weixinPayRequest.joinPermission = 1;
					weixinPayRequest.activityId = ((GoodsInfo) GoodsInfo.items.get(0)).getCount();
				}
				
			}else{
				
				weixinPayRequest.joinPermission = 1;
				weixinPayRequest.activityId =Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
				
			}
			
			
			
			if("ExternalCharge".equals(null))
			{
				weixinPayRequest.entrance=4;
			}
			
			
			
			if(ToolUtils.isTestFileExist()){
				
				weixinPayRequest.fee=1;
			}
			
			SdkLog.debugTagged("PullPayTypeMgmt", "Order weixin协议开始");
			// WeChatPayCallback handles the reply; returning skips the fallback below.
			RequestSender.create().sendRequest(
					currentActivity,
					weixinPayRequest, new WeChatPayCallback(this));

			return;

		default:
			break;
		}
        }
		// Reached only for type 0 or an unhandled type: the pay screen is reopened first and then
		// the finisher is notified, the same order OrderCallback uses on failure.
		startPayActivity();
		notifyCallBack();
	}

}
