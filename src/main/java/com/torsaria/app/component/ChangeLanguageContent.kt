package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.language.LanguageScreen

class ChangeLanguageContent(private val activity: ChangeLanguageActivity) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        // Once the chosen language's config has loaded, Home opens and this screen closes.
        val onChangeDone = remember(activity) { OpenHomeAction(activity) }
        LanguageScreen(modifier = modifier, onChangeDone = onChangeDone)
    }
}
