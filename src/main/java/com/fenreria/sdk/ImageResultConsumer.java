/*
 * Callback adapter keyed on one target object whose type depends on the method called. accept
 * delivers a loaded image result to an ImageDiskCache's view and result callback. Both are held
 * through weak references, so either may already be gone and is then skipped. then counts down a
 * CountDownLatch target when a task completes, releasing a thread that waits on it.
 */
package com.fenreria.sdk;

import android.widget.ImageView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public final class ImageResultConsumer implements Consumer,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119, Continuation  {

    public final Object target;

    public ImageResultConsumer(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ImageDiskCache imageDiskCache = (ImageDiskCache) target;
        WeakReference weakReference = imageDiskCache.imageView;
        ImageView view = null;
        if (weakReference != null) {
            view = (ImageView) weakReference.get();
        }
        // The view is shown the result only if it has not been collected; the callback below is
        // still notified either way.
        if (view != null) {
            imageDiskCache.imageLoader.display(view, o);
        }
        WeakReference callbackWeakRef = imageDiskCache.callback;
        if (callbackWeakRef != null) {
            ResultCallback callback = (ResultCallback) callbackWeakRef.get();
            if (callback != null) {
                callback.onResult(o);
            }
        }
    }

    @Override
    public void invoke(Object o) {
        com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 event = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.target;
        ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) o).o000ơo000ࠦơ(event);
    }

    @Override
    public Object then(Task task) {
        // The target must be a CountDownLatch here; the task's outcome is not inspected, so
        // success and failure both count down.
        final CountDownLatch counter = (CountDownLatch) ImageResultConsumer.this.target;
        ExecutorService executorService = com.google.firebase.crashlytics.internal.common.OoooOu19fOoooOu2e1u19f.oOooOęoOooOၑę;
        counter.countDown();
        // Returning null gives the continuation's next task a null result.
        return null;
    }
}
