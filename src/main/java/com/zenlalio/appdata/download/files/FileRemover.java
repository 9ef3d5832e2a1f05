package com.zenlalio.appdata.download.files;

import android.content.Context;
import android.text.TextUtils;

import com.zenlalio.appdata.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File work of the SDKs: deletes downloaded files, and fetches a small file (a notification icon)
 * into a folder.
 */
public final class FileRemover {
    private static final String TAG = "FileRemover";

    private Context context;

    public FileRemover() {
    }

    public FileRemover(Context context) {
        this.context = context;
    }

    /** Deletes the file at path; true when it is gone. */
    public boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        boolean ok = !file.exists() || file.delete();
        Logger.debug(TAG, "delete " + path + ": " + ok);
        return ok;
    }

    /**
     * GETs url into dir/fileName (through a .tmp file); true when the whole body was saved.
     * param is the message's own data for the file and is only logged.
     */
    public boolean download(String url, String dir, String fileName, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        Logger.debug(TAG, "download " + url + " -> " + dir + fileName + " (" + param + ")");
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        File tmp = new File(folder, fileName + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.info(TAG, "download " + url + " answered " + code);
                return false;
            }
            long expected = conn.getContentLengthLong();
            long total = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    total += n;
                }
            } finally {
                out.close();
                in.close();
            }
            if (expected >= 0 && total != expected) {
                tmp.delete();
                return false;
            }
            target.delete();
            return tmp.renameTo(target);
        } catch (Exception e) {
            Logger.error(TAG, "download " + url + " failed", e);
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
