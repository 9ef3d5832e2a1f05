/*
 * Receives the outcome of the PaySDK.init call made in ProxyEhoo.init and only logs it: "0000"
 * counts as success, and any other value, null included, is logged as failure.
 */
package com.android.qikupaysdk.third.sms;

import com.android.qikupaysdk.utils.SdkLog;
import com.ehoo.app.OnInitListener;

final class EhooInitListener
    implements OnInitListener
{

    EhooInitListener(ProxyEhoo p)
    {
    }

    public final void onInitResult(String result)
    {
        if("0000".equals(result))
        {
            SdkLog.debugTagged("ProxyEhoo", "init EHOO success");
        } 
        else
        {
            SdkLog.debugTagged("ProxyEhoo", "init EHOO fail");
        }
    }


}
