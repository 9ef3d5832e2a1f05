/*
 * Pairs a message title with its detail text and prints both for logging.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;

public final class MessageInfo implements Serializable {
    public String detail;
    public String title;

    @Override
    public String toString() {
        return "Title:" + this.title + " Detail:" + this.detail;
    }
}
