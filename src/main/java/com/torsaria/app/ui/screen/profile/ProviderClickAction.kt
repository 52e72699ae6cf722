/*
 * Binds one provider to a click handler as a no-argument callback.
 */
package com.torsaria.app.ui.screen.profile

internal class ProviderClickAction(private val onClick: (LoginProvider) -> Unit,
                                   private val provider: LoginProvider) : () -> Unit {

    override fun invoke() {
        onClick(provider)
    }
}
