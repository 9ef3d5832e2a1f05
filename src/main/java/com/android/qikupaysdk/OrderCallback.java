/*
 * Handles the server's reply to the order request that PayTypeManager.startPay sends for type 1.
 * On every reply it first reads a first-pay flag from preferences, starts FirstPayNotifyThread or
 * DelayedNotifyThread to match, and then clears the flag. A null or non-zero reply sends control
 * back to PayTypeManager, which reopens the pay screen and notifies the registered finisher. A
 * zero reply stores the returned transaction id in BegSessionMessageRequest2.instance and passes
 * the order to ProxyZhiFuBao under that id.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.ChargePointSmsResponse;
import com.android.qikupaysdk.third.zhfb.ProxyZhiFuBao;
import com.android.qikupaysdk.utils.PrefsHelper;
import com.android.qikupaysdk.utils.SdkLog;

final class OrderCallback implements ResponseListener {
    /**
     * Only its currentActivity is read here, for the preference store and for ProxyZhiFuBao.
     */
    final PayTypeManager payManager;

    OrderCallback(PayTypeManager outManager) {
        payManager = outManager;

    }


    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onPostExeute(BaseResponse arg0) {
        // The flag reads as true when it has never been written, so the first reply takes the
        // first-pay branch; once it is written false, every later reply starts
        // DelayedNotifyThread.
        PrefsHelper helper = new PrefsHelper(payManager.currentActivity, SdkConfig.firstPayPrefKey);

        SdkLog.debugTagged("PullPayTypeMgmt", "IS_FIRST_PAY = "
                + helper.getFlag(PayTypeManager.firstPayKey, true));

        if (helper.getFlag(PayTypeManager.firstPayKey, true)) {
            new FirstPayNotifyThread(this).start();
        } else {
            new DelayedNotifyThread(this).start();
        }

        if (helper.getFlag(PayTypeManager.firstPayKey, true)) {
            helper.putFalse(PayTypeManager.firstPayKey, false);

        }

        SdkLog.debugTagged("PullPayTypeMgmt", "Order zhifubao协议执行结束 状态："
                + arg0.getRetCode());

        // Failure path: clears payInProgress, reopens the pay screen, notifies the finisher and
        // returns without starting a payment.
        if (arg0 == null || arg0.getRetCode() != 0) {
            SdkConfig.payInProgress = false;

            PayTypeManager.startPayActivity();

            PayTypeManager.notifyCallBack();

            return;
        }

        // A successful reply must be a ChargePointSmsResponse; any other subtype throws
        // ClassCastException here.
        ChargePointSmsResponse orderResponse = (ChargePointSmsResponse) arg0;

        SdkLog.debugTagged("PullPayTypeMgmt",
                "price = " + BegSessionMessageRequest2.instance.getChargeAmount());

        SdkLog.debugTagged("PullPayTypeMgmt", "PayTransID = "
                + orderResponse.payTransId);

        // 保存支付凭证号
        BegSessionMessageRequest2.instance.setTradeNo(orderResponse.payTransId);

        // The wares name is passed as both of the first two arguments. The amount is
        // getJoinPermission divided by 100 with two decimals, so 150 becomes "1.50" and 5 becomes
        // "0.05".
        ProxyZhiFuBao.getInstance(payManager.currentActivity).pay(
                ActivitySplash.payInfo.getWaresName(),
                ActivitySplash.payInfo.getWaresName(),
                String.format(
                        "%2.2f",
                        (double) BegSessionMessageRequest2.instance.getJoinPermission()
                                / (double) 100), orderResponse.payTransId);
    }
}
