/*
 * Serializable base for response models, carrying two key-name constants and a private revision
 * field that has no accessor.
 */
package com.zenlalio.appdata.upgrade.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public final static String RESPONSE_KEY = "response";

    public final static String TIMESTAMP_KEY = "timestamp";

    private long revision = 111L;
}
