/*
 * Keeps the app's external Movies directory at no more than 60 files by sorting its entries
 * oldest-modified first and deleting the surplus from the front of that order. The nested
 * comparator supplies that order, and the exception handler prints any failure from the coroutine
 * that runs the pruning.
 */
package com.torsaria.app.util.video

import android.content.Context
import android.os.Environment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.io.File
import java.util.Comparator

class LruFileUsage(val context: Context) {

    val maxFiles = 60

    //自定义处理异常的Handler
    val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    //文件修改时间比较器
    class LastModifiedComparator : Comparator<File> {
        /**
         * Orders files by last-modified time, oldest first; a null file counts as time 0, so it
         * sorts before every real file.
         */
        override fun compare(lhs: File?, rhs: File?): Int {
            val fileModifiedAt = (lhs?.lastModified() ?: 0L)
            val rhsModifiedAt = (rhs?.lastModified() ?: 0L)
            return if (fileModifiedAt < rhsModifiedAt) {
                -1
            } else if (fileModifiedAt == rhsModifiedAt) {
                0
            } else
                1
        }

    }

    /**
     * 超过60个文件，删除掉修改时间较老的
     */
    fun prunFiles() {
        val fileList = this.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.listFiles()
        val sortedFiles = fileList?.sortedWith(LastModifiedComparator())

        // Example: 65 files give removeCount 5, so the five least recently modified files are
        // deleted; a missing directory yields null and nothing is removed.
        if (sortedFiles != null && sortedFiles.size > maxFiles) {
            val removeCount = sortedFiles.size - maxFiles
            for (index in 0 until removeCount) {
                sortedFiles[index].delete()
            }
        }
    }
}
