/*
 * Wraps a named SharedPreferences file opened in private mode (0) and keeps one editor for writes.
 * putFalse stores false under a key and commits at once. getFlag reads a key and returns true when
 * the key is absent.
 */
package com.android.qikupaysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper
{
  private SharedPreferences.Editor editor;
  private SharedPreferences preferences;
  /**
   * Key string callers can pass to putFalse and getFlag for the first-pay flag.
   */
  public static String firstPayKey = "IS_FIRST_PAY";
  private Context context;

  public PrefsHelper() {
  }

  public PrefsHelper(Context paramContext, String paramString) {
    this.context = paramContext;
    // If opening fails, the fields stay null, as they do with the no-argument constructor. Both
    // accessors need them set.
    try {
      this.preferences = this.context.getSharedPreferences(paramString, 0);
      this.editor = this.preferences.edit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final  void putFalse(String paramString, boolean defaultValue) {
    this.editor.putBoolean(paramString, false);
    this.editor.commit();
  }
  public final boolean getFlag(String paramString, boolean defaultValue) {
    return this.preferences.getBoolean(paramString, true);
  }
}
