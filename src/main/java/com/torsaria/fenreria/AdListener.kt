/*
 * Supplies ad lifecycle callbacks as open methods that do nothing by default, so a subclass
 * overrides only the events it handles.
 */
package com.torsaria.fenreria

open class AdListener {
    // Throws unless overridden.
    open fun onAdLoaded() {
        throw NullPointerException()
    }

    open fun onAdLoadFailed() {
    }

    open fun onAdShowed() {
    }

    open fun onAdShowError(errorMig: String?) {
    }

    open fun onAdRewarded() {
    }

    open fun onAdClosed() {
    }

    open fun onAdDismissed() {
    }

    open fun onAdClick() {
    }
}
