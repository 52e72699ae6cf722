/*
 * Receives an AdModel from an RxJava stream, stores it on the VastRequest, notifies its listeners,
 * then clears its disposable.
 */
package com.fenreria.sdk;

public class ResultConsumer implements io.reactivex.functions.Consumer<AdModel> {
    public final VastRequest holder;

    public ResultConsumer(VastRequest holder) {
        this.holder = holder;
    }

    @Override
    public void accept(AdModel result) {
        holder.result = result;
        holder.notifyListeners();
        holder.disposable = null;
    }
}
