/*
 * Turns the raw list reply into an OfferListBean and passes it to the callback held through a soft
 * reference. Once that callback is cleared, both success and failure are dropped.
 */
package com.xb.xb_offerwall;

import com.xb.xb_offerwall.bean.OfferListBean;
import com.xb.xb_offerwall.callback.OfferListCallback;
import com.xb.xb_offerwall.net.ResponseParser;
import com.xb.xb_offerwall.net.ResultCallback;

import java.lang.ref.SoftReference;

/**
 * Parses the list answer and hands it to the callback while the reference holds it.
 */
public class ListCallbackBridge implements ResultCallback<String> {
    public final OfferwallSdk sdk;
    public final SoftReference<OfferListCallback> ref;

    public ListCallbackBridge(OfferwallSdk sdk, SoftReference<OfferListCallback> ref) {
        this.sdk = sdk;
        this.ref = ref;
    }

    @Override
    public void onSuccess(String data) {
        OfferListCallback callback = ref.get();
        // The callback is fetched once per reply, so it cannot vanish between the check and the
        // call.
        if (callback == null) return;
        OfferListBean bean;
        try {
            bean = ResponseParser.GSON.fromJson(data, OfferListBean.class);
        } catch (Exception e) {
            // A reply Gson cannot parse is reported as a failure with the exception's message.
            callback.onFailed(e.getMessage());
            return;
        }
        callback.onSuccess(bean);
    }

    @Override
    public void onFailed(String errorMsg) {
        OfferListCallback callback = ref.get();
        if (callback != null) callback.onFailed(errorMsg);
    }
}
