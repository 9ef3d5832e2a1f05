/*
 * Global switch read by CrashHandler: while enabled is true, each crash record is also saved as a
 * backup log.
 */
package com.zenlalio.android.coolshop.log.crash;

public final class LogConfig {

    public static boolean enabled = false;
}
