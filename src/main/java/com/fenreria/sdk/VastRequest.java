package com.fenreria.sdk;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VastRequest {
    public io.reactivex.disposables.oOooou11aoOooou44eu11a disposable;

    public AdModel result;

    public List<VastCallback> listeners = new LinkedList<>();

    public int width;

    public int height;

    public String source;

    /**
     * Each callback gets the current result, possibly null, and is then removed. A later call
     * reaches only callbacks added since.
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

    public static void dispatch(VastRequest event) {
        event.notifyListeners();
    }

    public interface VastCallback {
        void onResult(AdModel ad);
    }
}
