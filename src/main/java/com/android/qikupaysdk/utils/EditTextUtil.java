/*
 * Reads an EditText's current text and removes every space character: "6222 0000 12" becomes
 * "6222000012". Tabs and other whitespace are kept.
 */
package com.android.qikupaysdk.utils;

import android.widget.EditText;

public final class EditTextUtil
{
  public static String firstValue = null;
  public static String secondValue = null;

  public static String getTrimmedText(EditText paramEditText) {
    String str1 = paramEditText.getText().toString();
    String str2 = str1.replaceAll(" ", "");
    return str2;
  }
}
