/*
 * Computes a file's MD5 as a lowercase hex string. getFileMd5 checks the path, computeFileMd5
 * streams the file through one static MessageDigest that every call shares, and toHex turns the
 * 16-byte digest into 32 characters. A null result means the path was empty or the hashing failed.
 */
package com.android.qikupaysdk.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{
  /**
   * Lookup table indexed by a 4-bit value from 0 to 15. It gives the character written for that
   * nibble.
   */
  private static char[] hexDigits = { 48, 49, 50, 51, 52, 
    53, 54, 55, 56, 57, 97, 98, 99, 100, 
    101, 102 };

  private static MessageDigest digest = null;

  /**
   * If MD5 can't be obtained, digest stays null and the error is only printed. Later hashing then
   * throws, and getFileMd5 catches that and returns null.
   */
  static
  {
    try
    {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
  }

  private static String computeFileMd5(File paramFile)
    throws IOException
  {
    // Reset clears any partial state left in the shared digest by an earlier call.
    digest.reset();
    FileInputStream localFileInputStream = new FileInputStream(paramFile);
    byte[] arrayOfByte = new byte[1024];
    int i;
    try {
      // Reads the file in 1 KB chunks until read returns -1 at end of file, and feeds the digest
      // only the i bytes actually read.
      while ((i = localFileInputStream.read(arrayOfByte)) > 0)
      {
        digest.update(arrayOfByte, 0, i);
      }
    } finally {
      localFileInputStream.close();
    }
    arrayOfByte = digest.digest();
    return toHex(arrayOfByte, 0, arrayOfByte.length);
  }

  /**
   * Returns null for a null or empty path, a missing file or any read error. Exceptions are
   * printed, not rethrown.
   */
  public static String getFileMd5(String paramString)
  {
    String str = null;
    try {
      if (!TextUtils.isEmpty(paramString))
        str = computeFileMd5(new File(paramString));
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
    return str;
  }

  private static String toHex(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
    StringBuffer localStringBuffer = new StringBuffer(paramInt2 * 2);
    for (int i = 0; i < paramInt2; i++)
    {
      byte j = paramArrayOfByte[i];
      // Each byte becomes two characters, high nibble first: byte 0x3C writes table[3] and then
      // table[12].
      char k = hexDigits[((j & 0xF0) >> 4)];
      localStringBuffer.append(k);
      localStringBuffer.append(hexDigits[(j & 0xF)]);
    }
    return localStringBuffer.toString();
  }
}
