/*
 * Keeps Compose state flags for fetching the config through HomeRepository. getConfig runs in
 * viewModelScope, so the request is bound to this ViewModel's lifetime.
 */
package com.torsaria.app.ui.screen.language

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.repository.HomeRepository
import kotlinx.coroutines.launch

class LanguageViewModel constructor(
    val repository: HomeRepository,
) : ViewModel() {
    val loaded = mutableStateOf(false)
    /**
     * Written through setLoading so that the outcome actions holding this ViewModel can change it.
     */
    val loading = mutableStateOf(false)

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * Loading is set before the request; the outcome goes to ConfigSelectAction or
     * LoadingDismissAction, each holding this ViewModel.
     */
    fun getConfig() {
        viewModelScope.launch {
            setLoading(true)
            repository.getConfig {
                onSuccess(ConfigSelectAction(this@LanguageViewModel))
                onFailure(LoadingDismissAction(this@LanguageViewModel))
            }
        }
    }
}
