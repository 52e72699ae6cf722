/*
 * Requests the repository config in the view model's scope and sets isLoading to true once it
 * succeeds.
 */
package com.torsaria.app.ui.screen.splash

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun registerLaunchCoroutine(viewModel: SplashViewModel) {
    // viewModelScope cancels this coroutine when the view model is cleared.
    viewModel.viewModelScope.launch {
        viewModel.repository.getConfig {
            onSuccess { viewModel.isLoading.value = true }
        }
    }
}
