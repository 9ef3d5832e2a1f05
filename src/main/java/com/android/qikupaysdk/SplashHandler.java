/*
 * Handler that starts the splash chain with requestInit for any message it receives, whatever its
 * what value.
 */
package com.android.qikupaysdk;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
  private ActivitySplash splash;

  SplashHandler(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    ActivitySplash.requestInit(this.splash);
  }
}
