/*
 * Forwards a successful OfferListBean to the onSuccess lambda; onFailed does nothing, so on
 * failure the caller's lambda is never invoked.
 */
package com.torsaria.fenreria

import com.xb.xb_offerwall.bean.OfferListBean
import com.xb.xb_offerwall.callback.OfferListCallback

class OfferListCallbackAdapter(val sdk: AdplatformSdk,
                               val onSuccess: (bean: OfferListBean) -> Unit): OfferListCallback {
    override fun onSuccess(offerListBean: OfferListBean) {
        "getOfferWallList-onSuccess=$offerListBean"
        onSuccess.invoke(offerListBean)
    }
    override fun onFailed(errorMag: String?) {
    }
}
