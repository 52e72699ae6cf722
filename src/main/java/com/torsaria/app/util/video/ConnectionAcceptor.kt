/*
 * Accepts clients on the proxy's server socket in an endless loop. Each new connection closes the
 * previous client through closeSocket, is stored as the proxy's client socket, and is handed to
 * waitForSocket in a coroutine on the proxy's scope.
 */
package com.torsaria.app.util.video

import java.net.Socket
import kotlinx.coroutines.launch

class ConnectionAcceptor(val proxy: VideoProxyServer) : Runnable {
    override fun run() {
        proxy.running = true
        // Each accepted client replaces the previous one
        while (true) {
            var socket: Socket? = null
            try {
                socket = proxy.serverSocket.accept()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (proxy.clientSocket != null) proxy.closeSocket()
            proxy.clientSocket = socket
            // A failed accept leaves socket null, so the loop retries without launching a handler.
            if (proxy.clientSocket == null) continue
            proxy.scope.launch(proxy.exceptionHandler) {
                proxy.waitForSocket(socket)
            }
        }
    }
}
