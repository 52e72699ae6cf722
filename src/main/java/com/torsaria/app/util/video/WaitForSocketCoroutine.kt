/*
 * Hands each client to a new handleClient job, first cancelling and joining the previous job. A
 * file-level mutex serializes these handoffs, so the previous job has finished before the job
 * field is replaced.
 */
package com.torsaria.app.util.video

import java.net.Socket
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private val socketMutex = Mutex()

/**
 * 等待接收 Socket Client 的协程
 * @param it Socket Client
 * */
suspend fun VideoProxyServer.waitForSocket(
    it: Socket?,
) {

    socketMutex.withLock {
        job?.let {
            /*先停止上一个协程*/
            it.cancelAndJoin()
        }
        job = null
        if (it != null) {
            job = scope.launch(exceptionHandler) {

                withTimeout(10000) {
                    try {
                        VideoProxyServer.handleClient(this@waitForSocket, it)
                    } catch (e: Exception) {
                        // Cancellation raised inside handleClient, from the 10000 ms timeout or
                        // from cancelAndJoin, is also an Exception, so it closes this client's
                        // socket too.
                        closeSocket(it)
                    }
                }
            }
        }
    }
}
