/*
 * Receives the config response in the splash startup chain. On a zero return code, any returned
 * parameter map is handed to three ConfigParser methods, and the flow continues to
 * requestVirtualEvent. A -99 code retries requestConfig through the splash's retryCount, which
 * every callback here shares. Any other failure, or -99 once the retries are spent, hides the
 * loading state and shows the network error dialog.
 */
package com.android.qikupaysdk;

import android.view.View;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.ConfigMessageResponse;
import com.android.qikupaysdk.third.dkshenzf.ConfigParser;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.Map;

/**
 * Handles the requestConfig step. Success always moves on to requestVirtualEvent, whether or not any
 * parameters came back.
 */
final class ConfigCallback
  implements ResponseListener
{
  private ActivitySplash splash;

  ConfigCallback(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void onPostExeute(BaseResponse paramBaseResponse)
  {
    SdkLog.debugTagged("ActivitySplash", "getConfig 协议执行结束 状态：" + paramBaseResponse.getRetCode());
    if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0))
    {
      ConfigMessageResponse localConfigMessageResponse = (ConfigMessageResponse)paramBaseResponse;
      Map localMap = localConfigMessageResponse.getParamList();
      if ((localMap != null) && (localMap.size() > 0))
      {
        // All three parsers read the same map, and each call fetches the ConfigParser instance
        // with the splash's activity.
        ConfigParser.getInstance(this.splash.activity).parseDiankaConfig(localMap);
        ConfigParser.getInstance(this.splash.activity).parseGaoyangConfig(localMap);
        ConfigParser.getInstance(this.splash.activity).parseSzfConfig(localMap);
      }
      ActivitySplash.requestVirtualEvent(this.splash);
      return;
    }
    // On -99, requestConfig is re-run while retryCount stays above 0. When it reaches 0, the dialog
    // shows and the count returns to 3.
    if (-99 == paramBaseResponse.getRetCode())
    {
      SdkLog.debugTagged("ActivitySplash", "retry =" + this.splash.retryCount);
      if (this.splash.retryCount > 0)
      {
        this.splash.retryCount--;
        ActivitySplash.requestConfig(this.splash);
        return;
      }
      if (this.splash.retryCount != 0)
        return;
    }
    // Reached for non-zero codes other than -99, and for -99 once retryCount is exactly 0.
    this.splash.checkLoadingIndicator();
    // Setting the count back to 3 restores the shared retry budget that every step's callback
    // draws on.
    this.splash.retryCount = 3;
    this.splash.shadowFrame.setVisibility(View.GONE);
    ErrorDialogHelper.showNetworkErrorDialog(this.splash, paramBaseResponse);
  }

  @Override
  public final void onPreExecute()
  {
  }
}
