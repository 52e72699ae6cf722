/*
 * Serializes batches of stats to JSON with Gson and sends them through one lazily created
 * ReportRepository on IO coroutines. Failed sends are retried with growing delays. The report and
 * reportBatch calls return at once, because sending runs in a launched coroutine. As a result,
 * callers never learn whether a send succeeded.
 */
package com.torsaria.report

import com.torsaria.report.net.ReportRepository
import com.torsaria.report.stat.PackageStat
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object StatsReport {
    val instance get() = this
    private val clientLazy = lazy { ReportRepository() }

    /**
     * Suspends until ReportRepository runs either the success or the failure callback; if neither runs,
     * the caller waits forever.
     */
    private suspend fun sendJson(data: String): Boolean = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // The repository is built on the first send and reused after that.
            val client = clientLazy.value
            client.report(
                data,
                {
                    continuation.resume(true)
                },
                {
                    continuation.resume(false)
                }
            )
        }
    }

    fun reportBatch(data: ArrayList<Any>) {
        var retryTime = 0.0
        val stat = PackageStat(stats = data)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The JSON is built once and the same string is resent on every retry.
                val json = Gson().toJson(stat)
                var success = sendJson(json)
                // Retry with exponential backoff, at most three times
                while (!success) {
                    retryTime++
                    val delay = TimeUnit.SECONDS.toMillis(2.0.pow(retryTime + 1).toLong())
                    // retryTime 1, 2 and 3 give waits of 2^2, 2^3 and 2^4 seconds (4, 8 and 16 s).
                    // At retryTime 4 the loop exits, which gives up to four sends in total.
                    if (retryTime > 3) {
                        break
                    }
                    delay(delay)
                    success = sendJson(json)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun report(data: Any) {
        // A single item is sent as its own one-element batch. It does not go through StatBuffer.
        val list = ArrayList<Any>().apply { add(data) }
        reportBatch(list)
    }

}
