/*
 * Runs Alipay's PayTask.pay on the stored order string with the proxy's activity, then posts the
 * returned result string to the proxy's handler as a what 1 message, which AlipayHandler parses.
 */
package com.android.qikupaysdk.third.zhfb;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayRunnable implements Runnable
{
    private final String payInfo;
    private ProxyZhiFuBao proxy;

    PayRunnable(ProxyZhiFuBao proxyZhiFuBao, String paramString) {

        this.proxy  = proxyZhiFuBao;
        this.payInfo = paramString;
    }

    public final void run()  {

        PayTask alitask = new PayTask((Activity) this.proxy.activity);
        String result = alitask.pay(this.payInfo);

        Message temp = new Message();
        temp.what = 1;
        temp.obj = result;
        proxy.handler.sendMessage(temp);
    }
}
