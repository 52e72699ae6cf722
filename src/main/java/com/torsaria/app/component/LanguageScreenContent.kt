/*
 * Compose content for the language settings screen: it passes the modifier to LanguageScreen, with
 * back finishing the activity and selection going to LanguageSelectionHandler.
 */
package com.torsaria.app.component

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.language.LanguageScreen

class LanguageScreenContent(
    private val activity: SettingLanguageActivity
) {
    @ExperimentalAnimationApi
    @Composable
    operator fun invoke(paddingValues: Modifier) {
        // Callbacks are remembered per activity so recomposition keeps the same instances
        val onBackClick = remember(activity) { FinishLanguageAction(activity) }
        val onItemClick = remember(activity) { LanguageSelectionHandler(activity) }
        // The paddingValues parameter is a Modifier and is passed through unchanged as the
        // screen's modifier.
        LanguageScreen(
            modifier = paddingValues,
            onBackPressed = onBackClick,
            onSelect = onItemClick
        )
    }
}
