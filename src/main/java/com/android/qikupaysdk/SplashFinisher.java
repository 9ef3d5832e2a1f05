/*
 * Finishes the given ActivitySplash unless its isDaiKou flag is set, which keeps the screen open
 * while withholding runs.
 */
package com.android.qikupaysdk;

/**
 * 直接支付结束后关闭 ActivitySplash（代扣进行中时保留）
 */
final class SplashFinisher
{
  private ActivitySplash splash;

  SplashFinisher(ActivitySplash paramActivitySplash)
  {
    this.splash = paramActivitySplash;
  }

  final void finishIfNotPaying()
  {
    if (!this.splash.isDaiKou)
      this.splash.finish();
  }
}
