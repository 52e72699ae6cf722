package com.fenreria.sdk;

import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.h.ad;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Fields are typed Object because the same class serves two callback kinds, each casting them
 * differently.
 */
public final class FileCleanupCallback implements Consumer, com.applovin.exoplayer2.l.p.a {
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

    @Override
    public void invoke(Object data) {
        com.applovin.exoplayer2.a.a.Ooo0OƗOoo0OઘƗ((b.a) owner, (ad) url,
                (com.applovin.exoplayer2.j.h) filePath, (b) data);
    }
}
