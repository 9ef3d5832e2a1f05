/*
 * Receives the result of the withholding query. When the query succeeded, paramBoolean2 becomes
 * both authReady and the upgrade-checked flag, and the flow continues to requestPricing. When it
 * failed, the splash shows the network error dialog with an empty BaseResponse.
 */
package com.android.qikupaysdk;

import android.view.View;
import android.content.SharedPreferences;

import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;

final class DaiKouQueryCallback
  implements ProxyZhiFuBaoDaiKou.QueryDKResult
{
  private ActivitySplash splash;

  DaiKouQueryCallback(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void result(boolean paramBoolean1, boolean paramBoolean2)
  {
    // The preferences file is per user: the shared config prefix followed by the user id.
    SharedPreferences localSharedPreferences = this.splash.getSharedPreferences(SdkConfig.sharedConfigPrefix + ActivitySplash.userInfo.getUserId(), 0);
    // The stored flag, default true, is applied first and is overwritten on success, so it only
    // stands when the query failed.
    ActivitySplash.setUpgradeChecked(this.splash, localSharedPreferences.getBoolean("default_daikou_check", true));
    if (paramBoolean1)
    {
      this.splash.authReady = paramBoolean2;
      ActivitySplash.setUpgradeChecked(this.splash, paramBoolean2);
      ActivitySplash.requestPricing(this.splash);
      return;
    }
    this.splash.checkLoadingIndicator();
    this.splash.retryCount = 3;
    this.splash.shadowFrame.setVisibility(View.GONE);
    ErrorDialogHelper.showNetworkErrorDialog(this.splash, new BaseResponse());
  }
}
