/*
 * Static helpers for a payment SDK: they read device and network facts (telephony IDs, Wi-Fi, CPU,
 * memory, IP), send form posts to the payment server, copy bundled assets, and route payment
 * results back to the calling app. Most readers swallow failures and return an empty string, zero,
 * null or a marker such as "N/A", so callers must check for those values rather than catch
 * exceptions. getDeviceFingerprint hashes getImei, getAndroidId and getMacAddress together, with
 * getCpuSerial as a fallback. postRequest times itself with getCurrentTime and timeDiffSeconds,
 * which share one date pattern. dispatchRetCP ends each result delivery by resetting static
 * payment flags held on SdkConfig, PaySdkLauncher and ProxyZhiFuBaoDaiKou.
 */
package com.android.qikupaysdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.android.qikupaysdk.ServerConfig;
import crypto.CryptoUtils;
import com.android.qikupaysdk.PaySdkLauncher;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.HttpRequester;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Final holder of static methods; it keeps no per-instance state, and codeAccount is its only
 * field.
 */
public final class ToolUtils
{
  /**
   * Package-visible and shared by all callers; getCodeAccount returns whatever it holds once the
   * fetcher thread has been joined, and the join makes any write made by that thread visible to
   * the caller.
   */
  static String codeAccount;

  /**
   * Returns the second timestamp minus the first, in seconds. Both strings must match the pattern
   * used by getCurrentTime, where "SS" is the millisecond field; for example, a start of
   * 12:00:00:000 and an end of 12:00:02:500 give 2.5.
   */
  public static float timeDiffSeconds(String paramString1, String paramString2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
    // -1 is returned when either string fails to parse.
    float f1 = -1.0F;
    try
    {
      Date localDate1 = localSimpleDateFormat.parse(paramString2);
      Date localDate2 = localSimpleDateFormat.parse(paramString1);
      // Dividing by 1000.0 as a double keeps the fractional milliseconds before the narrowing cast
      // to float.
      float f2 = (float)((localDate1.getTime() - localDate2.getTime()) / 1000.0D);
      f1 = f2;
      return f1;
    }
    catch (Exception localException)
    {
    }
    return f1;
  }

  /**
   * Converts density-independent pixels to raw pixels by multiplying by the screen density and
   * truncating; for example, density 2.75 and 10 dip give 27.5, which becomes 27.
   */
  public static int dipToPixels(Context paramContext, int paramInt)
  {
    new DisplayMetrics();
    return (int)(paramContext.getResources().getDisplayMetrics().density * paramInt);
  }

  /**
   * Looks up the versionCode of any package by name; it returns 0 when the package is not
   * installed or the lookup throws, so 0 cannot be told apart from a missing package.
   */
  public static int getVersionCode(Context paramContext, String paramString)
  {
    int i = 0;
    try
    {
      // The variable i is still 0 here, so it also serves as the "no flags" argument to
      // getPackageInfo.
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, i);
      if (localPackageInfo != null)
        i = localPackageInfo.versionCode;
      return i;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return i;
    }
  }

  public static String getCurrentTime()
  {
    // Uses the same pattern that timeDiffSeconds parses, so its output can be fed straight back
    // into that method.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS").format(new Date());
  }

  /**
   * Returns the calling app's own versionName, or null if the package manager cannot find it.
   */
  public static String getAppVersionName2(Activity paramActivity)
  {
    String str1;
    try
    {
      str1 = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      SdkLog.errorTagged("ToolUtils", "getAppVersionName() NameNotFoundException" + localNameNotFoundException.toString());
      str1 = null;
    }
    return str1;
  }

  /**
   * Reads the subscriber ID twice, once for the log line and once for the result; unlike getImei,
   * it passes a null through unchanged.
   */
  public static String getImsi(Context paramContext)
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
    SdkLog.debugTagged("ToolUtils", "imsi = " + localTelephonyManager.getSubscriberId());
    return localTelephonyManager.getSubscriberId();
  }

  /**
   * Posts paramString1 as the raw request body to the URL in paramString2 and returns the response
   * body. It returns an empty string when there is no network, when the status is not 200, or when
   * an I/O error occurs. It blocks for up to 2 s to connect and up to 20 s per read.
   */
  public static String postRequest(Context paramContext, String paramString1, String paramString2)
  {
    SdkLog.debugTagged("ToolUtils", " post request = " + paramString1 + "   url=" + paramString2);
    String str = getCurrentTime();
    StringBuffer localStringBuffer = new StringBuffer();
    if (HttpRequester.isNetworkAvailable(paramContext))
    {
      try
      {
        HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString2).openConnection();
        localHttpURLConnection.setDoOutput(true);
        localHttpURLConnection.setDoInput(true);
        localHttpURLConnection.setRequestMethod("POST");
        localHttpURLConnection.setConnectTimeout(2000);
        localHttpURLConnection.setReadTimeout(20000);
        // The writer uses the platform default charset, while the response below is decoded as
        // UTF-8.
        OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(localHttpURLConnection.getOutputStream());
        localOutputStreamWriter.write(paramString1);
        localOutputStreamWriter.flush();
        int i = localHttpURLConnection.getResponseCode();
        SdkLog.debugTagged("ToolUtils", " postRequset  responseCode = " + i);
        // Only a 200 response is read; any other status leaves the buffer empty, and that empty
        // string is returned.
        if (i == 200)
        {
          InputStream localInputStream = localHttpURLConnection.getInputStream();
          SdkLog.debugTagged("ToolUtils", "in = " + localInputStream);
          BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "UTF-8"));
          // Reads one character at a time until end of stream; the whole body is kept in memory.
          while (true)
          {
            int j = localBufferedReader.read();
            if (j == -1)
              break;
            localStringBuffer.append((char)j);
          }
          localInputStream.close();
          localOutputStreamWriter.close();
        }
        SdkLog.debugTagged("ToolUtils", "responseMsessage = " + localStringBuffer.toString());
      }
      catch (MalformedURLException localMalformedURLException)
      {
        localMalformedURLException.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "post error1 = " + localMalformedURLException.toString());
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "post error2 = " + localIOException.toString());
      }
      // Elapsed time is logged for both success and failure, because this runs after the try block
      // whichever branch ran.
      String str1 = getCurrentTime();
      SdkLog.debug("response_time         " + str1 + "  use_time" + timeDiffSeconds(str, str1));
    }
    else
    {
      // The callers post from worker threads, so the toast is shown on the main looper.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        public void run()
        {
          Toast.makeText(paramContext, "网络不可用", Toast.LENGTH_SHORT).show();
        }
      });
    }
    return localStringBuffer.toString();
  }

  /**
   * Builds "<filesDir>/apk/cache/payRequest/cache_pay_request" but returns null unless external
   * storage reports "mounted", even though the path itself lies in internal storage.
   */
  public static String getPayRequestCachePath(Context paramContext, boolean paramBoolean)
  {
    String str1 = null;
    paramContext.getPackageName();
    String str3 = paramContext.getFilesDir().getPath() + "/apk/";
    if ("mounted".equals(Environment.getExternalStorageState()))
      str1 = str3 + "cache/payRequest/cache_pay_request";
    SdkLog.debugTagged("ToolUtils", "filePath = " + str1);
    return str1;
  }

  /**
   * Wraps the elements in brackets and follows each one with "~", so [a, b] becomes "[a~b~]". A
   * null or empty list gives "", and a null element throws NullPointerException.
   */
  public static String listToString(ArrayList paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
      return "";
    StringBuffer localStringBuffer = new StringBuffer("[");
    for (Object localObject : paramArrayList)
      localStringBuffer.append(localObject.toString() + "~");
    return localStringBuffer.append("]").toString();
  }

  /**
   * Writes each entry as key:value with no separator between entries, in HashMap iteration order;
   * for example, {x=1, y=2} can give "[x:1y:2]". A null or empty map gives "", and a null value
   * throws.
   */
  public static String mapToString(HashMap paramHashMap)
  {
    if ((paramHashMap == null) || (paramHashMap.size() == 0))
      return "";
    StringBuffer localStringBuffer = new StringBuffer("[");
    for (String localObject : (Set<String>)paramHashMap.keySet())
    {
      localStringBuffer.append(localObject);
      localStringBuffer.append(":");
      localStringBuffer.append(paramHashMap.get(localObject).toString());
    }
    return localStringBuffer.append("]").toString();
  }

  /**
   * Delivers a payment result (two strings and a success flag) to one of three receivers, then
   * always resets the shared payment state, whichever branch ran and whether or not reflection
   * failed.
   */
  public static void dispatchRetCP(String paramString1, String paramString2, boolean paramBoolean)
  {
    // A payStatus from 4 to 7 sends the result straight to PaySdkLauncher.notifyResult and skips
    // the reflective paths.
    if ((SdkConfig.payStatus == 4) || (SdkConfig.payStatus == 5) || (SdkConfig.payStatus == 6) || (SdkConfig.payStatus == 7))
    {
      PaySdkLauncher.notifyResult(paramString1, paramString2, paramBoolean);
    }
    else if (SdkConfig.sdkEnabled)
    {
      try
      {
        // When sdkEnabled is set, the result goes to retCP on a fresh instance of the SDK-side
        // class, which is found by name, so the code still compiles when that class is absent.
        Class localClass = Class.forName("com.android.qikupaysdk.QiKuPay");
        if (localClass != null)
        {
          SdkLog.debugTagged("ToolUtils", "retCP  myClass ");
          Constructor localConstructor = localClass.getDeclaredConstructor(new Class[0]);
          if (localConstructor != null)
          {
            SdkLog.debugTagged("ToolUtils", "retCP  MyClass_Constructor_CoolPayTool ");
            Object localObject1 = localConstructor.newInstance(new Object[0]);
            localConstructor.setAccessible(true);
            // The method is matched by its exact parameters (String, String, primitive boolean),
            // so changing the receiver's signature surfaces here only as a logged
            // NoSuchMethodException.
            localClass.getMethod("retCP", new Class[] { String.class, String.class, Boolean.TYPE }).invoke(localObject1, new Object[] { paramString1, paramString2, Boolean.valueOf(paramBoolean) });
          }
        }
      }
      catch (ClassNotFoundException localClassNotFoundException1)
      {
        localClassNotFoundException1.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "e=" + localClassNotFoundException1.toString());
      }
      catch (NoSuchMethodException localNoSuchMethodException1)
      {
        localNoSuchMethodException1.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "e=" + localNoSuchMethodException1.toString());
      }
      catch (IllegalAccessException localIllegalAccessException1)
      {
        localIllegalAccessException1.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "e=" + localIllegalAccessException1.toString());
      }
      catch (IllegalArgumentException localIllegalArgumentException1)
      {
        localIllegalArgumentException1.printStackTrace();
      }
      catch (InvocationTargetException localInvocationTargetException1)
      {
        localInvocationTargetException1.printStackTrace();
      }
      catch (InstantiationException localInstantiationException1)
      {
        localInstantiationException1.printStackTrace();
      }
    }
    else
    {
      try
      {
        // Otherwise the result goes to retCPAPK on the APK-side class of the same simple name,
        // with the same reflective steps.
        Class localClass1 = Class.forName("com.android.qikupay.apk.QiKuPay");
        if (localClass1 != null)
        {
          SdkLog.debugTagged("ToolUtils", "retCPAPK  myClass ");
          Constructor localConstructor1 = localClass1.getDeclaredConstructor(new Class[0]);
          if (localConstructor1 != null)
          {
            SdkLog.debugTagged("ToolUtils", "retCPAPK  MyClass_Constructor_CoolPayTool ");
            Object localObject2 = localConstructor1.newInstance(new Object[0]);
            localConstructor1.setAccessible(true);
            localClass1.getMethod("retCPAPK", new Class[] { String.class, String.class, Boolean.TYPE }).invoke(localObject2, new Object[] { paramString1, paramString2, Boolean.valueOf(paramBoolean) });
          }
        }
      }
      catch (ClassNotFoundException localClassNotFoundException2)
      {
        localClassNotFoundException2.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "e=" + localClassNotFoundException2.toString());
      }
      catch (NoSuchMethodException localNoSuchMethodException2)
      {
        localNoSuchMethodException2.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "e=" + localNoSuchMethodException2.toString());
      }
      catch (IllegalAccessException localIllegalAccessException2)
      {
        localIllegalAccessException2.printStackTrace();
        SdkLog.errorTagged("ToolUtils", "e=" + localIllegalAccessException2.toString());
      }
      catch (IllegalArgumentException localIllegalArgumentException2)
      {
        localIllegalArgumentException2.printStackTrace();
      }
      catch (InvocationTargetException localInvocationTargetException2)
      {
        localInvocationTargetException2.printStackTrace();
      }
      catch (InstantiationException localInstantiationException2)
      {
        localInstantiationException2.printStackTrace();
      }
    }
    // These resets run after every delivery attempt, including a failed one, so the next payment
    // starts from a cleared payStatus, a cleared tag, and unset in-progress flags.
    SdkConfig.payStatus = -1;
    PaySdkLauncher.sdkTag = null;
    ProxyZhiFuBaoDaiKou.isShowDaiKou = true;
    ProxyZhiFuBaoDaiKou.isQueryResume = false;
    PaySdkLauncher.flag = false;
    SdkConfig.payInProgress = false;
  }

  /**
   * Scans every installed package and matches names without regard to case.
   */
  public static boolean isPackageInstalled(Activity paramActivity, String paramString)
  {
    boolean bool = false;
    List<PackageInfo> localList = paramActivity.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < localList.size(); i++)
    {
      if (localList.get(i).packageName.equalsIgnoreCase(paramString))
      {
        bool = true;
        break;
      }
    }
    return bool;
  }

  /**
   * Whitespace counts as content here: " " is not empty, unlike what a trimming check would
   * report.
   */
  public static boolean isEmpty(String paramString)
  {
    if ((paramString == null) || (paramString.length() <= 0))
      return true;
    return false;
  }

  /**
   * Prefixes the model with the manufacturer when one is set, for example "Maker Model"; otherwise
   * it returns the model alone.
   */
  public static String getDeviceModel()
  {
    if (!TextUtils.isEmpty(Build.MANUFACTURER))
      return Build.MANUFACTURER + " " + Build.MODEL;
    return Build.MODEL;
  }

  /**
   * Returns a hash of IMEI, Android ID and MAC address, concatenated with no separators. If two
   * consecutive IMEI reads differ, the CPU serial takes the IMEI's place.
   */
  public static String getDeviceFingerprint(Context paramContext)
  {
    String str1 = getImei(paramContext);
    String str2 = getImei(paramContext);
    // Falls back to the CPU serial when the IMEI is not stable between reads
    if (((str1 != null) && (str1.equals(str2))) || ((str1 == null) && (str2 == null)))
      return CryptoUtils.hash(getImei(paramContext) + getAndroidId(paramContext) + getMacAddress(paramContext));
    // getCpuSerial returns its default string when no "Serial" line is found, so on such devices
    // the hash depends only on the Android ID and the MAC address.
    return CryptoUtils.hash(getCpuSerial() + getAndroidId(paramContext) + getMacAddress(paramContext));
  }

  /**
   * Recursively copies an asset path to a filesystem path and returns true only if every file
   * beneath it copied. An asset that lists children is treated as a folder and anything else as a
   * file; for example, "web" holding a.html and b.css copies to newPath/a.html and newPath/b.css.
   */
  public static boolean copyAssets(Context paramContext, String paramString1, String paramString2)
  {
    boolean bool = false;
    SdkLog.debugTagged("ToolUtils", "CopyAssets:oldPath=" + paramString1 + "   newPath=" + paramString2);
    try
    {
      // The target is created as an empty file, along with its parent folders, before the code
      // knows whether the asset is a file or a folder.
      File localFile1 = new File(paramString2);
      if (!localFile1.exists())
      {
        File localFile2 = localFile1.getParentFile();
        if ((localFile2 != null) && (!localFile2.exists()))
          localFile2.mkdirs();
        localFile1.createNewFile();
      }
      String[] arrayOfString = paramContext.getAssets().list(paramString1);
      if (arrayOfString.length > 0)
      {
        // an asset folder: the empty file made for the target above gives way to the folder
        localFile1.delete();
        new File(paramString2).mkdirs();
        bool = true;
        int j = arrayOfString.length;
        for (int k = 0; k < j; k++)
          bool &= copyAssets(paramContext, paramString1 + "/" + arrayOfString[k], paramString2 + "/" + arrayOfString[k]);
        return bool;
      }
      // An asset folder with no children also lists nothing, so it reaches this open call, which
      // throws, and the method returns false.
      InputStream localInputStream = paramContext.getAssets().open(paramString1);
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile1);
      byte[] arrayOfByte = new byte[1024];
      while (true)
      {
        int i = localInputStream.read(arrayOfByte);
        if (i == -1)
          break;
        localFileOutputStream.write(arrayOfByte, 0, i);
      }
      localFileOutputStream.flush();
      localInputStream.close();
      localFileOutputStream.close();
      bool = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      SdkLog.errorTagged("copyFilesFassets", "error=" + localException.toString());
    }
    return bool;
  }

  public static boolean fileExists(String paramString)
  {
    return new File(paramString).exists();
  }

  /**
   * Reads cpu0's current scaling frequency, given in kHz, and formats it in GHz; for example,
   * 1800000 gives "1.8 GHz". A missing file or non-numeric content gives "N/A".
   */
  public static String getCpuFrequency()
  {
    String str1 = "N/A";
    try
    {
      FileReader localFileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
      BufferedReader localBufferedReader = new BufferedReader(localFileReader);
      String str2 = localBufferedReader.readLine();
      str1 = str2.trim();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
    }
    catch (IOException localIOException)
    {
    }
    long l1 = -1L;
    try
    {
      l1 = Long.parseLong(str1);
    }
    catch (Exception localException)
    {
    }
    if (l1 != -1L)
      return String.format("%2.1f GHz", new Object[] { Float.valueOf((float)Long.parseLong(str1) / 1000000.0F) });
    return "N/A";
  }

  /**
   * Never returns null: a missing device ID becomes "", which matters to the equality check in
   * getDeviceFingerprint.
   */
  public static String getImei(Context paramContext)
  {
    String str = ((TelephonyManager)paramContext.getSystemService("phone")).getDeviceId();
    SdkLog.debugTagged("ToolUtils", "imei = " + str);
    if (str == null)
      str = "";
    return str;
  }

  /**
   * XORs each character with its index plus 1000, so running the output through again restores the
   * input. For example, 'A' (65) at index 0 becomes 65 ^ 1000 = 937. Null or "" gives "".
   */
  public static String xorTransform(String paramString)
  {
    String str = "";
    if ((paramString != null) && (!paramString.equals("")))
    {
      char[] arrayOfChar = paramString.toCharArray();
      for (int i = 0; i < arrayOfChar.length; i++)
        arrayOfChar[i] = (char)(arrayOfChar[i] ^ (i + 1000));
      str = new String(arrayOfChar);
    }
    return str;
  }

  /**
   * Counts the entries in the CPU sysfs folder that CpuFileFilter accepts; any exception,
   * including the NullPointerException raised when listFiles returns null, gives 1.
   */
  public static int getCpuCount()
  {
    int i;
    try
    {
      File[] arrayOfFile = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter());
      Log.d("cpu", "CPU Count: " + arrayOfFile.length);
      i = arrayOfFile.length;
    }
    catch (Exception localException)
    {
      Log.d("cpu", "CPU Count: Failed.");
      localException.printStackTrace();
      i = 1;
    }
    return i;
  }

  /**
   * Reads the android_id key through Settings.System and maps null to "".
   */
  public static String getAndroidId(Context paramContext)
  {
    ContentResolver localContentResolver = paramContext.getContentResolver();
    String str1 = Settings.System.getString(localContentResolver, "android_id");
    SdkLog.debugTagged("ToolUtils", "AndroidId = " + str1);
    String str2 = "";
    if (str1 != null)
      str2 = str1;
    return str2;
  }

  /**
   * Returns total RAM in MiB; on an I/O failure, l stays 0 and the result is 0.
   */
  public static int getTotalMemoryMb()
  {
    long l = 0L;
    try
    {
      FileReader localFileReader = new FileReader("/proc/meminfo");
      BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
      // First line is MemTotal in kB
      l = (long)Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue() << 10;
      localBufferedReader.close();
    }
    catch (IOException localIOException)
    {
    }
    return (int)(l / 1024L / 1024L);
  }

  /**
   * Null-safe at each step: a missing WifiManager, connection info or MAC address all yield "".
   */
  public static String getMacAddress(Context paramContext)
  {
    WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
    WifiInfo localWifiInfo;
    if (localWifiManager == null)
      localWifiInfo = null;
    else
      localWifiInfo = localWifiManager.getConnectionInfo();
    String str1;
    if (localWifiInfo != null)
      str1 = localWifiInfo.getMacAddress();
    else
      str1 = "";
    SdkLog.debugTagged("ToolUtils", "macAddress = " + str1);
    String str2 = "";
    if (str1 != null)
      str2 = str1;
    return str2;
  }

  /**
   * Walks every interface and address and keeps the last non-loopback IPv4 address seen, so with
   * several such addresses the result depends on enumeration order. If an exception occurs, it
   * returns whatever was found before the exception.
   */
  public static String getLocalIpAddress()
  {
    String str = "";
    try
    {
      Enumeration localEnumeration1 = NetworkInterface.getNetworkInterfaces();
      while (localEnumeration1.hasMoreElements())
      {
        Enumeration localEnumeration2 = ((NetworkInterface)localEnumeration1.nextElement()).getInetAddresses();
        while (localEnumeration2.hasMoreElements())
        {
          InetAddress localInetAddress = (InetAddress)localEnumeration2.nextElement();
          if ((localInetAddress.isLoopbackAddress()) || (!(localInetAddress instanceof Inet4Address)))
            continue;
          str = localInetAddress.getHostAddress().toString();
        }
      }
    }
    catch (Exception localException)
    {
      Log.e("xxxx", "get phoneIP error.");
    }
    return str;
  }

  /**
   * Returns "wifi", "2g", "3g" or "unconnected", or the numeric type for any other active network,
   * and "" if the lookup throws.
   */
  public static String getNetworkType(Context paramContext)
  {
    String str = "";
    try
    {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
      {
        // Type 1 is ConnectivityManager.TYPE_WIFI, and type 0 is TYPE_MOBILE.
        if (localNetworkInfo.getType() == 1)
          str = "wifi";
        else if (localNetworkInfo.getType() == 0)
        {
          // Only the GPRS (1), EDGE (2) and CDMA (4) subtypes count as 2g; every other mobile
          // subtype, including newer ones, is reported as "3g".
          if ((localNetworkInfo.getSubtype() != 1) && (localNetworkInfo.getSubtype() != 4) && (localNetworkInfo.getSubtype() != 2))
            str = "3g";
          else
            str = "2g";
        }
        else
          str = String.valueOf(localNetworkInfo.getType());
      }
      else
        str = "unconnected";
    }
    catch (Exception localException)
    {
    }
    return str;
  }

  /**
   * The presence of the marker file checked by isTestFileExist switches every caller of this
   * method to the test server URL.
   */
  public static String getServerUrl()
  {
    if (!isTestFileExist())
      return ServerConfig.baseUrl;
    return ServerConfig.testBaseUrl;
  }

  /**
   * Joins Wi-Fi scan results as BSSID_SSID_level entries separated by "#"; for example,
   * "b1_netA_-55#b2_netB_-70". Returns "" when Wi-Fi is off or any step throws.
   */
  public static String getWifiCellInfo(Context paramContext)
  {
    String str = "";
    try
    {
      WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
      if (localWifiManager.isWifiEnabled())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        List localList = localWifiManager.getScanResults();
        for (int i = 0; i < localList.size(); i++)
        {
          ScanResult localScanResult = (ScanResult)localList.get(i);
          localStringBuilder.append(localScanResult.BSSID).append("_").append(localScanResult.SSID).append("_").append(localScanResult.level).append("#");
        }
        // Drops the trailing "#". With no scan results, substring(0, -1) throws, and the catch
        // leaves the result as "".
        str = localStringBuilder.substring(0, -1 + localStringBuilder.length()).toString();
      }
    }
    catch (Exception localException)
    {
      Log.e("xxxx", "get getWifiCellId error.");
    }
    return str;
  }

  /**
   * Runs CodeAccountFetcher on a new thread and blocks the caller until it finishes, then returns
   * the static field. The logs show only whether the value is null, never the value itself.
   */
  public static String getCodeAccount(Context paramContext)
  {
    SdkLog.errorTagged("ToolUtils", "start codeAccount=" + (codeAccount == null ? "null" : "***"));
    Thread localThread = new Thread(new CodeAccountFetcher(paramContext));
    try
    {
      localThread.start();
      localThread.join();
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
      SdkLog.errorTagged("ToolUtils", "error=" + localInterruptedException.toString());
    }
    SdkLog.errorTagged("ToolUtils", "end codeAccount=" + (codeAccount == null ? "null" : "***"));
    return codeAccount;
  }

  /**
   * Checks for a file or folder named qikupaytest at the root of external storage; getServerUrl
   * relies on this check.
   */
  public static boolean isTestFileExist()
  {
    String str = Environment.getExternalStorageDirectory().getPath() + "/qikupaytest";
    boolean bool;
    if (new File(str).exists())
    {
      SdkLog.debugTagged("ToolUtils", "testFile is exist");
      bool = true;
    }
    else
    {
      SdkLog.debugTagged("ToolUtils", "testFile is  not exist");
      bool = false;
    }
    return bool;
  }

  /**
   * Builds a 20-character string, each character drawn uniformly from the 62 letters and digits by
   * java.util.Random.
   */
  public static String generateRandomString()
  {
    Random localRandom = new Random();
    String str1 = "";
    for (int i = 0; i < 20; i++)
    {
      int k = localRandom.nextInt("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length());
      str1 = str1 + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(k);
    }
    return str1;
  }

  /**
   * Reads the QIKUPAY_ACID string from the app's manifest meta-data; flag 128 is
   * PackageManager.GET_META_DATA. Only NameNotFoundException is caught, so an app with no
   * meta-data block makes metaData null, and the NullPointerException reaches the caller.
   */
  public static String getAcidFromManifest(Context paramContext)
  {
    String str = null;
    try
    {
      ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), 128);
      str = localApplicationInfo.metaData.getString("QIKUPAY_ACID");
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return str;
  }

  /**
   * Scans the output of cat /proc/cpuinfo for the first line containing "Serial" and returns the
   * trimmed text after its first colon. It reads at most 99 lines and returns the default string
   * if the line is not found or reading fails.
   */
  private static String getCpuSerial()
  {
    String str1 = "0000000000000000";
    try
    {
      Process localProcess = Runtime.getRuntime().exec("cat /proc/cpuinfo");
      InputStreamReader localInputStreamReader = new InputStreamReader(localProcess.getInputStream());
      LineNumberReader localLineNumberReader = new LineNumberReader(localInputStreamReader);
      for (int i = 1; i < 100; i++)
      {
        String str2 = localLineNumberReader.readLine();
        if (str2 == null)
          return str1;
        if (str2.indexOf("Serial") >= 0)
          return str2.substring(1 + str2.indexOf(":"), str2.length()).trim();
      }
      return str1;
    }
    catch (IOException localIOException)
    {
      SdkLog.errorTagged("ToolUtils", localIOException.toString());
    }
    return str1;
  }
}
