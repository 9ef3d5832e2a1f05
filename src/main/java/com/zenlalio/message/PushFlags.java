/*
 * Process-wide switches that both start false; pushEnabled gates PushService setup and the
 * forwarding in MsgReceiver.
 */
package com.zenlalio.message;

public final class PushFlags {
  public static boolean updateEnabled = false;
  public static boolean pushEnabled = false;
}
