/*
 * Runs one HTTP download on a background thread and writes the response body to the task's save
 * path. If a partial file already exists, it resumes with a Range header. run keeps sending
 * requests while redirects occur, then checks the status code and records the total size.
 * transferData then streams the body in 4096-byte chunks: it reports each chunk to the listener,
 * saves progress with message 101 about every 1.5 seconds, and stops on a pause or cancel. However
 * the run ends, run closes the file, writes the final status and byte count to the database, and
 * posts message 102 with the task. All state for one run lives in a TransferState built from the
 * task.
 */
package com.zenlalio.appdata.download;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenlalio.appdata.download.database.DownloadDatabase;
import com.zenlalio.appdata.util.Logger;
import com.zenlalio.appdata.util.ProgressKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class DownloadThread extends Thread {
    private Context context;
    private DownloadTask entry;
    private ProgressListener listener;
    private Handler handler;


    /**
     * The handler receives message 101 for progress and 102 at the end, each carrying the task as
     * obj. The listener gets one onProgress call per chunk.
     */
    public DownloadThread(
            DownloadTask entry,
            Handler handler,
            ProgressListener listener, Context context) {
        this.context = context;
        this.entry = entry;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(
                android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // 491 is the status written in the finally block when no branch has set another one.
        int finalStatus = 491;
        Logger.debug("upgrade", "downloadFile");
        TransferState state = new TransferState(entry);

        try {
            boolean finished = false;
            HttpClient client = null;
            // One client serves every request of this run, with connect and read timeouts of 60
            // seconds each.
            client = new DefaultHttpClient();
            HttpParams paras = client.getParams();
            HttpConnectionParams.setConnectionTimeout(paras, 60000);
            HttpConnectionParams.setSoTimeout(paras, 60000);

            // Each pass builds a new request from state.url, so a URL rewritten by a redirect is
            // the one requested on the next pass.
            while (!finished) {
                HttpGet request = new HttpGet(state.url);

                try {
                    byte[] data = new byte[4096];
                    Logger.debug("DownloadThread", "executeDownload begin: " + System
                            .currentTimeMillis());

                    // Resume from an existing partial file
                    if (!TextUtils.isEmpty(state.filePath)) {
                        File destFile = new File(state.filePath);
                        if (destFile.exists()) {
                            long fileLength = destFile.length();
                            // A non-empty file is reopened for append, and its length becomes the
                            // offset to resume from. An empty file is deleted, and the download
                            // starts from the beginning.
                            if (fileLength != 0) {
                                try {
                                    // Open the output stream for append
                                    closeOutput(state);
                                    state.output = new FileOutputStream(state.filePath,
                                            true /* append */);
                                } catch (FileNotFoundException exc) {
                                    throw new DownloadException(492, "while opening " +
                                            "destination for resuming: " + exc.toString(), exc);
                                }
                                state.downloadedBytes = (int) fileLength;
                                state.resumed = true;
                            } else {
                                destFile.delete();
                            }
                        }
                    }

                    if (state.resumed) {
                        // For example, 1,048,576 bytes already on disk produce the header "Range:
                        // bytes=1048576-".
                        request.addHeader("Range", "bytes=" + state.downloadedBytes + "-");
                        Logger.debug("DownloadThread", "Adding Range header: bytes=" + state.downloadedBytes + "-");
                    }

                    HttpResponse response = executeRequest(client, request);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // For a redirect, the Location value is resolved against the current URL, the
                    // count goes up, and a RedirectSignal restarts the loop. If there is no
                    // Location header, the code falls through to the status checks below.
                    if (statusCode == 301 || statusCode == 302 || statusCode == 303 ||
                            statusCode == 307) {
                        // The count is checked before it is incremented. Six redirects are
                        // followed, and the seventh raises status 497.
                        if (state.redirectCount > 5) {
                            throw new DownloadException(497, "too many redirects");
                        }
                        Header header = response.getFirstHeader("Location");
                        if (header != null) {
                            Logger.debug("DownloadThread", "Location :" + header
                                    .getValue());
                            String newUri;
                            try {
                                newUri = new URI(state.url).resolve(new URI(header
                                        .getValue()))
                                        .toString();
                            } catch (URISyntaxException ex) {
                                throw new DownloadException(495, "Couldn't resolve " +
                                        "redirect URI");
                            }
                            state.redirectCount++;
                            state.url = newUri;
                            if (statusCode == 301 || statusCode == 303) {
                                // use the new URI for all future requests (should a retry/resume be
                                // necessary)
                                state.permanentUrl = newUri;
                            }
                            throw new RedirectSignal(this, (byte) 0);
                        }
                    }
                    // A resumed request expects 206 and a fresh one expects 200. A 416 means the
                    // server refused the requested range, which ends in the Throwable branch with
                    // status 491.
                    if (statusCode == (state.resumed ? 206 : 200)) {
                        // expected status
                    } else if (statusCode == 416) {  // Range request failed
                        throw new IllegalStateException("Http Range request failure: " +
                                "totalBytes = " + state.totalSize + ", bytes recvd so " +
                                "far: " + state.downloadedBytes);
                    } else {
                        // A 4xx or 5xx code becomes the task status unchanged, for example 404.
                        // Any other 3xx code becomes 493.
                        boolean isWrongHttpStatus = statusCode >= 400 && statusCode < 600;
                        // If we get an actual HTTP error, report it.
                        if (isWrongHttpStatus) {
                            throw new DownloadException(statusCode, "http error " +
                                    statusCode + ", mContinuingDownload: " + state
                                    .resumed);
                        } else if (statusCode >= 300 && statusCode < 400) {
                            // For any other 3** response that we don't understand.
                            throw new DownloadException(493, "http error " +
                                    statusCode + ", mContinuingDownload: " + state
                                    .resumed);
                        } else {
                            // A 200 answer to a ranged request means the whole body is coming. The
                            // append stream is closed and the count reset, so the fresh branch
                            // below reopens the file and truncates it. Codes such as 204 end with
                            // status 195.
                            if (state.resumed && statusCode == 200) {
                                // server ignored the Range header
                                closeOutput(state);
                                state.downloadedBytes = 0;
                                state.resumed = false;
                            } else {
                                throw new DownloadException(195, "http error " +
                                        statusCode + ", mContinuingDownload: " + state
                                        .resumed);
                            }
                        }
                    }


                    // Read the response body and write it to the destination file.
                    Logger.debug("DownloadThread", "processResponseHeaders: " +
                            System.currentTimeMillis());
                    // Only fresh downloads read these headers. Any Transfer-Encoding header aborts
                    // with 411. A Content-Length header, when present, becomes the total size and
                    // resets the task's byte count.
                    if (!state.resumed) {
                        // Check headers for a transfer-encoding or a content-length.
                        Header transferEncoding = response.getFirstHeader("Transfer-Encoding");
                        String transfer = null != transferEncoding ? transferEncoding.getValue
                                ()
                                : null;
                        if (transfer != null) {
                            throw new DownloadException(411, "can't know size of " +
                                    "download, giving up");
                        }
                        Header lengthHeader = response.getFirstHeader("Content-Length");

                        // Get the total size of the download
                        if (null != lengthHeader) {
                            // A value that is not a number throws NumberFormatException, which the
                            // Throwable branch turns into status 491.
                            long length = Long.parseLong(lengthHeader.getValue());
                            state.totalSize = length;
                            entry.notifyStatus(true);
                            entry.setDownloadedBytes(0);
                        }

                        try {
                            // Opening without append truncates whatever the path already holds.
                            state.output = new FileOutputStream(state.filePath);
                        } catch (FileNotFoundException exc) {
                            throw new DownloadException(492, "while opening destination " +
                                    "file: " + exc.toString(), exc);
                        }
                        {
                            // file_size is written even when no Content-Length arrived. In that
                            // case it stores the size already taken from the task.
                            ContentValues values = new ContentValues();
                            values.put("file_size", state
                                    .totalSize);
                            DownloadDatabase.getInstance(context).update(entry
                                    .getContentUri(), values);
                        }
                    }
                    InputStream entityStream = openContentStream(response);
                    transferData(state, data, entityStream);
                    // Reaching this line means the body has been read to its end.
                    finished = true;
                } catch (RedirectSignal sig) {
                    // A redirect leaves finished false, so the loop sends another request. The
                    // finally block aborts the current request after every pass, whether it ended
                    // normally, by redirect or by error.
                    finished = false;
                } finally {
                    request.abort();
                }
            }
            // Success writes status 200. The task's byte count is updated only when the entry's
            // total size is above 0.
            finalStatus = 200;
            Logger.debug("DownloadThread", "download successful");
            entry.setStatus(finalStatus);

            if (entry.getEntry().totalSize > 0)
                //only set downloaded bytes when > 0
                entry.setDownloadedBytes(state.downloadedBytes);
        } catch (DownloadException error) {
            Logger.debug("DownloadThread", "Aborting request for download: " + error
                    .getMessage());
            // A DownloadException carries its own status, such as 193 for a pause or 490 for a
            // cancel. Every such exit also sets the pause state to 1.
            finalStatus = error.getStatus();
            entry.setPauseState(1);
            entry.setStatus(finalStatus);

            if (entry.getEntry().totalSize > 0)
                //only set downloaded bytes when > 0
                entry.setDownloadedBytes(state.downloadedBytes);
        } catch (Throwable error) {
            // Any other failure ends with status 491, including the 416 range failure and a
            // malformed Content-Length.
            error.printStackTrace();

            String msg = error.getMessage();
            if (msg != null) {
                Logger.debug("DownloadThread", msg);
            }
            finalStatus = 491;
            entry
                    .setPauseState(1);
            entry.setStatus(finalStatus);
            if (entry.getEntry().totalSize > 0)
                //only set downloaded bytes when > 0
                entry.setDownloadedBytes(state.downloadedBytes);
        } finally {
            closeOutput(state);
            notifyStatus(state, finalStatus);
        }
    }

    /**
     * Called once per run, after the output has been closed. It writes downloaded_size and the
     * final status to the task's row, then posts 102. If the database update throws, the exception
     * is only logged and 102 is never posted.
     */
    private void notifyStatus(TransferState state, int statusCode) {
        try {
            ContentValues values = new ContentValues();
            values.put("downloaded_size", state
                    .downloadedBytes);
            values.put("status", statusCode);

            DownloadDatabase.getInstance(context).update(entry
                    .getContentUri(), values);

            Message completemsg = handler.obtainMessage(102);
            completemsg.obj = entry;
            handler.sendMessage(completemsg);
        } catch (Exception exception) {
            Logger.error("notifyDownloadCompleted exception", String.valueOf(exception));
        }
    }

    /**
     * IllegalArgumentException and IOException from execute both become status 495. Other runtime
     * exceptions reach run's Throwable branch.
     */
    private HttpResponse executeRequest(
            HttpClient client, HttpGet request)
            throws DownloadException {
        try {
            return client.execute(request);
        } catch (IllegalArgumentException exception) {
            throw new DownloadException(495, "while trying to execute request: " +
                    exception.toString(), exception);
        } catch (IOException exception) {
            throw new DownloadException(495, "while trying to execute request: " +
                    exception.toString(), exception);
        }
    }

    /**
     * Reads chunks until the stream ends. Each chunk is written, added to downloadedBytes and
     * considered for a snapshot, and then the task is checked under its own lock for a pause or
     * cancel.
     */
    private void transferData(TransferState state, byte[] data, InputStream entityStream) throws DownloadException {
        for (; ; ) {
            //读取网络数据
            int bytesRead = readChunk(data, entityStream);
            if (bytesRead == -1) {//读取数据结束
                Logger.debug("DownloadThread", "transferData, get result = -1");
                return;
            }
            // In the normal case this inner loop runs once per chunk, and the break at its end
            // returns to reading. It repeats only when opening the file throws.
            for (; ; ) {
                try {
                    if (state.output == null) {
                        state.output = new FileOutputStream(state.filePath, true /* append */);
                    }
                    // The listener hears of each chunk before the write, and again on every retry
                    // of that same chunk.
                    listener.onProgress(ProgressKeys.LOCAL_PROGRESS, bytesRead);
                    state.output.write(data, 0 /* offset */, bytesRead);
                } catch (IOException exc) {
                    if (state.output != null) {
                        throw new DownloadException(492, "Error Write Destination File.");
                    }
                    // the file could not be opened yet: try again with the same chunk
                    continue;
                }
                //累加下载数据
                state.downloadedBytes += bytesRead;
                long currentMillis = System.currentTimeMillis();
                //统计速度 partial
                long totalBytes = state.downloadedBytes - state.lastSnapshotBytes;
                long totalMillis = currentMillis - state.lastSnapshotTime;
                // A snapshot needs more than 4096 new bytes and more than 1500 ms since the
                // previous one. For example, 300,000 bytes in 2,000 ms give 300000*1000/2000 =
                // 150,000 bytes per second, which is stored through setPriority. Because the last
                // snapshot time starts at 0, the first snapshot happens as soon as more than 4096
                // bytes have arrived.
                if (totalBytes > 4096 && totalMillis > 1500) {

                    //速度统计
                    entry.setPriority((int) (totalBytes * 1000 / totalMillis));
                    //保存下载进度
                    entry.setDownloadedBytes(state.downloadedBytes);
                    //更新数据库下载状态 || 通知UI更新进度条
                    if (entry.getProgress() != 100) {
                        ContentValues values = new ContentValues();
                        values.put("downloaded_size", state
                                .downloadedBytes);
                        values.put("status", 192);

                        DownloadDatabase.getInstance(context).update(entry
                                .getContentUri(), values);

                        Message message = handler.obtainMessage(101);
                        message.obj = entry;
                        handler.sendMessage(message);
                    }

                    //纪录 partial LastModifyTime
                    state.lastSnapshotBytes = state.downloadedBytes;
                    state.lastSnapshotTime = currentMillis;
                }
                // Locking on the task pairs with other code that sets pause or cancel on it. Both
                // flags are checked after every chunk, so a stop takes effect within one 4096-byte
                // read.
                synchronized (entry) {
                    //...pause by user
                    if (entry.getPauseState() == 1) {
                        Logger.debug("DownloadThread", "pause by app");
                        throw new DownloadException(193, "download paused by owner");
                    }
                    if (entry.getStatus() == 490) {
                        //canceled by app
                        throw new DownloadException(490, "download canceled");
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns the number of bytes read, or -1 at the end of the stream. A read error becomes
     * status 195.
     */
    private static int readChunk(byte[] data, InputStream entityStream)
            throws DownloadException {
        try {
            //这里得到网络数据，
            return entityStream.read(data);
        } catch (IOException ex) {
            throw new DownloadException(195, ex.toString(), ex);
        }
    }

    /**
     * Can be called any number of times, because output is set to null after closing and errors
     * from close are ignored.
     */
    private static void closeOutput(TransferState state) {
        try {
            if (state.output != null) {
                state.output.close();
                state.output = null;
            }
        } catch (IOException ignored) {
            /* nothing can really be done if the file can't be closed */
        }
    }

    /**
     * A failure to get the body stream becomes status 495.
     */
    private static InputStream openContentStream(HttpResponse response) throws
            DownloadException {
        InputStream entityStream;
        try {
            entityStream = response.getEntity().getContent();
        } catch (IOException exc) {
            throw new DownloadException(495, "while getting entity: " + exc.toString
                    (), exc);
        }
        return entityStream;
    }

}
