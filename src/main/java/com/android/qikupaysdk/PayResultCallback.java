/*
 * Receives the separate pay module's result through the callback stub and routes it by
 * SdkConfig.payStatus. For any status but 1 it calls paySuccess or payFail on QiKuPay.callback2Cp;
 * for status 1 it may show a toast instead, then clears debugMode, sets payStatus to -1 and calls
 * notifyPayBack. Both branches check sdkEnabled and whether the installed pay package's version
 * code is below ServerConfig.sdkVersionCode. Any exception, such as a null resultCode, is logged
 * and swallowed.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Looper;

import com.android.qikupaysdk.aidl.CallBackStub;
import com.android.qikupaysdk.utils.SdkLog;

final class PayResultCallback extends CallBackStub {

    @Override
    public void onPayResult(String paySuccess, String resultCode) {
        SdkLog.debugTagged("QiKuPay", "mCallBack  result" + paySuccess
                + "  resultCode" + resultCode + "payTag = " + SdkConfig.payStatus);
        try {
            if (SdkConfig.payStatus != 1) {
                // A substring test: any code containing 000, such as PAY000X, counts as success.
                if (resultCode.contains("000")) {
                    QiKuPay.callback2Cp.paySuccess(paySuccess, resultCode);

                } else {
                    QiKuPay.callback2Cp.payFail(paySuccess, resultCode);

                }

                // For a status other than 1, notifyPayBack is called only when the pay module is
                // older than the SDK version and the code contains WEIXINPAY.
                if (SdkConfig.sdkEnabled) {
                    // 独立支付模块: 当支付模块版本低于sdk包中的版本号时
                    if (ErrorDialogHelper.getAppVersionCode(QiKuPay.cpActivity,
                            SdkConfig.payApkPackageName) < ServerConfig.sdkVersionCode) {
                        if (resultCode.contains("WEIXINPAY")) {
                            QiKuPay.mPayBackListen.notifyPayBack();
                        }
                    }
                }
            } else {
                // 独立支付模块: 当支付模块版本低于sdk包中的版本号时
                if (SdkConfig.sdkEnabled) {
                    // The toast is shown only when the pay module is older than the SDK version;
                    // otherwise status 1 shows nothing but still resets and notifies below.
                    if (ErrorDialogHelper.getAppVersionCode(QiKuPay.cpActivity,
                            SdkConfig.payApkPackageName) < ServerConfig.sdkVersionCode) {
                        if (resultCode.contains("000")) {
                            new Handler(Looper.getMainLooper())
                                    .post(new PaySuccessToast(this));

                        } else {
                            new Handler(Looper.getMainLooper())
                                    .post(new PayFailToast(this));

                        }
                    }
                }
                if (SdkConfig.debugMode) {
                    SdkConfig.debugMode = false;
                }
                // After this reset, a later result takes the first branch until payStatus is set
                // again, for example by PaySdkLauncher.startPay.
                SdkConfig.payStatus = -1;
                QiKuPay.mPayBackListen.notifyPayBack();
            }

        } catch (Exception e) {
            SdkLog.errorTagged("QiKuPay",
                    "mCallBack  has Exception !!");
            e.printStackTrace();
        }

    }
}
