/*
 * Holds global SDK flags and names as public static fields with no locking. Payment classes read
 * and write them directly; for example, startPay resets payStatus to -1 and the pay callbacks
 * clear payInProgress on failure.
 */
package com.android.qikupaysdk;

public final class SdkConfig {

    public static boolean autoStartEnabled = false;

    public static boolean sdkEnabled = true;

    /**
     * 支付类型
     */
    public static int payType = 1;

    public static boolean debugMode = false;

    public static int payStatus = -1;

    public static boolean minApkVersionReady = false;

    /**
     * 是否安装微信
     */
    public static boolean wechatInstalled = false;

    /**
     * PAY-SERVICE NAME
     */
    public static String payApkPackageName = "com.android.qikupay.apk";

    public static String wechatPackageName = "com.tencent.mm";

    /**
     * SHARED PREFERENCE
     */
    public static String sharedConfigPrefix = "SharedConfig_";

    public static String firstPayPrefKey = "sharedPFirstPay";

    public  static boolean payInProgress = false;

    public static int retryCount = 0;

    public static int loadingStatus;
    
    public static boolean refundInProgress = false;

    /**
     * 下次批价后改走收银台
     */
    public static boolean resetPayType = false;
}
