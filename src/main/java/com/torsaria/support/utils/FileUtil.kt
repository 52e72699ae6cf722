/*
 * Reads and writes whole files as strings, using the UTF-8 default of Kotlin's String constructor
 * and toByteArray in both directions.
 */
package com.torsaria.support.utils

import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

internal object FileUtil {

    fun readText(file: File): String {
        val raf = RandomAccessFile(file, "r")
        // The buffer is sized to the file's length, so readFully either fills it completely or
        // throws.
        val content = raf.use { ByteArray(it.length().toInt()).also { bytes -> it.readFully(bytes) } }
        return String(content)
    }

    fun writeText(file: File, content: String) {
        // Opening the stream truncates any existing content, so the write replaces the file.
        FileOutputStream(file).use {
            it.write(content.toByteArray())
        }
    }
}
