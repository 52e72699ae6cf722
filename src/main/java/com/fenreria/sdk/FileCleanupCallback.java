package com.fenreria.sdk;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of a media download: owner is the VideoAdItemHolder, url the media and filePath
 * its partial download.
 */
public final class FileCleanupCallback implements Consumer {
    public final Object owner;
    public final Object url;
    public final Object filePath;

    public FileCleanupCallback(Object owner, Object url, Object path) {
        this.owner = owner;
        this.url = url;
        this.filePath = path;
    }

    /**
     * After an error the partial file at the path is deleted, so it is never taken as cached, and
     * then the failure is reported.
     */
    @Override
    public void accept(Object err) {
        VideoAdItemHolder holder = (VideoAdItemHolder) owner;
        String url = (String) this.url;
        String path = (String) filePath;
        Throwable err1 = (Throwable) err;
        err1.getMessage();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        holder.onFileFailed(url);
    }
}
