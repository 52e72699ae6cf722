package com.fenreria.sdk;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

/** Shows the image in the request's view, if it is still there, and tells the listener. */
public class LoadSuccessConsumer<T> implements Consumer<T> {
    public final ImageDiskCache<T> request;

    public LoadSuccessConsumer(ImageDiskCache<T> request) {
        this.request = request;
    }

    @Override
    public void accept(T image) {
        ImageView view = request.imageView != null ? request.imageView.get() : null;
        if (view != null) {
            request.loader.setImage(view, image);
        }
        Callback<T> callback = request.callback != null ? request.callback.get() : null;
        if (callback != null) {
            callback.onResult(image);
            callback.onFinished();
        }
    }
}
