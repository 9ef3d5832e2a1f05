package com.zenlalio.message.util;

/**
 * File names made from the last part of a url.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** The url part without its query, with every character but letters, digits, '.', '_' and '-' made '_'. */
    public static String toFileName(String urlPart) {
        if (urlPart == null) {
            return null;
        }
        String name = urlPart;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() == 0 || name.matches("\\.+")) {
            name = "_" + name;
        }
        return name;
    }
}
