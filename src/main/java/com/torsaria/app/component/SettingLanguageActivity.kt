/*
 * Hosts the language settings screen: onCreate sets Compose content that passes this activity to
 * LanguageScreenContent inside ComposeContent.
 */
package com.torsaria.app.component

import android.os.Bundle
import androidx.activity.compose.setContent

class SettingLanguageActivity : SettingLanguageActivityBase(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeContent {
                LanguageScreenContent(this@SettingLanguageActivity)(it)
            }
        }
    }
}
