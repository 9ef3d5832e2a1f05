package com.android.qikupaysdk;

import android.content.Context;

/**
 * 支付中心地址与SDK版本
 */
public final class ServerConfig {

    /**
     * 支付中心 web 接口（日志、运营活动、账号令牌）
     */
    public static String baseUrl = "http://pay.example:8070/";

    /**
     * 支付协议接口：后接服务名 passport、account、charge
     */
    public static String baseUrlPort = "http://pay.example:8070/pay/";

    /**
     * 测试环境（存在 /sdcard/qikupaytest 时使用）
     */
    public static String testBaseUrl = "http://paytest.example:8070/";

    public static String backupBaseUrlPort = "http://paytest.example:8070/pay/";

    /**
     * 协议头 Version 与客户端版本
     */
    public static String sdkVersion = "3.3.0";

    /**
     * 支付插件 apk 的最低版本号
     */
    public static int sdkVersionCode = 330;

    /**
     * 收银台界面
     */
    public static Context appContext;
}
