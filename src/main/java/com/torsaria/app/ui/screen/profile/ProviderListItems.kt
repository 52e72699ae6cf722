/*
 * Renders one social login button for each lazy list item. The index picks a provider, the
 * provider picks its title, and a remembered ProviderClickAction passes clicks to onClick.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.torsaria.app.util.AssetsUtil

internal class ProviderListItems(
    private val providers: List<LoginProvider>,
    private val viewModel: ProviderViewModel,
    private val onClick: (LoginProvider) -> Unit) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int){

        // The index must lie within providers, or this access throws.
        val provider = providers[index]
        val title = when (provider) {
            LoginProvider.Facebook -> AssetsUtil.getString("")
            LoginProvider.Google -> AssetsUtil.getString("")
            LoginProvider.Line -> AssetsUtil.getString("")
            else -> ""
        }
        val icon = ""
        // Keyed on both values, so recomposition reuses the callback until onClick or the provider
        // changes.
        val clickAction = remember(onClick, provider) { ProviderClickAction(onClick, provider) }

        SocialLoginButton(
            icon = icon,
            text = title,
            onClick = clickAction)
    }
}
