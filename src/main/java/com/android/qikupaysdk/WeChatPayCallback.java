/*
 * Handles the prepay reply for a WeChat payment. Every reply first starts a PayStatusThread with
 * this callback. A null or non-zero reply clears SdkConfig.payInProgress, shows the error dialog
 * and hides the progress dialog. A successful reply stores the transaction id as the trade number,
 * then asks WeixinApi, built on the pay APK's package context, to pay with the prepay id.
 */
package com.android.qikupaysdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.qikupay.apk.wxapi.WXPayEntryActivity;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PrepayResponse;
import com.android.qikupaysdk.third.weixin.WeixinApi;
import com.android.qikupaysdk.utils.SdkLog;

final class WeChatPayCallback implements ResponseListener {

    final PayTypeManager payManager;

    WeChatPayCallback(final PayTypeManager payMgmt) {
        this.payManager = payMgmt;
    }

    @Override
    public final void onPreExecute() {
        // void
    }

    @Override
    public final void onPostExeute(final BaseResponse resp) {
        // Started before the result is checked, so the status thread runs on both the success and
        // failure paths.
        new PayStatusThread(this).start();

        SdkLog.debugTagged("PullPayTypeMgmt",
                resp.getRetCode() + "");

        if (resp == null || resp.getRetCode() != 0) {
            SdkConfig.payInProgress = false;
            payManager.showPayErrorDialog();
            payManager.hideProgressDialog();
        } else {
            final PrepayResponse prepayResp = (PrepayResponse) resp;

            // data debugging
            SdkLog.debugTagged("", "price = "
                    + BegSessionMessageRequest2.instance.getChargeAmount());
            SdkLog.debugTagged("", "Prepay_Id = "
                    + prepayResp.prepayId);
            SdkLog.debugTagged("", "PayTransID = "
                    + prepayResp.payTransId);

            BegSessionMessageRequest2.instance
                    .setTradeNo(prepayResp.payTransId);

            try {
                // 支付APK的上下文（含代码）
                final Context context = PayTypeManager.currentActivity
                        .createPackageContext(SdkConfig.payApkPackageName,
                                Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

                // Set before the pay request is sent, so the host activity is already in place
                // when that request goes out.
                WXPayEntryActivity.setHostActivity(PayTypeManager.currentActivity);

                WeixinApi.getInstance(context).pay(prepayResp.prepayId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
