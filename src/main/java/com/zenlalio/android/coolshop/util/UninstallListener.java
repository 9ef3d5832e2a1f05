package com.zenlalio.android.coolshop.util;

public class UninstallListener {
    static {
        System.loadLibrary("observer");
    }

    public static native String startWork(String pkgName, String pkgVersionName, int pkgVersionCode);
}
