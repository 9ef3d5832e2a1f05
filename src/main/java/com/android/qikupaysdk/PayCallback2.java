/*
 * Payment result callback for the test screen's pay button. Each outcome posts its own message
 * code to ActivityTest, 111111 for success and 111112 for failure, then logs. A failure also logs
 * the stored first-pay flag, which defaults to true.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.utils.PrefsHelper;
import com.android.qikupaysdk.utils.SdkLog;

final class PayCallback2
  implements CallBackToCPInterface
{
  private PayClickListener owner;

  PayCallback2(PayClickListener paramPayClickListener)
  {
    this.owner = paramPayClickListener;
  }

  @Override
  public final void payFail(String paramString1, String paramString2)
  {
    ActivityTest.sendMessage(111112, null);
    SdkLog.error(" cp  payFaile !! ");
    SdkLog.error("IS_FIRST_PAY = " + new PrefsHelper(this.owner.test, SdkConfig.firstPayPrefKey).getFlag(PrefsHelper.firstPayKey, true));
  }

  @Override
  public final void paySuccess(String paramString1, String paramString2)
  {
    ActivityTest.sendMessage(111111, null);
    SdkLog.error(" cp  paySuccess !! ");
  }
}
