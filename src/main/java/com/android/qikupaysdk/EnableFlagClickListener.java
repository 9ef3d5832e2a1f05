/*
 * Test-screen click handler that sets SdkConfig.wechatInstalled to true; nothing here sets it
 * back.
 */
package com.android.qikupaysdk;

import android.view.View;

final class EnableFlagClickListener
  implements View.OnClickListener
{
  EnableFlagClickListener(ActivityTest paramActivityTest)
  {
  }

  @Override
  public final void onClick(View paramView)
  {
    SdkConfig.wechatInstalled = true;
  }
}
