package com.fenreria.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.util.Random

object NetworkUtils : kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors<Any> {

    @Suppress("ServiceCast")
    @JvmStatic
    fun getNetworkType(context: Context): String {
        // A value of 0 stays in place when there is no active network, when the network is neither
        // Wi-Fi nor mobile, or when there is no TelephonyManager; in all these cases the method
        // returns "".
        var networkType = 0
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        if (ni != null) {
            val type = ni.type
            if (type == ConnectivityManager.TYPE_WIFI) {
                // network type wifi
                networkType = 2
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // mobile network
                val subtype = ni.subtype
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (tm != null) {
                    // Only UMTS without roaming counts as "3G". Every other mobile subtype, and
                    // UMTS while roaming, is reported as "2G/4G".
                    if (subtype == TelephonyManager.NETWORK_TYPE_UMTS && !tm.isNetworkRoaming)
                    // network type 3g
                        networkType = 3
                    else
                    // network type 2g/4g
                        networkType = 4
                }
            }
        }
        return when (networkType) {
            2 -> "wifi"
            3 -> "3G"
            4 -> "2G/4G"
            else -> ""
        }
    }

    override fun getNeighbors(o: Any): Iterable<*> {
        return kotlin.sequences.O0oOou173O0oOou9c8u173.`OooOoƛOooOo߰ƛ`(
            kotlin.sequences.O0oOou173O0oOou9c8u173.`o00Ooƨo00Oo٨ƨ`(
                kotlin.collections.Oo0Oou183Oo0Ooude6u183.`o0OOoƷo0OOoݡƷ`(
                    (o as kotlin.reflect.jvm.internal.impl.descriptors.O000ou160O000ou357u160).`O0OOoŨO0OOoચŨ`().`oOOooşoOOooವş`()
                ),
                kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.O0oo0u174O0oo0u1009u174.`Ooo0OƗOoo0OઘƗ`
            )
        )
    }

    @JvmStatic
    fun randomString(len: Int): String {
        val rand = Random()
        val sb = StringBuffer()
        for (i in 0 until len) {
            // The bound 62 is the alphabet length (26 + 26 + 10), so nextInt always gives a valid
            // index. If the alphabet changes, the bound must change with it. A len of 0 or less
            // returns "".
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".get(rand.nextInt(62)))
        }
        return sb.toString()
    }
}
