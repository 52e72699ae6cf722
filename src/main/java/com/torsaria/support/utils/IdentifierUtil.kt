/*
 * Fetches the Google advertising ID inside a coroutine on the IO dispatcher and reports it through
 * callbacks. It first tries the AndroidX advertising ID client, whose future result goes through
 * AdvertisingIdCallback. A failed lookup, or a missing provider, runs a fallback that binds to the
 * Play services identifier service and reads the ID with a raw binder transaction. Both paths end
 * in onSuccess, and exception messages that escape the fallback go to onError.
 */
package com.torsaria.support.utils

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import androidx.ads.identifier.AdvertisingIdClient
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch

object IdentifierUtil {

    /**
     * onError fires when an exception escapes in this coroutine, or when the fallback fails on
     * the future's executor.
     */
    fun getGAID(context: Context, onError: (String?) -> Unit, onSuccess: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val successCallback: (String) -> Unit = {
                    onSuccess(it)
                }
                // Asks the Play services identifier service directly over its binder interface
                val fallbackCallback: () -> Unit = {
                    val gaid: String = if (Looper.getMainLooper() == Looper.myLooper()) {
                        "Cannot call in the main thread, You must call in the other thread"
                    } else {
                        // Throws when the Play Store is not installed
                        context.packageManager.getPackageInfo("com.android.vending", 0)
                        // On the main thread the branch above passes a message text, not an ID, to
                        // onSuccess, and when binding fails below it passes an empty string.
                        val connection = AdIdServiceConnection()
                        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                        intent.setPackage("com.google.android.gms")
                        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                            try {
                                // The connection object is single use, so a second read through it
                                // throws.
                                if (connection.consumed) {
                                    throw IllegalStateException()
                                }
                                connection.consumed = true
                                val binder = connection.binderQueue.take()
                                val data = Parcel.obtain()
                                val reply = Parcel.obtain()
                                try {
                                    // The request carries the service's interface token and
                                    // transaction code 1. readException rethrows any exception the
                                    // service sends back, and a null string reply throws at the
                                    // non-null assertion.
                                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                                    binder.transact(1, data, reply, 0)
                                    reply.readException()
                                    reply.readString()!!
                                } finally {
                                    // Both parcels go back to the pool even when the transaction
                                    // throws.
                                    reply.recycle()
                                    data.recycle()
                                }
                            } finally {
                                // Unbinding in finally releases the service whether or not reading
                                // the ID succeeded.
                                context.unbindService(connection)
                            }
                        } else {
                            ""
                        }
                    }
                    onSuccess(gaid)
                }

                try {
                    if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {

                        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        // Either callback may run on an IO thread rather than in the coroutine.
                        Futures.addCallback(
                            info, AdvertisingIdCallback(successCallback) {
                                try {
                                    fallbackCallback()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    onError(e.message)
                                }
                            },
                            Dispatchers.IO.asExecutor()
                        )
                    } else {
                        fallbackCallback()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // If the fallback call in the else branch above throws, it runs here a second
                    // time, and if that also throws, the outer catch reports the error through
                    // onError.
                    fallbackCallback()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onError(e.message)
            }
        }
    }
}
