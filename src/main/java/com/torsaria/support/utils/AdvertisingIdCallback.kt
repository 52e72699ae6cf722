/*
 * Adapts a Guava future callback into two lambdas: a completed advertising-ID lookup passes its ID
 * on, and a failed one logs the error and runs the fallback.
 */
package com.torsaria.support.utils

import androidx.ads.identifier.AdvertisingIdInfo
import com.google.common.util.concurrent.FutureCallback

class AdvertisingIdCallback(
    private val successCallback: (String) -> Unit,
    private val fallbackCallback: () -> Unit
) : FutureCallback<AdvertisingIdInfo?> {

    override fun onFailure(t: Throwable) {
        t.printStackTrace()
        fallbackCallback()
    }

    override fun onSuccess(result: AdvertisingIdInfo?) {
        // A null result or a null ID reaches the success lambda as an empty string.
        val google_id = result?.id ?: ""
        val providerPackageName = result?.providerPackageName
        val isIsLAT = result?.isLimitAdTrackingEnabled

        successCallback(google_id)
    }
}
