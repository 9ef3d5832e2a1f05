/*
 * Handles messages from the Alipay payment flow on the thread whose looper it was created on. what
 * 1 carries the raw result string that PayRunnable posts, and what 2 carries a check result that
 * is shown as a toast. A result is parsed by PayResult and branched on its status: "9000" counts
 * as success, "6001" may only open the quit dialog, and every other status is reported as a
 * failure. On success or failure the code either dispatches a result code through
 * ToolUtils.dispatchRetCP or, when the shared SdkConfig.payStatus is 1, shows a toast and updates
 * payStatus and debugMode itself, then notifies the proxy's listener.
 */
package com.android.qikupaysdk.third.zhfb;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.QuitDialogManager;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

final class AlipayHandler extends Handler
{
    /**
     * Supplies the activity used for toasts, tracking and dialogs, and the listener that is told
     * when a payment finishes.
     */
    private ProxyZhiFuBao proxy;

    AlipayHandler(ProxyZhiFuBao proxyZhiFuBao)  {

        this.proxy  = proxyZhiFuBao;
    }

    public final void handleMessage(Message msg)  {
        SdkLog.debugTagged("ProxyZhiFuBao", "enter handler zhifubao");
        switch (msg.what)   {
            default:break;
            // Only shows a toast; no SdkConfig state or listener is touched.
            case 2:
                Toast.makeText(this.proxy.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // msg.obj must be a String here, since PayRunnable sends the result of
                // PayTask.pay; any other type fails this cast.
                PayResult payResult = new PayResult((String)msg.obj);
                String resultInfo  = payResult.getResultInfo();
                String resultStatus  = payResult.getResultStatus();

                SdkLog.debug("ProxyZhiFuBaoresultInfo =" + resultInfo + "  resultStatus" + resultStatus + "QiKuConstants.ignorePayHub=" + SdkConfig.payInProgress);

                // "9000" is the only status handled as a successful payment
                if (TextUtils.equals(resultStatus, "9000"))  {
                    SdkLog.debugTagged("ProxyZhiFuBao","zhifubao sucess");
                    AppDataTracker.track(this.proxy.activity, "zfb_pay_result_success");
                    // The merchant order id from BegSessionMessageRequest2.instance is cached only
                    // on success.
                    CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER, BegSessionMessageRequest2.instance.getMerchantOrderId());
                    // A payStatus other than 1 sends the result back through dispatchRetCP with
                    // code "ALIPAY_000"; when it is 1, the handler shows its own toast and resets
                    // payStatus to -1.
                    if (SdkConfig.payStatus != 1) {
                        ToolUtils.dispatchRetCP("SUCCESS", "ALIPAY_000", true);
                    } else {
                        Toast.makeText(this.proxy.activity, "充值成功", Toast.LENGTH_SHORT).show();
                        if (SdkConfig.debugMode) {
                            SdkConfig.debugMode = false;
                        }
                        SdkConfig.payStatus = -1;
                    }
                    this.proxy.listener.notifyPayBack();
                }
                else {
                    AppDataTracker.track(this.proxy.activity, "zfb_pay_result_fail");
                    // Status "8000" takes the failure path and gives code "ALIPAY_8000".
                    if (TextUtils.equals(resultStatus, "8000"))  {
                        if (SdkConfig.payStatus != 1) {
                            ToolUtils.dispatchRetCP("FAIL", "ALIPAY_" + resultStatus, false);
                        } else {
                            Toast.makeText(this.proxy.activity, "充值失败", Toast.LENGTH_SHORT).show();
                            // Failure leaves payStatus at 3, while success sets it to -1.
                            SdkConfig.payStatus = 3;
                            if (SdkConfig.debugMode)
                                SdkConfig.debugMode = false;
                        }
                        this.proxy.listener.notifyPayBack();
                    }
                    else {
                        // Status "6001" neither dispatches a result nor calls notifyPayBack; the
                        // quit dialog opens only while SdkConfig.payInProgress is set.
                        if (TextUtils.equals(resultStatus, "6001"))  {
                            if (SdkConfig.payInProgress) {
                                QuitDialogManager.getInstance(proxy.activity).showQuitDialog();
                            }
                        } else  {
                            AppDataTracker.track(this.proxy.activity, "zfb_pay_result_fail");
                            // Any other status is passed on as its own text, so a status of "4000"
                            // yields code "ALIPAY_4000".
                            if (SdkConfig.payStatus != 1) {
                                ToolUtils.dispatchRetCP("FAIL", "ALIPAY_" + resultStatus, false);
                            } else {
                                Toast.makeText(this.proxy.activity, "充值失败", Toast.LENGTH_SHORT).show();
                                SdkConfig.payStatus = 3;
                                if (SdkConfig.debugMode)
                                    SdkConfig.debugMode = false;
                            }
                            this.proxy.listener.notifyPayBack();
                        }
                    }
                }
                break;
        }  return;
    }
}
