package com.fenreria.sdk;

import io.reactivex.disposables.Disposable;

/** A running image load; cancel stops whichever step is still running. */
public class ImageLoadTask {
    public final Disposable disposable;

    public ImageLoadTask(Disposable disposable) {
        this.disposable = disposable;
    }

    public void cancel() {
        disposable.dispose();
    }
}
