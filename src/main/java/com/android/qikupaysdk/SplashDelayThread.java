/*
 * Background thread that waits two seconds, then sends message 0 to the splash handler, which
 * starts requestInit. An interrupt only cuts the wait short.
 */
package com.android.qikupaysdk;

final class SplashDelayThread extends Thread
{
  private ActivitySplash splash;

  SplashDelayThread(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(2000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    this.splash.handler.sendEmptyMessage(0);
  }
}
