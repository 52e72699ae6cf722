/*
 * Holds a VAST source with the requested width and height, plus a queue of callbacks waiting for
 * the parsed AdModel. load queues the caller and either answers at once from a stored result or
 * starts one background parse whose outcome is observed on the main thread. notifyListeners hands
 * the current result, possibly null, to each queued callback and removes it, so each callback is
 * called once per queueing.
 */
package com.fenreria.sdk;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VastRequest {
    public io.reactivex.disposables.Disposable disposable;

    public AdModel result;

    public List<VastCallback> listeners = new LinkedList<>();

    public int width;

    public int height;

    public String source;

    /**
     * Removing each callback right after calling it means a later notification does not repeat it.
     * The null check leaves ad unchanged, so result is passed as is.
     */
    public final void notifyListeners() {
        AdModel ad = this.result;
        if (!(ad != null)) {
            ad = null;
        }

        Iterator<VastCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            VastCallback next = it.next();
            next.onResult(ad);
            it.remove();
        }

    }

    public VastRequest(String str, int i, int i2) {
        this.width = i;
        this.height = i2;
        this.source = str;
    }

    /**
     * Hands callback the parsed model (null when the source fails to parse); the source is parsed
     * once, off the main thread, while no model is held.
     */
    public final void load(VastCallback callback) {
        listeners.add(callback);
        // With a result already stored, the new callback runs immediately on the calling thread,
        // together with any others still queued.
        if (result != null) {
            notifyListeners();
        } else if (disposable == null) {
            disposable = io.reactivex.Observable.create(new VastParser(this))
                    .subscribeOn(AppSchedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(this), new RewardErrorHandler(this));
        }
    }

    /**
     * Static entry that delivers the current result to every queued callback.
     */
    public static void dispatch(VastRequest event) {
        event.notifyListeners();
    }

    public interface VastCallback {
        void onResult(AdModel ad);
    }
}
