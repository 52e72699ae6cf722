/*
 * Wraps NetBitmapLoader in a suspend function, so the caller suspends while the load runs on an IO
 * coroutine and gets back a nullable Bitmap.
 */
package com.torsaria.app.fcm

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

//在IO线程中加载网络图片，结果通过continuation返回
suspend fun requestNetBitmap(
    scale: Float,
    context: Context,
    radius: Float,
    imageUrl: String?
) = suspendCancellableCoroutine<Bitmap?> { continuation ->
    CoroutineScope(Dispatchers.IO).launch {
        // The continuation goes to the loader; this block never resumes it, so the caller waits on
        // the loader.
        NetBitmapLoader(scale, context, radius, imageUrl, continuation).load()
    }
}
