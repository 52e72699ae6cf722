/*
 * Builds the login provider list from the configured names. Names are matched case-insensitively
 * and kept in configuration order, and every provider is used when none match.
 */
package com.torsaria.app.ui.screen.profile

import androidx.lifecycle.ViewModel
import com.torsaria.authentication.AuthConfig

/**
 * 登录方法的 ViewModel
 */
internal class ProviderViewModel: ViewModel() {

    var providers: MutableList<LoginProvider> = ArrayList()

    init {
        val configs: List<String> = AuthConfig.stringItems

        for (config in configs) {
            val provider = LoginProvider.values()
                .firstOrNull{
                    // Unknown names are skipped, and a name repeated in the config adds its
                    // provider twice.
                    p -> p.providerName.equals(config, ignoreCase = true)}
            provider?.let {
                providers.add(it)
            }
        }

        if(providers.isEmpty()) {
            providers = LoginProvider.values().toMutableList()
        }
    }
}
