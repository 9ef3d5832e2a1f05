package com.android.qikupaysdk;

import android.view.View;

import com.android.qikupaysdk.utils.SdkLog;

final class LoginClickListener
  implements View.OnClickListener
{
  private ActivityTest test;

  LoginClickListener(ActivityTest paramActivityTest)
  {
    this.test = paramActivityTest;
  }

  /**
   * Logs before calling login, so the log line appears even if that call throws.
   */
  @Override
  public final void onClick(View paramView)
  {
    SdkLog.error("before login");
    ActivityTest.login(this.test);
  }
}
