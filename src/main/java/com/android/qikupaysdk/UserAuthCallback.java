/*
 * Receives the user-auth response in the splash chain. A -99 code retries requestUserAuth through
 * the shared retryCount, and other failures end in the network error dialog.
 */
package com.android.qikupaysdk;

import android.view.View;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.SdkLog;

/**
 * Handles the requestUserAuth step; success moves on to requestConfig.
 */
final class UserAuthCallback
  implements ResponseListener
{
  private ActivitySplash splash;

  UserAuthCallback(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void onPostExeute(BaseResponse paramBaseResponse)
  {
    if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0))
    {
      // Unlike the other steps, this one logs the status only on success, after the check.
      SdkLog.debugTagged("ActivitySplash", "userAuth 协议执行结束 状态：" + paramBaseResponse.getRetCode());
      ActivitySplash.requestConfig(this.splash);
      return;
    }
    // On -99, requestUserAuth is re-run while retryCount is above 0. Starting from 3, that allows four
    // attempts in all.
    if (-99 == paramBaseResponse.getRetCode())
    {
      SdkLog.debugTagged("ActivitySplash", "retry =" + this.splash.retryCount);
      if (this.splash.retryCount > 0)
      {
        this.splash.retryCount--;
        ActivitySplash.requestUserAuth(this.splash);
        return;
      }
      // A count below zero returns with no dialog and no further request.
      if (this.splash.retryCount != 0)
        return;
    }
    // Reached for codes other than 0 and -99, and for -99 once retries are spent. The count goes
    // back to 3 and the shadow frame is hidden before the dialog appears.
    this.splash.checkLoadingIndicator();
    this.splash.retryCount = 3;
    this.splash.shadowFrame.setVisibility(View.GONE);
    ErrorDialogHelper.showNetworkErrorDialog(this.splash, paramBaseResponse);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
