/*
 * Test-screen click handler whose only action is to run QiKuPay.InitActivityInfo with the test
 * activity.
 */
package com.android.qikupaysdk;

import android.view.View;

final class InitClickListener
  implements View.OnClickListener
{
  private ActivityTest test;

  InitClickListener(ActivityTest paramActivityTest)
  {
    this.test = paramActivityTest;
  }

  @Override
  public final void onClick(View paramView)
  {
    QiKuPay.InitActivityInfo(this.test);
  }
}
