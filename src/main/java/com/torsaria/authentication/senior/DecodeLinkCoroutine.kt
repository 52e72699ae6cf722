package com.torsaria.authentication.senior

import android.util.Base64
import com.torsaria.authentication.AuthSdk

// Decodes the Base64 one-link value and publishes the resulting link.
class DecodeLinkCoroutine(private val manager: AppsFlyerManager, private val linkValue: String) {
    operator suspend fun invoke() {
        // Malformed Base64 throws IllegalArgumentException here; the decoded bytes are read with
        // the default charset.
        val linkValueB: ByteArray = Base64.decode(linkValue.toByteArray(), Base64.NO_WRAP)
        val link = String(linkValueB)
        AuthSdk.getInstance().loginStateFlow.emit(link)
    }
}
