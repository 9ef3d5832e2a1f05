/*
 * Static helpers that give the current local time as a formatted string, turn a byte array into
 * lowercase hex, and test a string for null or zero length.
 */
package com.android.qikupaysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommonUtil
{
  public static String currentTimestamp()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  public static String toHex(byte[] bytes)
  {
    StringBuilder localStringBuilder = null;
    // A null array gives null, while an empty array gives an empty string.
    if (bytes != null) {
      localStringBuilder = new StringBuilder();
      int j;
      String str;
      for (byte locC : bytes)
      {
        // OR-ing with 0xFFFFFF00 makes the hex string eight digits long, so the last two always
        // stand for the byte: byte 0x0A gives ffffff0a, which is trimmed to 0a.
        str = Integer.toHexString(0xFF & locC | 0xFFFFFF00);
        j = str.length();
        localStringBuilder.append(str.substring(j - 2));
      }
      return localStringBuilder.toString();
    }return null;
  }

  public static boolean isEmpty(String paramString) {
    if ((paramString == null) || (paramString.length() <= 0)) {
      return true;
    }
    return false;
  }
}
