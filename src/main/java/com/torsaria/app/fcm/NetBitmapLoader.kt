/*
 * Turns a width and height given in dp into pixels and loads the url's image through Glide at that
 * size. It then passes a copy of the bitmap, or null, to the continuation. The caller suspends
 * until this resumes it.
 */
package com.torsaria.app.fcm

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.torsaria.support.SupportConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class NetBitmapLoader internal constructor(
    private val width: Float,
    private val context: Context,
    private val height: Float,
    private val url: String?,
    private val continuation: Continuation<Bitmap?>
) {
    internal suspend fun load() {
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            width,
            context.resources.displayMetrics
        )
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            height,
            context.resources.displayMetrics
        )
        var bitmap: Bitmap? = null
        // With a null url, nothing is loaded and the continuation gets null.
        if (url != null) {
            try {
                val target = Glide.with(SupportConfig.instance.mContext).asBitmap().load(url)
                    .submit(width.toInt(), height.toInt())
                var source: Bitmap? = null
                try {
                    // get() blocks until Glide delivers the image or throws.
                    source = target.get()
                    // The caller gets its own bitmap, so the target can be cleared without the
                    // result depending on Glide's pooled source.
                    bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height)
                } finally {
                    // The copy no longer needs Glide's resources unless createBitmap returned the source.
                    if (source == null || bitmap !== source) {
                        Glide.with(SupportConfig.instance.mContext).clear(target)
                    }
                }
            } catch (e: Exception) {
                // Any Exception from loading or copying makes the result null, and the
                // continuation is still resumed once below.
                e.printStackTrace()
                bitmap = null
            }
        }
        continuation.resume(bitmap)
    }

}
