package com.torsaria.fenreria

class AdState {

    companion object {
        /**
         * A synchronized lazy, so only one AdState is created even on concurrent first access.
         */
        private val instanceLazy = lazy { AdState() }

        val instance: AdState
            get() = instanceLazy.value
    }

    // Number of consecutive failed loads, reset when an ad loads
    var retryCount = 0.0

    /**
     * The ad that AdRetryListener reloads. If it is null, nothing is reloaded.
     */
    var currentAd: BaseAd? = null
}
