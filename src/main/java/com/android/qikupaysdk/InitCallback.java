/*
 * Receives the INIT response, the first network step of the splash chain. On a zero return code it
 * keeps the SignKeyResponse in ActivitySplash.configInfo and copies its key sequence, mod key and
 * public key into the shared BegSessionMessageRequest2 instance. On -99 it re-runs requestInit
 * while retryCount is above 0. Any other code, or a spent count, ends in the network error dialog.
 */
package com.android.qikupaysdk;

import android.view.View;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.SignKeyResponse;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * Handles the INIT response, the step SplashHandler starts; success moves on to requestBegSession.
 */
final class InitCallback
  implements ResponseListener
{
  private ActivitySplash splash;

  InitCallback(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void onPostExeute(BaseResponse paramBaseResponse)
  {
    SdkLog.debugTagged("ActivitySplash", "INITMessage 协议执行结束 状态：" + paramBaseResponse.getRetCode());
    if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0))
    {
      ActivitySplash.configInfo = (SignKeyResponse)paramBaseResponse;
      // These three values go into the shared request before requestBegSession runs, so that step sees
      // them.
      BegSessionMessageRequest2.instance.setAcid(String.valueOf(ActivitySplash.configInfo.getSignKeySeq()));
      BegSessionMessageRequest2.instance.setSessionKey(ActivitySplash.configInfo.getServModKey());
      BegSessionMessageRequest2.instance.setSessionId(ActivitySplash.configInfo.getServPublicKey());
      ActivitySplash.requestBegSession(this.splash);
      return;
    }
    if (-99 == paramBaseResponse.getRetCode())
    {
      SdkLog.debugTagged("ActivitySplash", "retry =" + this.splash.retryCount);
      if (this.splash.retryCount > 0)
      {
        this.splash.retryCount--;
        ActivitySplash.requestInit(this.splash);
        return;
      }
      // A count below zero returns here with no dialog and no further request.
      if (this.splash.retryCount != 0)
        return;
    }
    this.splash.checkLoadingIndicator();
    // Reset to 3 so a later pass through the chain again gets three retries from the shared
    // counter.
    this.splash.retryCount = 3;
    this.splash.shadowFrame.setVisibility(View.GONE);
    ErrorDialogHelper.showNetworkErrorDialog(this.splash, paramBaseResponse);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
