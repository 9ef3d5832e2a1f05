/*
 * SQLite store of download tasks behind one process-wide helper; query, insert, update and delete
 * take a DownloadContract uri, which addresses either the whole table or one _id row. These four
 * data methods are synchronized on the shared instance, so they never run at the same time.
 */
package com.zenlalio.appdata.download.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download table (one row a download task), addressed by DownloadContract's uris.
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "appdata_downloads.db";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, so every stored download
     * row is lost.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "downloads";

    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            // The helper keeps the application context, so the singleton does not hold on to an
            // activity.
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "file_id INTEGER, "
                + "version TEXT, "
                + "versionCode INTEGER, "
                + "icon TEXT, "
                + "name TEXT, "
                + "type INTEGER, "
                + "file_path TEXT, "
                + "file_size INTEGER, "
                + "downloaded_size INTEGER, "
                + "status INTEGER DEFAULT 0, "
                + "from_url TEXT, "
                + "packagename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The row id of an item uri, -1 for the table uri. */
    private static long idOf(Uri uri) {
        if (uri.getPathSegments().size() < 2) {
            return -1;
        }
        return ContentUris.parseId(uri);
    }

    public synchronized Cursor query(Uri uri) {
        long id = idOf(uri);
        if (id < 0) {
            // The table uri lists all rows ordered by _id, while an item uri yields zero or one
            // row.
            return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        }
        return getReadableDatabase().query(TABLE, null, "_id=?", new String[] {String.valueOf(id)}, null, null, null);
    }

    public synchronized Uri insert(Uri uri, ContentValues values) {
        // insert gives -1 on failure, which becomes null; the uri argument is not used, so row 7
        // comes back as CONTENT_URI/7.
        long id = getWritableDatabase().insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        return ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
    }

    public synchronized int update(Uri uri, ContentValues values) {
        long id = idOf(uri);
        if (id < 0) {
            // With the table uri there is no where clause, so every row gets these values; delete
            // below likewise removes every row.
            return getWritableDatabase().update(TABLE, values, null, null);
        }
        return getWritableDatabase().update(TABLE, values, "_id=?", new String[] {String.valueOf(id)});
    }

    public synchronized int delete(Uri uri) {
        long id = idOf(uri);
        if (id < 0) {
            return getWritableDatabase().delete(TABLE, null, null);
        }
        return getWritableDatabase().delete(TABLE, "_id=?", new String[] {String.valueOf(id)});
    }
}
