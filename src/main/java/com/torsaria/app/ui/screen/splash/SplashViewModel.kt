package com.torsaria.app.ui.screen.splash

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.repository.HomeRepository
import com.torsaria.authentication.TorsaRiaAuth
import kotlinx.coroutines.launch
import kotlinx.coroutines.o000ou1a3o000ou9e6u1a3

class SplashViewModel(
    val repository: HomeRepository,
) : ViewModel() {

    val isLoading = mutableStateOf(false)
    val isAgreed = mutableStateOf(false)
    val hasError = mutableStateOf(false)

    fun register(country: String?, city: String?) {
        val param = HashMap<String, String>()
        // Host is only sent alongside a country; without a country the map stays empty, and a null
        // city becomes an empty host.
        if (country != null) {
            param["country"] = country
            param["host"] = city ?: ""
        }

        // The launched coroutine is cancelled when this view model is cleared.
        viewModelScope.launch(o000ou1a3o000ou9e6u1a3.oOooOęoOooOၑę) {
            TorsaRiaAuth.getInstance().register(param) {
                onSuccess {

                }
                onFailure {

                }
            }
        }
    }
}
