/*
 * Passes a successful OfferUserBean to the onSuccess lambda; onFailed drops the error message, so
 * a failure reaches no caller code at all.
 */
package com.torsaria.fenreria

import com.xb.xb_offerwall.bean.OfferUserBean
import com.xb.xb_offerwall.callback.OfferUserCallback

class OfferUserCallbackAdapter(val sdk: AdplatformSdk,
                               val onSuccess: (bean: OfferUserBean) -> Unit): OfferUserCallback {
    override fun onSuccess(offerUserBean: OfferUserBean) {
        "getOfferWallProgress-onSuccess=$offerUserBean"
        onSuccess.invoke(offerUserBean)
    }

    override fun onFailed(errorMag: String?) {
    }
}
