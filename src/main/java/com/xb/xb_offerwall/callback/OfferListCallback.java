/*
 * Callback pair reporting either an OfferListBean on success or a failure message.
 */
package com.xb.xb_offerwall.callback;

import com.xb.xb_offerwall.bean.OfferListBean;

public interface OfferListCallback {
    void onSuccess(OfferListBean bean);
    void onFailed(String msg);
}
