/*
 * Writes a downloaded byte array to manager.loadingImageFile on a worker thread, copying it in
 * 1024-byte chunks. The image's version and byte length are recorded under the "loading"
 * preferences only after the whole copy finishes, so a failed write leaves the earlier values in
 * place. Any exception is logged and swallowed.
 */
package com.zenlalio.android.coolshop.ui;

import android.util.Log;

import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ApkWriteRunnable implements Runnable {
    final UpdateManager manager;
    final byte[]        bytes;
    final String        version;

    ApkWriteRunnable(UpdateManager mgr, byte[] data, String codeName) {
        manager = mgr;
        bytes = data;
        version = codeName;
    }

    @Override
    public final void run() {
        try {
            InputStream in = new ByteArrayInputStream(bytes);
            FileOutputStream fo = new FileOutputStream(
                    manager.loadingImageFile);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    fo.write(buffer, 0, read);
                }
                PrefsUtil.putString(manager.activity, "loading",
                        "version", version);
                // The length is the file's size on disk after writing, stored as a decimal string
                // because putString takes text.
                PrefsUtil.putString(manager.activity, "loading",
                        "length",
                        manager.loadingImageFile.length() + "");
            } finally {
                in.close();
                fo.close();
            }
        } catch (Exception e) {
            Log.e("wzj", "Exception==" + e.getMessage());
        }
    }
}
