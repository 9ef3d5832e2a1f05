/*
 * At class load, builds an 11-character boundary string from the clock and derives the opening
 * "--boundary" and closing "--boundary--" delimiters of a multipart body.
 */
package com.zenlalio.android.coolshop.log.crash;

public class HttpManager {

    private final static String boundary;
    private final static String boundaryLine;
    private final static String closingBoundary;

    static {
        StringBuffer sb = new StringBuffer();
        // i runs from 1 to 11. Time mod 3 picks the kind of character: for example, remainder 1
        // with time % 26 == 2 appends 'C', and remainder 2 appends a lowercase letter.
        for (int i = 1; i < 12; i++) {
            long time = System.currentTimeMillis() + i;
            if (time % 3 == 0) {
                sb.append((char) time % 9);
            } else if (time % 3 == 1) {
                sb.append((char) (65 + time % 26));
            } else {
                sb.append((char) (97 + time % 26));
            }
        }
        boundary = sb.toString();
        boundaryLine = "--" + boundary;
        closingBoundary = "--" + boundary + "--";
    }
}
