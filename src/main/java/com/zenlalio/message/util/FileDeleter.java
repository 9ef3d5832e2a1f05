package com.zenlalio.message.util;

import java.io.File;

/**
 * Deletes a downloaded notification icon once its message is handled.
 */
public final class FileDeleter {

    public FileDeleter() {
    }

    public boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        boolean ok = !file.exists() || file.delete();
        Logger.debug("MSG", "delete " + path + ": " + ok);
        return ok;
    }
}
