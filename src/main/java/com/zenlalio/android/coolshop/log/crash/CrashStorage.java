/*
 * A process-wide singleton that owns two files under the app's files/crash folder. saveLog
 * overwrites crash.log with one report, and saveBackupLog appends a report plus a newline to
 * crash_backup.log. Both go through write, which makes the folder on demand, writes UTF-8 and
 * reports failures to CrashLog instead of throwing. getLogFile gives the report's path to code
 * that reads or deletes it.
 */
package com.zenlalio.android.coolshop.log.crash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 崩溃日志文件: crash.log 只保存最近一次崩溃, 上传成功后删除; crash_backup.log 按行追加所有崩溃.
 */
public final class CrashStorage {

    private static final String TAG = CrashStorage.class.getName();
    private static CrashStorage instance;

    private final File logFile;
    private final File backupFile;

    private CrashStorage(Context context) {
        File dir = new File(context.getFilesDir(), "crash");
        logFile = new File(dir, "crash.log");
        backupFile = new File(dir, "crash_backup.log");
    }

    public static synchronized CrashStorage getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used to fix the file paths; later calls ignore the
            // context they pass.
            instance = new CrashStorage(context.getApplicationContext());
        }
        return instance;
    }

    public File getLogFile() {
        return logFile;
    }

    public void saveLog(String log) {
        write(logFile, log, false);
    }

    public void saveBackupLog(String log) {
        write(backupFile, log + "\n", true);
    }

    private void write(File file, String text, boolean append) {
        File dir = file.getParentFile();
        // The folder is made at write time, because the constructor only builds the paths.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            CrashLog.error(TAG, "save log failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    CrashLog.error(TAG, "close failed: " + e.getMessage());
                }
            }
        }
    }
}
