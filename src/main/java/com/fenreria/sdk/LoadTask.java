package com.fenreria.sdk;

import io.reactivex.disposables.Disposable;

/**
 * A running ad request; release() cancels it, so its callback never fires.
 */
public class LoadTask {
    public final Disposable observer;

    public LoadTask(Disposable observer) {
        this.observer = observer;
    }

    public void release() {
        observer.dispose();
    }
}
