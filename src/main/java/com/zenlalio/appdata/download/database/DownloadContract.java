package com.zenlalio.appdata.download.database;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the download table: CONTENT_URI for all rows, CONTENT_URI/id for one.
 */
public final class DownloadContract {

    public static final String AUTHORITY = "com.zenlalio.appdata.downloads";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

    private DownloadContract() {
    }

    public static Uri getDownloadUri(int id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
