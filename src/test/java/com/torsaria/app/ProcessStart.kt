package com.torsaria.app

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The host's part of a start from the launcher: Android creates every provider the app's manifest declares
 * when the process starts, before any activity, where Robolectric creates one only when it is asked for.
 * Returns the LAUNCHER intent.
 */
object ProcessStart {
    fun launcher(): Intent {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }
}
