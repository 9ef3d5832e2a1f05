/*
 * Thrown by DownloadThread after a redirect rewrites the URL, so its request loop sends another
 * request.
 */
package com.zenlalio.appdata.download;

final class RedirectSignal extends Throwable {
    final DownloadThread thread;

    private RedirectSignal(DownloadThread thread) {
        this.thread = thread;
    }

    RedirectSignal(DownloadThread thread, byte marker) {
        this((DownloadThread) thread);
    }
}
