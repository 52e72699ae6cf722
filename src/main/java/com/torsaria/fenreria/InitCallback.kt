/*
 * Adapts offer wall status callbacks to two lambdas: onStatus, with any code, runs onFailure, and
 * onRetry runs onSuccess.
 */
package com.torsaria.fenreria

import com.xb.xb_offerwall.callback.StatusCallback

class InitCallback(
        val sdk: AdplatformSdk,
        val onSuccess: () -> Unit,
        val onFailure: () -> Unit
): StatusCallback {
    override fun onStatus(code: Int, message: String?) {
        onFailure.invoke()
    }

    override fun onRetry() {
        onSuccess.invoke()
    }
}
