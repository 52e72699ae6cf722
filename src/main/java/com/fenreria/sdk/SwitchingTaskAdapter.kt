/*
 * Serves as one callback object for several unrelated interfaces, with the constructor's `value`
 * holding the target that each method casts to its own expected type, so a mismatched `value`
 * fails with a cast error. `accept` ends a pending native-ad timeout, `invoke` and the display
 * callback update player-side objects, and `execute` runs inside a synchronization guard. `apply`
 * is split by `kind`: 0 turns an HTTP reply into a file-writing source, and any other value sends
 * a gzip-compressed JSON POST for a transport backend and reduces the outcome, including network
 * failures, to a status, an optional redirect URL and a number parsed from the reply body.
 */
package com.fenreria.sdk

import android.view.Display
import com.fenreria.sdk.core.AdCore
import com.fenreria.sdk.nativead.NativeAdError
import com.fenreria.sdk.nativead.NativeAdLoader
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class SwitchingTaskAdapter(@JvmField val value: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Consumer<Any>,
    io.reactivex.functions.Function<Any, Any>,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any>,
    com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119<Any>,
    com.google.android.exoplayer2.source.OoOoOu193OoOoOuca2u193.oOooOu119oOooOu1051u119,
    com.google.android.exoplayer2.video.O0Ooou16bO0Ooou6d0u16b.oOooou11aoOooou44eu11a.oOooOu119oOooOu1051u119 {

    /**
     * Only the first call while `timeoutPending` is set does anything, because the flag is cleared
     * before any other step and later emissions then find it false. The listener hears TIMEOUT
     * only when the ad is not already active.
     */
    override fun accept(o: Any) {
        val ad = value as NativeAdLoader

        val t = o as Long
        if (ad.timeoutPending) {
            ad.timeoutPending = false
            ad.timeoutDisposable = null
            AdCore.Registry.instance.readyCallbacks.remove(ad.readyCallback)
            ad.cancelTimeout()
            if (!ad.isActive()) {
                val error = NativeAdError.TIMEOUT
                ad.listener?.onAdError(ad, error)
            }
        }
    }

    @Throws(IOException::class)
    override fun apply(o: Any): Any {
        // `kind` is read only here; 0 expects `value` to be a URL string and `o` an HTTP reply.
        if (kind == 0) {
            val url = value as String
            val reply = o as HttpClient.Response
            // Only status 200 reads the body, which is passed with the URL to `FileWriteSource`.
            // Any other status takes the else branch and never touches the stream.
            if (reply.statusCode == 200) {
                val stream = reply.body as InputStream
                return io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119(FileWriteSource(url, stream))
                    .`O000oŠO000o͗Š`(io.reactivex.schedulers.oOooOu119oOooOu1051u119.`oOoOŞoOoO๓Ş`)
                    .`O00ooťO00ooӂť`()
            } else {
                return io.reactivex.oOooou11aoOooou44eu11a.`oOOooşoOOooವş`<Any>()
            }
        } else {
            // Any `kind` other than 0 lands here, so `value` must then be a `CctTransportBackend`.
            val backend = value as CctTransportBackend
            val request = o as CctTransportBackend.HttpRequest

            kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0OooūO0Oooېū`("CctTransportBackend", "Making request to: %s", request.url)

            val url = request.url
            val connection = url.openConnection() as HttpURLConnection
            // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
            // backend.
            connection.connectTimeout = 30000
            connection.readTimeout = backend.readTimeout
            connection.doOutput = true
            // Redirects are not followed automatically, so 301, 302 and 307 reach the check
            // further down and are returned with their Location URL.
            connection.instanceFollowRedirects = false
            connection.requestMethod = "POST"
            connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"))
            // The body is written through a GZIPOutputStream, so this header must match it.
            // Accept-Encoding pairs with the conditional GZIPInputStream used on the reply.
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            val apiKey = request.apiKey
            // The key header is sent only when the request carries a non-null key.
            apiKey?.let {
                connection.setRequestProperty("X-Goog-Api-Key", it)
            }

            try {
                // Closing the gzip stream inside `use` writes its trailer before the connection
                // stream closes. The body must be complete before `responseCode` is read.
                connection.outputStream.use { outputStream ->
                    val stream = GZIPOutputStream(outputStream)
                    stream.use { gzipOutputStream ->
                        (backend.dataEncoder as com.google.firebase.encoders.json.oOOoou15foOOooucb5u15f)
                            .`oOooOęoOooOၑę`(request.requestBody, BufferedWriter(OutputStreamWriter(gzipOutputStream)))
                    }
                }
            } catch (e: ConnectException) {
                // ConnectException and UnknownHostException subclass IOException, so they must be
                // caught before it. Both become a synthetic 500 with no redirect and 0 as the
                // third field.
                kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")
                return CctTransportBackend.HttpResponse(500, null, 0)
            } catch (e: UnknownHostException) {
                kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")
                return CctTransportBackend.HttpResponse(500, null, 0)
            } catch (e: EncodingException) {
                // Encoding failures and other I/O errors become a synthetic 400 instead of
                // propagating.
                kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")
                return CctTransportBackend.HttpResponse(400, null, 0)
            } catch (e: IOException) {
                kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")
                return CctTransportBackend.HttpResponse(400, null, 0)
            }

            // Reading the response code sends the request and blocks until the server answers or
            // the read timeout expires.
            val responseCode = connection.responseCode
            kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")
            connection.getHeaderField("Content-Type")
            kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")
            connection.getHeaderField("Content-Encoding")
            kotlin.jvm.internal.Ooo00u195Ooo00ue0au195.`O0oO0űO0oO0ƙű`("CctTransportBackend")

            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                val redirect = connection.getHeaderField("Location")
                return CctTransportBackend.HttpResponse(responseCode, URL(redirect), 0)
            }

            // Any status other than 200 that is not a handled redirect is returned as-is, and its
            // body is never read.
            if (responseCode != 200) {
                return CctTransportBackend.HttpResponse(responseCode, null, 0)
            }

            val inputStream = connection.inputStream
            return inputStream.use {
                // The stream is decompressed only when the server labels it gzip; otherwise the
                // raw stream is parsed.
                val randomString = if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(it) else it
                randomString.use { stream ->
                    val next = (com.google.android.datatransport.cct.internal.OOOou17aOOOou585u17a
                        .`oOooOęoOooOၑę`(BufferedReader(InputStreamReader(stream)))
                            as com.google.android.datatransport.cct.internal.O0oO0u171O0oO0u199u171).`oOooOęoOooOၑę`
                    CctTransportBackend.HttpResponse(responseCode, null, next)
                }
            }
        }
    }

    /**
     * The received object is passed one field of the state held in `value`.
     */
    override fun invoke(o: Any) {
        val state = value as com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b
        (o as com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e)
            .`O0o00ŬO0o00̹Ŭ`(state.`OoO0oƋOoO0oǯƋ`)
    }

    override fun `oOooOęoOooOၑę`(display: Display?) {
        val helper = value as com.google.android.exoplayer2.video.O0Ooou16bO0Ooou6d0u16b
        // Refresh period in nanoseconds and 80% of it; both unset when there is no display.
        if (display != null) {
            // For a 60 Hz display, 1E9 / 60 truncates to 16666666 ns. The next line multiplies
            // before dividing: 16666666 * 80 / 100 gives 13333332.
            helper.`O0o00ŬO0o00̹Ŭ` = (1E9 / display.refreshRate).toLong()
            helper.`O0o0oůO0o0oͻů` = helper.`O0o00ŬO0o00̹Ŭ` * 80L / 100L
        } else {
            helper.`O0o00ŬO0o00̹Ŭ` = -9223372036854775807L
            helper.`O0o0oůO0o0oͻů` = -9223372036854775807L
        }
    }

    /**
     * As a critical section, this runs while the guard is held and returns the call's result
     * unchanged.
     */
    override fun execute(): Any {
        return (value as com.google.android.datatransport.runtime.scheduling.persistence.oOoOu15eoOoOue53u15e).`oOOooşoOOooವş`()
    }
}
