package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

/** Neither the cache nor the network gave an image: the listener only hears that the load ended. */
public class LoadErrorConsumer implements Consumer<Throwable> {
    public final ImageDiskCache<?> request;

    public LoadErrorConsumer(ImageDiskCache<?> request) {
        this.request = request;
    }

    @Override
    public void accept(Throwable error) {
        Callback<?> callback = request.callback != null ? request.callback.get() : null;
        if (callback != null) {
            callback.onFinished();
        }
    }
}
