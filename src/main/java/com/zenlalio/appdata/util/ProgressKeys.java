package com.zenlalio.appdata.util;

/**
 * Keys under which download progress (bytes received) is counted.
 */
public final class ProgressKeys {

    /** Bytes written to local storage by the download threads. */
    public static final String LOCAL_PROGRESS = "local_progress";

    private ProgressKeys() {
    }
}
