/*
 * Hands a payment to the separate pay module's screen. startPay saves the context and parameters
 * in static fields, sets SdkConfig.payStatus from the pay tag, and, when the network is up and the
 * price is positive, copies the parameters and account fields into a Bundle and starts
 * ActivitySplash with it. Bad input shows a toast and starts nothing. notifyResult later passes
 * the outcome to the callback given to setCallBack, so setCallBack must be called first for
 * results to reach anyone.
 */
package com.android.qikupaysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.qikupaysdk.net.HttpRequester;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * 独立支付模块交互平台
 */
public final class PaySdkLauncher {

    /**
     * Static state shared by every call; each startPay overwrites context and payParams, so only
     * one payment's data is held at a time.
     */
    private static Context context;
    private static PayParams payParams;
    private static AccountBean accountBean;
    public static String sdkTag;

    private static CallBackToCPInterface callBack;
    /**
     * A local variable of the same name in startPay shadows this field, so startPay never changes
     * it.
     */
    public static boolean flag = false;

    /**
     * 初始化方法
     */
    public static void init() {

    }

    /**
     * @param callBack
     *            回调接口的实例
     */
    public static void setCallBack(CallBackToCPInterface callBack) {
        PaySdkLauncher.callBack = callBack;
    }

    /**
     * @param context
     * @param payParams
     * @param accountBean
     *            帐号信息
     */
    public static void startPay(Context context, PayParams payParams,
            AccountBean accountBean) {
        PaySdkLauncher.context = context;
        PaySdkLauncher.payParams = payParams;

        // payTag must be a decimal integer string; "3" sets payStatus to 3, and a non-numeric tag
        // throws NumberFormatException before anything is sent.
        SdkConfig.payStatus = Integer.parseInt(payParams.getPayTag());

        // A null accountBean keeps the previously stored one, but the Bundle code below checks the
        // parameter, so an old account is never sent.
        if (accountBean != null)
            PaySdkLauncher.accountBean = accountBean;

        boolean flag = HttpRequester
                .isNetworkAvailable(PaySdkLauncher.context);
        // With no network the method returns with no toast and no screen started.
        if (flag) {
            Bundle bundle = new Bundle();
            // A price of 0 or less shows the 价格输入有误 toast instead of starting the pay screen.
            if (payParams.getPrice() > 0) {
                bundle.putInt("money", payParams.getPrice());
                bundle.putString("appid", payParams.getAppId());
                bundle.putString("key", payParams.getAppKey());
                bundle.putString("waresid", payParams.getWaresid());
                bundle.putString("CPOrder", payParams.getCpOrder());
                bundle.putString("notifyUrl", payParams.getNotifyUrl());
                bundle.putString("cpPrivate", payParams.getCpPrivate());
                bundle.putString("payTag", payParams.getPayTag());
                // When joinPermission is given, activityId is required; without it a toast is
                // shown and the method returns before the activity starts.
                if (!TextUtils.isEmpty(payParams.getJoinPermission())) {
                    bundle.putString("joinPermission", payParams.getJoinPermission());
                    if (!TextUtils.isEmpty(payParams.getActivityId())) {
                        bundle.putString("activityId", payParams.getActivityId());

                    } else {
                        ErrorDialogHelper.showToast(PaySdkLauncher.context, "活动ID参数有误");
                        return;
                    }
                    if (!TextUtils.isEmpty(payParams.getSend())) {
                        bundle.putString("send", payParams.getSend());
                    }
                }
                if (!TextUtils.isEmpty(payParams.getBillOldPayTranceId())) {
                    bundle.putString("billOldPayTranceId", payParams.getBillOldPayTranceId());
                }

                // Each account field goes into the Bundle only when it is non-empty, so a missing
                // token leaves no access_token key.
                if (accountBean != null) {
                    SdkLog.debugTagged("QiKuPayDao", "accountBean is not null");
                    if (!TextUtils.isEmpty(PaySdkLauncher.accountBean.getOpenid())) {
                        SdkLog.debugTagged("QiKuPayDao", "getOpenid is not null");

                        bundle.putString("openid", PaySdkLauncher.accountBean.getOpenid());
                    }
                    if (!TextUtils.isEmpty(PaySdkLauncher.accountBean.getaAccess_token()))
                        bundle.putString("access_token", PaySdkLauncher.accountBean.getaAccess_token());
                    if (!TextUtils.isEmpty(PaySdkLauncher.accountBean.getCoolyun_appid()))
                        bundle.putString("coolyun_appid", PaySdkLauncher.accountBean.getCoolyun_appid());
                }
                // ActivitySplash receives every value only through these Intent extras.
                Intent intent = new Intent(PaySdkLauncher.context, ActivitySplash.class);
                intent.putExtras(bundle);
                PaySdkLauncher.context.startActivity(intent);
            } else
                ErrorDialogHelper.showToast(PaySdkLauncher.context, "价格输入有误");

        }
    }

    /**
     * @param flag
     *            true表示支付成功，false表示支付失败
     */
    public static void notifyResult(final String param1, final String param2,
            boolean flag) {
        // With no callback set, the result is dropped without error.
        if (callBack != null) {
            if (flag)
                callBack.paySuccess(param1, param2);
            else
                callBack.payFail(param1, param2);
        }
    }

}
