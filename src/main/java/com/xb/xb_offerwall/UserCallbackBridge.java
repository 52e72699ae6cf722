/*
 * Turns the raw useroffer_info reply into an OfferUserBean for the callback held through a soft
 * reference. After that callback is collected, replies of either kind are dropped.
 */
package com.xb.xb_offerwall;

import com.xb.xb_offerwall.bean.OfferUserBean;
import com.xb.xb_offerwall.callback.OfferUserCallback;
import com.xb.xb_offerwall.net.ResponseParser;
import com.xb.xb_offerwall.net.ResultCallback;

import java.lang.ref.SoftReference;

/**
 * Parses the useroffer_info answer and hands it to the callback while the reference holds it.
 */
public class UserCallbackBridge implements ResultCallback<String> {
    public final OfferwallSdk sdk;
    public final SoftReference<OfferUserCallback> ref;

    public UserCallbackBridge(OfferwallSdk sdk, SoftReference<OfferUserCallback> ref) {
        this.sdk = sdk;
        this.ref = ref;
    }

    @Override
    public void onSuccess(String data) {
        // Read once into a local, so a collection between the check and the call cannot null it.
        OfferUserCallback callback = ref.get();
        if (callback == null) return;
        OfferUserBean bean;
        try {
            bean = ResponseParser.GSON.fromJson(data, OfferUserBean.class);
        } catch (Exception e) {
            // Malformed JSON becomes an onFailed call carrying the exception's message, instead of
            // an onSuccess.
            callback.onFailed(e.getMessage());
            return;
        }
        callback.onSuccess(bean);
    }

    @Override
    public void onFailed(String errorMsg) {
        OfferUserCallback callback = ref.get();
        if (callback != null) callback.onFailed(errorMsg);
    }
}
