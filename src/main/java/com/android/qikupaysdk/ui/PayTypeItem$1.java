package com.android.qikupaysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.qikupaysdk.ServerConfig;
import com.android.qikupaysdk.QiKuPay;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.third.shenzf.ShenZFPayActivity;
import com.android.qikupaysdk.utils.SdkLog;
import com.zenlalio.appdata.AppDataTracker;

class PayTypeItem$1 extends Handler
{
	 final PayTypeItem payTypeItem;

	     PayTypeItem$1(PayTypeItem item)
	 {
	   payTypeItem = item;
	 }
	   
	 @Override
	 public void handleMessage(Message msg)
	 {
	   	 super.handleMessage(msg);
	     if (msg.what == BegSessionMessageRequest2.payType51)
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "sms_pay");
	       SdkLog.info("PayTypeItem", "EHOO Order 协议开始");
	       if (PayTypeItem.protocolIng == false)
	       {
	         PayTypeItem.protocolIng = true;
	         payTypeItem.orderSMS();//去第三方EHOO支付
	       }
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType7)
	     {
	       SdkLog.info("PayTypeItem", "pay 协议开始");
	       RequestSender.create().sendRequest(payTypeItem.mContext, payTypeItem.pmRequest, new PayTypeItem$1$1(this));
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType15)//快捷支付
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "fast_pay");
	       if (PayTypeItem.protocolIng == false)
	       {
	         PayTypeItem.protocolIng = true;
	         payTypeItem.tieCardInfoQuery();
	       }
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType52)//银联代扣
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "yldk");
	       if (PayTypeItem.protocolIng == false)
	       {
	         PayTypeItem.protocolIng = true;
	         payTypeItem.yldkTieCardQuery();
	       }
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType41)//银联支付
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "yl_pay");
	       if (PayTypeItem.protocolIng == false)
	       {
	         PayTypeItem.protocolIng = true;
	         payTypeItem.orderYinLian();
	       }
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType103)//微信
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "wx_pay");
	       if (ErrorDialogHelper.isPackageInstalled(payTypeItem.act, SdkConfig.wechatPackageName) == true)
	       {
	    	   SdkLog.info("PayTypeItem", "WeiXin is install");
	         if ((ErrorDialogHelper.isPackageInstalled(payTypeItem.act,
		                SdkConfig.payApkPackageName)) && (ErrorDialogHelper.getVersionCode(payTypeItem.act, SdkConfig.payApkPackageName) > 1))
	         {
	        	 int version = ErrorDialogHelper.getVersionCode(payTypeItem.act, SdkConfig.payApkPackageName);
	        	 SdkLog.info("PayTypeItem", "apk isisAvilible!!" + "  APKV = "
		            + version);
	           if (version < ServerConfig.sdkVersionCode) {
	              QiKuPay.startService();
	              QiKuPay.setCallBack(new PayTypeItem$1$2(this));
	           }
	           if (PayTypeItem.protocolIng == false)
	           {
	             PayTypeItem.protocolIng = true;
	             payTypeItem.orderWeiXin();//去第三方微信支付
	           }
	         }
	         else
	         {
	             payTypeItem.showInstallDialog();
	         }
	       }
	       else
	       {
	    	   SdkLog.info("PayTypeItem", "WeiXin is not install");
	         payTypeItem.toastError(0, "请先安装微信！");
	       }
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType1)
	     {
	    	 payTypeItem.dealZFBDaiKou();
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType2)//神州付
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "charge_card_pay");
	       SdkLog.info("PayTypeItem", "shenzhoufu activity开始");
	       Intent intent = new Intent(payTypeItem.act, ShenZFPayActivity.class);
	       Bundle bundle = new Bundle();
	       bundle.putString("TransID", payTypeItem.cpmRequest.c);
	       bundle.putString("FeeID", payTypeItem.cpmRequest.d);
	       bundle.putInt("Fee", payTypeItem.cpmRequest.e);
	       bundle.putInt("PayAccount", payTypeItem.cpmRequest.a);
	       bundle.putString("Cpid", payTypeItem.cpmRequest.l);
	       bundle.putString("RealPrice", payTypeItem.cpmRequest.m);
	       bundle.putString("Appuserid", payTypeItem.cpmRequest.n);
	       bundle.putString("OrderDesc", payTypeItem.cpmRequest.o);
	       bundle.putInt("Entrance", payTypeItem.cpmRequest.p);
	       bundle.putInt("ChargeAmount", payTypeItem.cpmRequest.q);
	       bundle.putInt("JoinPermission", payTypeItem.cpmRequest.r);
	       bundle.putInt("ActivityId", payTypeItem.cpmRequest.s);
	       bundle.putInt("KuCoin", payTypeItem.cpmRequest.t);
	       bundle.putInt("CouponId", payTypeItem.cpmRequest.u);
	       bundle.putInt("Coupon", payTypeItem.cpmRequest.v);
	       bundle.putString("CardType", "CZK");
	       intent.putExtras(bundle);
	       payTypeItem.act.startActivity(intent);
	     }
	     else if (msg.what == BegSessionMessageRequest2.payType33)
	     {
	       AppDataTracker.onEvent(payTypeItem.mContext, "game_dk_pay");
	       SdkLog.info("PayTypeItem", "DKShenzf activity开始");
	       Intent intent = new Intent(payTypeItem.act, ShenZFPayActivity.class);
	       Bundle bundle = new Bundle();
	       bundle.putString("TransID", payTypeItem.dcpmRequest.c);
	       bundle.putString("FeeID", payTypeItem.dcpmRequest.d);
	       bundle.putInt("Fee", payTypeItem.dcpmRequest.e);
	       bundle.putInt("PayAccount", payTypeItem.dcpmRequest.a);
	       bundle.putString("Cpid", payTypeItem.dcpmRequest.l);
	       bundle.putString("RealPrice", payTypeItem.dcpmRequest.m);
	       bundle.putString("Appuserid", payTypeItem.dcpmRequest.n);
	       bundle.putString("OrderDesc", payTypeItem.dcpmRequest.o);
	       bundle.putInt("Entrance", payTypeItem.dcpmRequest.p);
	       bundle.putInt("ChargeAmount", payTypeItem.dcpmRequest.q);
	       bundle.putInt("JoinPermission", payTypeItem.dcpmRequest.r);
	       bundle.putInt("ActivityId", payTypeItem.dcpmRequest.s);
	       bundle.putInt("KuCoin", payTypeItem.dcpmRequest.t);
	       bundle.putInt("CouponId", payTypeItem.dcpmRequest.u);
	       bundle.putInt("Coupon", payTypeItem.dcpmRequest.v);
	       bundle.putString("CardType", "DK");
	       intent.putExtras(bundle);
	       payTypeItem.act.startActivity(intent);
	     }
	   }
	 }
