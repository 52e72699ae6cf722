/*
 * Stores downloaded assets as files in one cache folder, each named from its URL, and trims the
 * folder when it grows too large. Constructing an instance sets the shared cacheDir that every
 * method reads. putFile moves a finished file in and then removes the oldest files by
 * last-modified time. getFile refreshes that time on each hit, so recently read files outlast the
 * others.
 */
package com.fenreria.sdk

import android.content.Context
import com.fenreria.sdk.core.KeyEncoder
import java.io.File
import java.util.Arrays
import java.util.Comparator

class AssetCache(context: Context) {

    init {
        // Falls back to the external cache directory only when the internal one is null.
        cacheDir = if (context.cacheDir != null) {
            File(context.cacheDir, "adflyassets")
        } else {
            File(context.externalCacheDir, "adflyassets")
        }
        // Only the direct parent is created, not a full chain of folders; cacheDirPath repeats
        // these steps, so a folder removed later is created again.
        if (cacheDir.parentFile != null && !cacheDir.parentFile.exists()) {
            cacheDir.parentFile.mkdir()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }
    }

    /**
     * A hit updates the last-modified time that putFile sorts by, which keeps a file that was just
     * read from being trimmed early; a miss returns null and changes nothing.
     */
    fun getFile(url: String): File? {
        val fileName = fileNameFor(url)
        val f = File(cacheDir.toString() + File.separator + fileName)
        if (f.exists()) {
            synchronized(this) { f.setLastModified(System.currentTimeMillis()) }
        } else {
            return null
        }
        return f
    }

    /**
     * Deletes any entry for the same URL first, so the rename replaces it; returns null when
     * renameTo fails, and the source file then stays where it was.
     */
    fun putFile(url: String, file: File): File? {
        val fileName = fileNameFor(url)
        val newFile = File(cacheDir.toString() + File.separator + fileName)
        if (newFile.exists()) {
            newFile.delete()
        }
        return if (file.renameTo(newFile)) {
            synchronized(this) {
                if (cacheDir.exists()) {
                    val files = cacheDir.listFiles()
                    if (files != null) {
                        // The total is kept in an Int, so it wraps like the original accumulator
                        var cacheSize = 0
                        for (i in files.indices) {
                            cacheSize = (cacheSize + files[i].length()).toInt()
                        }
                        if (cacheSize > DISK_MAX_SIZE) {
                            // Example: 10 files give 10 * 0.4 + 1 = 5.0, so the 5 oldest are
                            // deleted; 7 files give 3.8, which truncates to 3.
                            var trimCount = files.size * DISK_TRIM_RATIO + 1
                            // Oldest files first, so the least recently used ones are removed
                            Arrays.sort(files, LastModifiedComparator())
                            var i = 0
                            while (i < trimCount.toInt()) {
                                files[i].delete()
                                i++
                            }
                        }
                    }
                }
            }
            newFile
        } else
            null
    }

    val cacheDirPath: String?
        get() {
            if (cacheDir.parentFile != null && !cacheDir.parentFile.exists()) {
                cacheDir.parentFile.mkdir()
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            return cacheDir.absolutePath
        }

    class LastModifiedComparator : Comparator<File> {

        override fun compare(left: File, right: File): Int {
            return if (left.lastModified() > right.lastModified()) {
                1
            } else {
                if (left.lastModified() == right.lastModified()) 0 else -1
            }
        }
    }

    companion object {

        private val DISK_MAX_SIZE = 150 * 1024 * 1024
        private val DISK_TRIM_RATIO = 0.4

        /**
         * Set again by every constructor call, so the last instance built decides the folder that
         * all instances use.
         */
        lateinit var cacheDir: File

        @JvmField
        var instance: AssetCache? = null

        /**
         * The whole body holds the class lock, so only the first caller's Context is used; later
         * calls return that same instance.
         */
        @JvmStatic
        fun getInstance(context: Context): AssetCache {
            synchronized(AssetCache::class.java) {
                if (instance == null) {
                    synchronized(AssetCache::class.java) {
                        if (instance == null) {
                            instance = AssetCache(context)
                        }
                    }
                }
                return instance!!
            }
        }


        @JvmStatic
        fun fileNameFor(url: String): String {
            return Integer.toHexString(url.hashCode()) + KeyEncoder.encode(url)
        }
    }
}
