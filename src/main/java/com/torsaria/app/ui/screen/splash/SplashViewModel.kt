/*
 * Runs the splash screen's device registration and exposes loading, agreement and error flags as
 * Compose state for the UI. register builds a parameter map and calls the auth SDK's register on
 * the IO dispatcher. On success it hands off to registerLaunchCoroutine, and on failure it sets
 * hasError.
 */
package com.torsaria.app.ui.screen.splash

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.repository.HomeRepository
import com.torsaria.authentication.AuthSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashViewModel(
    val repository: HomeRepository,
) : ViewModel() {

    val isLoading = mutableStateOf(false)
    val isAgreed = mutableStateOf(false)
    val hasError = mutableStateOf(false)

    fun register(country: String?, city: String?) {
        val param = HashMap<String, String>()
        // The map stays empty when country is null, even if city is given; a country with a null
        // city sends host as an empty string.
        if (country != null) {
            param["country"] = country
            param["host"] = city ?: ""
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Once the device is registered the config loads, which moves the splash on; a failed
            // registration moves it on as an error.
            AuthSdk.getInstance().register(param) {
                onSuccess {
                    registerLaunchCoroutine(this@SplashViewModel)
                }
                onFailure {
                    hasError.value = true
                }
            }
        }
    }
}
