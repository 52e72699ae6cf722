/*
 * Receives the File produced by a media download and reports it to the owning VideoAdItemHolder:
 * onFileCached with its absolute path if the file exists, otherwise onFileFailed.
 */
package com.fenreria.sdk;

import java.io.File;

import io.reactivex.functions.Consumer;

public class CachedFileConsumer implements Consumer {
    public final VideoAdItemHolder owner;
    public final String url;

    public CachedFileConsumer(VideoAdItemHolder owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void accept(Object dataObj) {
        File data = (File) dataObj;
        if (data.exists()) {
            owner.onFileCached(url, data.getAbsolutePath());
        } else {
            owner.onFileFailed(url);
        }
    }
}
