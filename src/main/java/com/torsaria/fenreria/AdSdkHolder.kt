package com.torsaria.fenreria

class AdSdkHolder {
    companion object {
        /**
         * A synchronized lazy, creating at most one AdSdkHolder on first access.
         */
        private val lazyInstance by lazy { AdSdkHolder() }
    }
}
