/*
 * Exposes one lazily created, shared AdSdkHolder instance; the class itself declares no state.
 */
package com.torsaria.fenreria

class AdSdkHolder {
    companion object {
        val instance by lazy { AdSdkHolder() }
    }
}
