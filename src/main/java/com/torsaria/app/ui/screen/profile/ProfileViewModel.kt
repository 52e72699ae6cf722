/*
 * Keeps the profile screen's entry and view state in Compose state and starts loading both when
 * the view model is created.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.EntryBean
import com.torsaria.app.repository.ProfileRepository
import kotlinx.coroutines.launch

class ProfileViewModel(
    internal val repository: ProfileRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    internal val _entry = mutableStateOf(EntryBean())
    /**
     * neverEqualPolicy notifies readers on every assignment, even when the new state equals the
     * old one.
     */
    internal val _viewState = mutableStateOf(ProfileViewState(), neverEqualPolicy())

    init {
        // The two loads run as separate coroutines in viewModelScope, so neither waits for the
        // other.
        viewModelScope.launch { this@ProfileViewModel.getProfileEntry() }
        viewModelScope.launch { this@ProfileViewModel.getOfferInfo() }
    }

    val entry: EntryBean
        get() = _entry.value

    val viewState: ProfileViewState
        get() = _viewState.value
}
