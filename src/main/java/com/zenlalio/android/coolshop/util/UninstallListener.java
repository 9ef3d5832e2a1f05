package com.zenlalio.android.coolshop.util;

public class UninstallListener {
    // libobserver.so is not in the tree; ObserverLibrary (stubs/java) stands in for it.
    public static String startWork(String pkgName, String pkgVersionName, int pkgVersionCode) {
        return ObserverLibrary.startWork(pkgName, pkgVersionName, pkgVersionCode);
    }
}
