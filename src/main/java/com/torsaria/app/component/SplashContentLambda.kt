/*
 * Composes the splash as a full-size Box. The Box holds SplashScreen and, when present, the
 * activity's rootLayout, which is the same FrameLayout the splash ad is shown in. That view is
 * embedded on top, so the ad appears over the screen. Both SplashScreen outcomes end in
 * activity.onSplashDone.
 */
package com.torsaria.app.component

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.torsaria.app.ui.screen.splash.SplashScreen
import com.torsaria.authentication.AuthConfig

internal class SplashContentLambda(
    private val activity: SplashActivity
) {
    @Composable
    operator fun invoke(modifier: Modifier): Unit {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Only SplashScreen gets the incoming padding, while the Box and the embedded view
            // fill the whole screen.
            val paddingModifier: Modifier = modifier
            // onSplashDone gets true when the splash finishes normally with no stored language, and
            // false on error.
            val onSplashFinished: () -> Unit = {
                val initialState = SplashActivity.INITIAL_STATE
                activity.onSplashDone(AuthConfig.manualLanguage.isBlank())
            }
            // Errors always pass false, whatever language is stored.
            val onError: () -> Unit = {
                val initialState = SplashActivity.INITIAL_STATE
                activity.onSplashDone(false)
            }
            SplashScreen(
                modifier = paddingModifier,
                onError = onError,
                onLoading = onSplashFinished
            )
            val rootContainer: FrameLayout? = activity.rootLayout
            if (rootContainer != null) {
                // It is declared after SplashScreen, so it draws above it. Its factory returns the
                // activity's existing view instead of creating a new one.
                AndroidView(
                    factory = {
                        rootContainer
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
