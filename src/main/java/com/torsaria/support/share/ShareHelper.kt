/*
 * Helps send plain text to a chosen messaging app. It maps a ShareTarget to an Android package
 * name, checks whether that package is installed and starts an ACTION_SEND intent aimed at it. A
 * single instance is reached through Holder.
 */
package com.torsaria.support.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.torsaria.support.SupportConfig

class ShareHelper private constructor() {

    /**
     * Returns an empty string for targets with no mapped package, for example Line or System.
     */
    fun getPackageName(target: ShareTarget): String {
        return when (target) {
            ShareTarget.WhatsApp -> "com.whatsapp"
            ShareTarget.Messenger -> "com.facebook.orca"
            ShareTarget.Facebook -> "com.facebook.katana"
            ShareTarget.Telegram -> "org.telegram.messenger"
            ShareTarget.Instagram -> "com.instagram.android"
            else -> ""
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun isAppInstalled(context: Context, target: ShareTarget): Boolean {
        val targetPackage = getPackageName(target)

        // Reads the package list through SupportConfig's stored context, not the context argument.
        // An installed app counts only if its package name equals the mapped name exactly.
        return SupportConfig.instance.mContext.packageManager.getInstalledPackages(0).any {
            it.packageName == targetPackage
        }
    }


    /**
     * Returns false instead of throwing when startActivity fails, such as when no activity in that
     * package handles ACTION_SEND.
     */
    fun sendTextToPackage(context: Context, text: String, targetPackage: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                `package` = targetPackage
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
                // NEW_TASK is needed so that a non-Activity context, such as the application
                // context, can start the activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    // Holds the single shared instance
    object Holder {
        /**
         * The constructor is private, so callers reach the helper through
         * ShareHelper.Holder.instance.
         */
        @JvmField
        val instance = ShareHelper()
    }
}
