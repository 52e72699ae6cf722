/*
 * Callbacks that the retry listeners invoke through AdManager's soft reference.
 */
package com.torsaria.fenreria

interface AdEventListener {
    fun onAdLoaded(adSource: String)

    fun onAdDisplayed()

    fun onAdFailed()

    fun onAdClicked()
    fun onAdClosed()
}
