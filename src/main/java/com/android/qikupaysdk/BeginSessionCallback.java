package com.android.qikupaysdk;

import android.view.View;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.UserInfoResponse;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;

/**
 * Handles the requestBegSession step. Success leads to requestUserAuth unless a mandatory update is
 * required.
 */
final class BeginSessionCallback
  implements ResponseListener
{
  private ActivitySplash splash;

  BeginSessionCallback(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void onPostExeute(BaseResponse paramBaseResponse)
  {
    SdkLog.debugTagged("ActivitySplash", "BegSession 协议执行结束 状态：" + paramBaseResponse.getRetCode());
    if ((paramBaseResponse != null) && (paramBaseResponse.getRetCode() == 0))
    {
      ActivitySplash.userInfo = (UserInfoResponse)paramBaseResponse;
      this.splash.configParam = ActivitySplash.userInfo.getCfgVersion();
      this.splash.userId = ActivitySplash.userInfo.getAuthName();
      // The token is stored before any branch, so both the update path and the requestUserAuth path
      // have it.
      BegSessionMessageRequest2.instance.setUserToken(paramBaseResponse.TokenID);
      // With sdkEnabled false, the update check is skipped and the flow always goes to
      // requestUserAuth.
      if (SdkConfig.sdkEnabled)
      {
        // a mandatory update is required: cache the request, then start the update
        if (ActivitySplash.userInfo.getIfMust() == 1)
        {
          try
          {
            // A JSON failure or unmounted storage (no cache path) only skips the cache write, and
            // the update still starts. The write itself runs asynchronously.
            String str = BegSessionMessageRequest2.instance.toJsonString();
            String localCachePath = ToolUtils.getPayRequestCachePath(this.splash.activity, true);
            if (localCachePath != null)
              CacheExecutor.getInstance().createCacheFileAsync(localCachePath, str);
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
          }
          // All five update fields must be set before startUpgrade receives updateInfo.
          this.splash.updateInfo.setDescription(ActivitySplash.userInfo.getApkFeature());
          this.splash.updateInfo.setApkSize(ActivitySplash.userInfo.getApkSize());
          this.splash.updateInfo.setVersionName(ActivitySplash.userInfo.getApkVersion());
          this.splash.updateInfo.setMd5(ActivitySplash.userInfo.getFileSign());
          this.splash.updateInfo.setDownloadUrl(ActivitySplash.userInfo.getVersionUrl());
          ActivitySplash.startUpgrade(this.splash, this.splash.activity, this.splash.updateInfo);
          return;
        }
        ActivitySplash.requestUserAuth(this.splash);
        return;
      }
      ActivitySplash.requestUserAuth(this.splash);
      return;
    }
    // On -99, requestBegSession is re-run and retryCount decremented. At 0 the error dialog follows and
    // the count resets to 3.
    if (-99 == paramBaseResponse.getRetCode())
    {
      SdkLog.debugTagged("ActivitySplash", "retry =" + this.splash.retryCount);
      if (this.splash.retryCount > 0)
      {
        this.splash.retryCount--;
        ActivitySplash.requestBegSession(this.splash);
        return;
      }
      if (this.splash.retryCount != 0)
        return;
    }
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
