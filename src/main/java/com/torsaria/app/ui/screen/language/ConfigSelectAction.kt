package com.torsaria.app.ui.screen.language

import com.torsaria.app.bean.ConfigBean

/**
 * Callback invoked with a [ConfigBean].
 *
 * Marks the [LanguageViewModel.loaded] flag as true and clears the loading flag.
 *
 * @property viewModel Reference to the [LanguageViewModel] instance.
 */
class ConfigSelectAction(private val viewModel: LanguageViewModel): (ConfigBean) -> Unit
{
    override fun invoke(it: ConfigBean)
    {
        // The ConfigBean argument is ignored; receiving it alone marks loaded and clears loading.
        viewModel.loaded.value = true
        viewModel.setLoading(false)
    }
}
