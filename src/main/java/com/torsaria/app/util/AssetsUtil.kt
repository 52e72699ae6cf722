/*
 * Loads language strings and bitmaps from app assets by undoing a Base64 and repeating-XOR
 * encoding. initLanguage fills the shared strings map on an IO coroutine and sets xorKey from the
 * package name. getString reads that map and calls initLanguage when the map is empty. loadBitmap
 * and loadImageBitmap decode with the current xorKey, so an image read before initLanguage has run
 * is decoded with the starting key "1".
 */
package com.torsaria.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.torsaria.app.component.NewsApp
import com.torsaria.authentication.AuthConfig
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.SoftReference

/**
 * 资源加载类
 *
 *
 */
object AssetsUtil {
    /**
     * initLanguage replaces this map as a whole from a background coroutine. It stays empty until
     * a parse succeeds, so getString returns "" until then.
     */
    private var strings: LinkedTreeMap<String, String>? = LinkedTreeMap<String, String>()

    private var xorKey = "1"

    /**
     * Joins the lines without their line breaks, which suits a Base64 payload. On IOException it
     * returns whatever was read before the failure, often "", and initLanguage treats that as a
     * missing file.
     */
    private fun readFile(context: Context, file: String): String {
        val builder = StringBuilder()
        try {
            val reader = BufferedReader(InputStreamReader(context.assets.open(file)))
            var mline: String? = ""
            while ((reader.readLine().also { mline = it }) != null) {
                builder.append(mline)
            }
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }

    /**
     * Adds the UTF-16 code of each character in the package name. For example, "ab" gives
     * 97+98=195, so the key is "195", and the same package always gives the same key.
     */
    fun getPackageChecksum(context: Context): String {
        var sum = 0
        val packageName = context.packageName
        for (i in packageName.indices) {
            val c = packageName[i]
            sum += c.code // 累加每个字符的ASCII码
        }
        return sum.toString() // 返回校验和字符串形式
    }

    fun initLanguage(language: String) {
        val application = NewsApp.getInstance()
        // The coroutine is not awaited, so callers return before strings is filled, and each call
        // starts a new coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            xorKey = getPackageChecksum(application)
            try {
                val ff: String = "strings/strings_$language"
                var sx: String = readFile(application, ff)
                // A missing, unreadable or blank language file falls back to the English file.
                if (sx.isBlank()) {
                    sx = readFile(application, "strings/strings_en")
                }
                try {
                    // If the text is not valid Base64, the error is ignored and sx is parsed as
                    // plain JSON.
                    val decodedBytes = Base64.decode(sx, Base64.DEFAULT)
                    val decryptedBytes = xorWithKey(decodedBytes, xorKey)
                    sx = String(decryptedBytes, Charsets.UTF_8)

                } catch (E: Exception) {
                }
                // A JSON null or malformed input makes this line throw. The outer catch then
                // leaves strings as it was.
                strings = Gson().fromJson<Map<String, String>>(
                    sx, object :
                        TypeToken<Map<String, String>>() {
                    }.getType()
                ) as LinkedTreeMap<String, String>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // XOR 解密函数
    fun xorWithKey(data: ByteArray, key: String): ByteArray {
        // The output has the same length as the input, and the key characters repeat in a cycle.
        // With key "195", byte 3 is XORed with '1' (49) again. Applying the function twice with
        // the same key restores the data.
        val decryptedData = ByteArray(data.size)

        try {
            for (i in data.indices) {
                // 循环遍历密钥字符串，按位 XOR
                decryptedData[i] = (data[i].toInt() xor key[i % key.length].code).toByte()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return decryptedData
    }

    fun loadBitmap(context: Context, file: String?): SoftReference<Bitmap?>? {
        try {
            var outputStream: ByteArrayOutputStream? = null
            try {
                val fileName = "mipmap/$file"
                // Images are looked up under mipmap/. If opening fails, outputStream stays null.
                // If reading fails partway, it holds the bytes read so far.
                context.assets.open(fileName).use { inputStream ->
                    outputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(100) // 使用适当大小的缓冲区
                    var bytesRead: Int
                    while ((inputStream.read(buffer).also { bytesRead = it }) > 0) {
                        outputStream?.write(buffer, 0, bytesRead)
                    }
                }

            } catch (E: Exception) {
                E.printStackTrace()
            }
            // This is null when the asset could not be opened, which passes a null stream to the
            // decoder below.
            val encryptedBitmapData: ByteArray? = outputStream?.toByteArray()

            val bitmapData: ByteArray? = if (encryptedBitmapData != null) {
                xorWithKey(encryptedBitmapData, xorKey)
            } else {
                null
            }

            val byteArrayInputStream = if (bitmapData != null) {
                ByteArrayInputStream(bitmapData)
            } else {
                null
            }
            // decodeStream returns null for a null or undecodable stream, so a failed load still
            // gives a non-null reference that holds null. The null return below is reached only
            // when an exception is thrown here.
            return SoftReference<Bitmap?>(
                BitmapFactory.decodeStream(
                    byteArrayInputStream
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun getString(s: String?): String {
        try {
            // An empty map starts a load, but the load runs asynchronously, so this call still
            // returns "". Calls made before parsing finishes each start another load.
            if (strings == null || strings?.isEmpty() ?: true) {
                initLanguage(AuthConfig.appLanguage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strings?.get(s) ?: ""
    }

    fun loadImageBitmap(context: Context, file: String?): SoftReference<ImageBitmap?> {
        val softRef = loadBitmap(context, file)
        // The soft reference may already be cleared, and then the wrapped ImageBitmap is null.
        return SoftReference<ImageBitmap?>(softRef?.get()?.asImageBitmap())
    }
}
