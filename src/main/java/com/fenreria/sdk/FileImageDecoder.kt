package com.fenreria.sdk

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.io.File
import java.io.FileInputStream

/**
 * Decodes image files into drawables, supporting animated gifs and basic bitmap formats.
 */
class FileImageDecoder() : ImageLoader<Any?>, CookieJar {

    constructor(host: ImageLoaderHost?) : this()

    /**
     * Decodes an image file
     * @param context a context object
     * @param imageFile image file to decode
     * @param width requested image width in pixels
     * @param height requested image height in pixels
     * @return a drawable object, null if the file cannot be decoded.
     */
    override fun decodeImage(context: Context, imageFile: File, width: Int, height: Int): Any? {
        var isGif = false
        // Only the first 10 bytes are read. A file shorter than that, or one that cannot be
        // opened, is treated as a bitmap rather than a GIF.
        val b = ByteArray(10)
        try {
            FileInputStream(imageFile).use { input ->
                val n = input.read(b)
                if (n == b.size) {
                    // Check for GIF file signature
                    isGif = (b[0] == 'G'.toByte() && b[1] == 'I'.toByte() && b[2] == 'F'.toByte())
                }
            }
        } catch (e: Exception) {
        }

        // If a GIF fails to load, the result is null; there is no fallback to bitmap decoding.
        return if (isGif) {
            try {
                ImageDecoder.decodeDrawable(ImageDecoder.createSource(imageFile))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            // The result is null when the sampled bitmap cannot be decoded.
            BitmapLoader.decodeSampled(context, Uri.fromFile(imageFile), width, height)
                ?.let { BitmapDrawable(context.resources, it) }
        }
    }

    /**
     * This cookie jar never sends cookies and never stores them.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }

    override fun setImage(view: ImageView, image: Any?) {
        val w = image as Drawable?
        view.setImageDrawable(w)
        // Start the animation for GIF drawables
        if (w is Animatable)
            w.start()
    }
}
