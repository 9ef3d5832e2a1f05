/*
 * Thin wrappers over android.util.Log that write under one fixed tag. The two-argument forms put a
 * caller label before the message. Each returns Log's result, or -1 without logging when enabled
 * is false.
 */
package com.android.qikupaysdk.utils;

import android.util.Log;

public final class SdkLog
{
  /**
   * Single switch for every method. It starts as true, and no code here changes it.
   */
  private static boolean enabled = true;

  public static int debug(String paramString)
  {
    if (enabled) {
      return Log.d("QIKUPAY", paramString);
    }return -1;
  }

  public static int verbose(String paramString1, String paramString2)
  {
    if (enabled) {
      // Label and message are joined with one space: ("ShowDialogDao", "showDialog2Hub()") logs
      // "ShowDialogDao showDialog2Hub()".
      return Log.v("QIKUPAY", paramString1 + " " + paramString2);
    }
    return -1;
  }

  public static int info(String paramString) {
    if (enabled) {
      return Log.i("QIKUPAY", paramString);
    }return -1;
  }

  public static int debugTagged(String paramString1, String paramString2) {
    if (enabled) {
      return Log.d("QIKUPAY", paramString1 + " " + paramString2);
    }return -1;
  }

  public static int error(String paramString) {
    if (enabled) {
      return Log.e("QIKUPAY", paramString);
    }return -1;
  }

  public static int infoTagged(String paramString1, String paramString2) {
    if (enabled) {
      return Log.i("QIKUPAY", paramString1 + " " + paramString2);
    }return -1;
  }

  public static int errorTagged(String paramString1, String paramString2) {
    if (enabled) {
      return Log.e("QIKUPAY", paramString1 + " " + paramString2);
    }return -1;
  }
}
