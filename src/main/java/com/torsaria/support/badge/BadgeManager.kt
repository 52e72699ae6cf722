package com.torsaria.support.badge

import android.content.Intent

/**
 * Holds the app's badge updater. The default one sends the launchers' badge-count broadcast for
 * the app's launcher activity.
 */
class BadgeManager {
    companion object {
        val instance: BadgeManager by lazy { BadgeManager() }
    }

    val badgeCounter: BadgeUpdater? = BadgeUpdater { context, count ->
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return@BadgeUpdater
        context.sendBroadcast(
            Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.packageName)
                .putExtra("badge_count_class_name", launcher.className)
        )
    }
}
