/*
 * Stores the device locale's language and country codes in AuthConfig, and uses an empty string
 * for either lookup that throws.
 */
package com.torsaria.authentication

import android.content.Context

internal fun initLocale(context: Context) {
    AuthConfig.deviceLanguage = try {
        context.resources.configuration.locale.language
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    AuthConfig.deviceCountry = try {
        context.resources.configuration.locale.country
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
