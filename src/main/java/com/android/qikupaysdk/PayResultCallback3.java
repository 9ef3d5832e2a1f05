/*
 * Payment callback for the pay start screen. Success and failure both call
 * payManager.notifyPayBack and differ only in the logged text; neither reads the two string
 * arguments.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.utils.SdkLog;

final class PayResultCallback3
  implements CallBackToCPInterface
{
  private ActivityCoolpayStartP activity;

  PayResultCallback3(ActivityCoolpayStartP paramActivityCoolpayStartP)
  {
    this.activity = paramActivityCoolpayStartP;
  }

  @Override
  public final void payFail(String paramString1, String paramString2)
  {
    this.activity.payManager.notifyPayBack();
    SdkLog.error(" SDK  payFaile !! ");
  }

  @Override
  public final void paySuccess(String paramString1, String paramString2)
  {
    this.activity.payManager.notifyPayBack();
    SdkLog.error(" SDK  paySuccess !! ");
  }
}
