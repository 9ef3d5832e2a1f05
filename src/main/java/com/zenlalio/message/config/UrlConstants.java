package com.zenlalio.message.config;

/**
 * Addresses of the push server. All requests are POSTs of JSON (see MessageHttpClient).
 */
public final class UrlConstants {

    /** The push server, and the one tried when its name can't be resolved. */
    public static String host = "http://push.message.example:8090/";
    public static String fallbackHost = "http://push2.message.example:8090/";

    /** User (device) registration: plain JSON DeviceInfo, answer RegisterResponse. */
    public static String pathUr = "msgpush/ur";

    /** Message fetch: gzip JSON DeviceInfo, answer PushResponse. */
    public static String pathGpm = "msgpush/gpm";

    /** Report batch: gzip JSON PushRequest, answer {r1, m2, r3}. */
    public static String pathRp = "msgpush/rp";

    /** The status (register "a", report "r1") that means success. */
    public static String pathOk = "200";

    private UrlConstants() {
    }
}
