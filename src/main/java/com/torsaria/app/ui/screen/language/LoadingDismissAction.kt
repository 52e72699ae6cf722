package com.torsaria.app.ui.screen.language

/**
 * Invocation sets the ViewModel loading flag to false.
 *
 * @property viewModel Reference to the [LanguageViewModel] instance.
 */
class LoadingDismissAction(private val viewModel: LanguageViewModel): () -> Unit
{
    override fun invoke()
    {
        // Clears only loading; loaded stays unchanged, unlike ConfigSelectAction.
        viewModel.setLoading(false)
    }
}
