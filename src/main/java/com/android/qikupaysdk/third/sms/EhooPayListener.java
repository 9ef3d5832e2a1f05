/*
 * Handles the EHOO SDK's payment result for a charge started by ProxyEhoo.startPay. A success is
 * tracked, then reported through ToolUtils.dispatchRetCP, or shown as a toast when
 * SdkConfig.payStatus is 1, and the proxy's PayBackListenerManager is notified. A failure is
 * tracked, moves payStatus from 1 to 3 and shows an error dialog whose text depends on the detail
 * code.
 */
package com.android.qikupaysdk.third.sms;

import android.widget.Toast;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;
import com.ehoo.app.OnPayListener;
import com.ehoo.app.ResultBean;

final class EhooPayListener
    implements OnPayListener
{

    EhooPayListener(ProxyEhoo proxyEhoo)
    {
        proxy = proxyEhoo;
    }

    public final boolean onPostPayResult(ResultBean result)
    {
        SdkLog.debugTagged("ProxyEhoo", "result= " + result + " result.getDetailCode  = " + result.getDetailCode());
        if (result != null)
        {
            if (result.isSuccess()) {
                boolean success = true;
                AppDataTracker.trackEvent(proxy.activity, "sms_pay_result_success");
                SdkLog.debugTagged("ProxyEhoo", "ehoo  pay  success!!!!result=result.getDetailCode()");
                // A payStatus of 1 takes the toast path, clears debugMode and sets payStatus to
                // -1; any other status hands the result to dispatchRetCP instead.
                if (SdkConfig.payStatus != 1) {
                    ToolUtils.dispatchRetCP("SUCCESS", "EHOO_000", success);
                } else {
                    Toast.makeText(proxy.activity, "充值成功", Toast.LENGTH_SHORT).show();
                    if (SdkConfig.debugMode) {
                        SdkConfig.debugMode = false;
                    }
                    SdkConfig.payStatus = -1;
                }
                // Runs after either success branch, so the registered pay-back listeners are
                // notified only on success.
                proxy.payManager2.notifyPayBack();
            } else if (result.getDetailCode() == 65797) {
                // 此结果码不做处理
			} else if (result.getDetailCode() == 65545) {
                // Same bookkeeping as the general failure branch below; only the dialog text,
                // sms_pay_no_support, differs.
                AppDataTracker.trackEvent(proxy.activity, "sms_pay_result_fail");
                SdkLog.debugTagged("ProxyEhoo", "ehoo  pay  fail!!!!result=" + result.getDetailCode());
                // payStatus changes only when it is 1; other values are left as they are.
                if (SdkConfig.payStatus == 1) {
                    SdkConfig.payStatus = 3;
                    if (SdkConfig.debugMode) SdkConfig.debugMode = false;
                }
                // 错误提示框
			    ErrorDialogHelper.showPayErrorDialog(proxy.activity, proxy.resourceHelper.getText("sms_pay_no_support"));
            } else {
                AppDataTracker.trackEvent(proxy.activity, "sms_pay_result_fail");
                SdkLog.debugTagged("ProxyEhoo", "ehoo  pay  fail!!!!result=" + result.getDetailCode());
                if (SdkConfig.payStatus == 1) {
                    SdkConfig.payStatus = 3;
                    if (SdkConfig.debugMode) SdkConfig.debugMode = false;
                }
                // 错误提示框
			    ErrorDialogHelper.showPayErrorDialog(proxy.activity, proxy.resourceHelper.getText("sms_pay_fail"));
            }
        }

        // Returns true on every path, including the code that is skipped.
        return true;
    }

    private ProxyEhoo proxy;
}
