package com.zenlalio.appdata.download;

/**
 * A failed or stopped download, with the status code the task ends in (193 paused, 195 waiting
 * for network, 490 cancelled, 491-497 errors, or the HTTP error code).
 */
final class DownloadException extends Exception {
    private final int status;

    DownloadException(int status, String message) {
        super(message);
        this.status = status;
    }

    DownloadException(int status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    int getStatus() {
        return status;
    }
}
