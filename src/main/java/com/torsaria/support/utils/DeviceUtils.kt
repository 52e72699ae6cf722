package com.torsaria.support.utils

import android.content.Context
import com.google.firebase.installations.FirebaseInstallations

object DeviceUtils {
    /**
     * The Firebase installation id; onFail when Firebase is not set up or the lookup fails.
     */
    fun getInstallationId(context: Context, onSuccess: (String) -> Unit, onFail: () -> Unit) {
        try {
            FirebaseInstallations.getInstance().id
                .addOnSuccessListener { onSuccess(it) }
                .addOnFailureListener { onFail() }
        } catch (e: Exception) {
            onFail()
        }
    }
}
