package com.torsaria.app.util.video

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.regex.Pattern
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

/**
 * 本地视频播放代理，可以实现边缓存边播放视频
 */
class VideoProxyServer(val context: Context) {

    val host = "127.0.0.1"
    lateinit var serverSocket: ServerSocket
    var clientSocket: Socket? = null
    var port = 0
    var defaultPath = ""
    var running = false
    val pendingRequests = LinkedBlockingQueue<String>()
    val scope = CoroutineScope(Dispatchers.IO)
    val requestPattern = Pattern.compile("GET /(.*) HTTP")
    var job: Job? = null

    init {
        // Port 0 asks the system for any free port, and localPort reads back the one chosen; 8 is
        // the backlog of queued connections.
        serverSocket = ServerSocket(0, 8, InetAddress.getByName(host))
        port = serverSocket.localPort
        try {
            // The acceptor runs on its own thread with this server; a failure to start it only
            // leaves running false.
            Thread(ConnectionAcceptor(this)).start()
        } catch (cause: Exception) {
            running = false // 运行失败
        }
        try {
            // 启动缓存管理模块，控制是视频缓存大小保持在一个合理的范围内，这里设置为60个
            val lruFileUsage = LruFileUsage(context)
            // Pruning runs once per server instance on the Default dispatcher, and its failures
            // are printed through the pruner's own handler.
            CoroutineScope(Dispatchers.Default).launch(lruFileUsage.exceptionHandler) {
                lruFileUsage.prunFiles()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //自定义处理异常的Handler
    val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            closeSocket()
        }

    }

    /**
     * Every response is 200 with video/mp4 regardless of what was requested; the empty line after
     * Content-Length ends the header block.
     */
    fun buildResponseHeader(length: Int): String {
        return StringBuffer()
                .append("HTTP/1.1 200 OK\r\n")
                .append("Content-Type: video/mp4\r\n")
                .append("Content-Length: " + length + "\r\n")
                .append("\r\n").toString()
    }

    //获取文件夹目录
    fun resolveFile(filename: String): File {
        return File(context!!.getExternalFilesDir(Environment.DIRECTORY_MOVIES), filename)
    }

    //MD5算法，用视频url作为key
    fun md5(string: String): String {
        // Each of the 16 digest bytes is printed as two lowercase hex digits, negative bytes
        // included, giving a fixed 32-character name that is the same for the same URL.
        try {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(string.toByteArray())
            val sb = StringBuffer()
            for (b in digest) {
                val str = String.format("%02x", b)
                sb.append(str)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        }
    }

    /**
     * 用Url构造出一个connection
     */
    fun openConnection(url: String, headers: Map<String, String>): HttpURLConnection? {
        // Each hop opens a fresh connection with User-Agent Android plus every header whose name
        // and value are non-empty; 301, 302 and 307 move to the Location URL, other codes under
        // 400 return the connection, and 400 or above throws.
        var tempUrl = URL(url)
        var connection: HttpURLConnection? = null
        var redirectCount = 0
        while (redirectCount < 8) {
            connection = tempUrl.openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", "Android")
            for (name in headers.keys) {
                val value = headers.get(name)
                if (name.isNotEmpty() && value != null && value.isNotEmpty()) {
                    connection.setRequestProperty(name, value)
                }
            }
            connection.connect()
            val code = connection.responseCode
            if (code == 302 || code == 301 || code == 307) {
                val header = connection.getHeaderField("Location")
                if (header != null && header.isNotEmpty()) {
                    tempUrl = URL(header)
                    connection.disconnect()
                    redirectCount++
                } else {
                    throw Exception("responseCode=" + code + ",but override url is null. url=" + url)
                }
            } else if (code < 400) {
                break
            } else {
                throw Exception("responseCode == " + code)
            }
        }
        // Eight consecutive redirects leave redirectCount at 8 and end the loop, so a ninth hop is
        // never tried and this throws instead.
        if (redirectCount >= 8) {
            throw Exception("override count more than 8, unsupport. url=" + url)
        }
        return connection
    }

    /**
     * 关闭socket; a handler passes its own, so it never closes a newer client's
     */
    fun closeSocket(socket: Socket? = clientSocket) {
        // Each shutdown or close is skipped if already done, and any exception is swallowed, so
        // closing never fails the caller.
        try {
            if (socket != null) {
                if (socket.isInputShutdown == false) {
                    socket.shutdownInput()
                }
                if (socket.isOutputShutdown == false) {
                    socket.shutdownOutput()
                }
                if (socket.isClosed == false) {
                    socket.close()
                }
            }
            if (socket == clientSocket) clientSocket = null
        } catch (e: Exception) {

        }

    }

    companion object {
        /**
         * 处理本地客户端请求，从服务器或从缓存中读数据并写入到client socket的输出流中
         *
         * 第一次请求先下载下来，保存到指定目录同时写入到OutputStream中
         * 第二次直接从缓存中取
         */
        @JvmStatic
        fun handleClient(server: VideoProxyServer, socket: Socket) {
            val outputStream = BufferedOutputStream(socket.getOutputStream())
            //从socket中读取http请求中的请求头，其实只取第一行
            val sb = StringBuilder()
            var line = ""
            val bufferedReader = BufferedReader(InputStreamReader(socket.getInputStream(), "UTF-8"))
            // Lines are read until the blank line ending the HTTP header or until end of stream;
            // the pattern then finds the request line in the joined text.
            while (bufferedReader.readLine()?.also { line = it } != null) {
                if (TextUtils.isEmpty(line)) {
                    break
                }
                sb.append(line).append('\n')
            }
            //正则表达式取出真实的http的url
            val matcher = server.requestPattern.matcher(sb.toString())
            var remote = ""
            if (matcher.find()) {
                remote = matcher.group(1) ?: ""
            }
            // A request with no path, as in "GET / HTTP/1.1", falls back to defaultPath.
            if (remote.isBlank()) {
                remote = server.defaultPath
            }
            // The MD5 of the remote URL is the cache key, so the same URL always maps to the same
            // file name.
            val localFileName = server.md5(remote)

            //到手机存视频的目录下去取视频
            val localFile = File(server.context!!.getExternalFilesDir(Environment.DIRECTORY_MOVIES), localFileName)
            // A file under the plain MD5 name is produced by the rename at the end of a finished
            // download, so it is served whole in 8 KB chunks with no network access.
            if (localFile.exists()) {
                val inputStream = RandomAccessFile(localFile, "rw")
                val responseHeader = server.buildResponseHeader(localFile.length().toInt())
                outputStream.write(responseHeader.toByteArray())
                var count = 0
                val buffer = ByteArray(8192)
                while (count != -1) {
                    count = inputStream.read(buffer)
                    if (count != -1) {
                        try {
                            outputStream.write(buffer, 0, count)
                            outputStream.flush()
                        } catch (var3: Exception) {
                            inputStream.close()
                            server.closeSocket(socket)
                            return
                        }
                    }
                }
                inputStream.close()
                server.closeSocket(socket)
                return
            }

            //请求头，首次请求为空
            val headers = HashMap<String, String>()
            // headers starts empty, so the first request carries no Range.
            var connection = server.openConnection(remote, headers)
            if (connection != null) {
                var inputStream: InputStream = connection.getInputStream()
                val responseHeader = server.buildResponseHeader(connection.contentLength)

                outputStream.write(responseHeader.toByteArray())
                //打开本地的下载文件，如果已经缓存过部分视频，就先拿本地的
                val localDownloadFile = server.resolveFile(server.md5(remote!!) + ".download")
                // Length is read before the rw open, which creates the file when absent, so a
                // fresh download reports 0 and skips the resume branch.
                val downloadFileSize = localDownloadFile.length()
                val downloadFileInputStream = RandomAccessFile(localDownloadFile, "rw")
                if (localDownloadFile.exists() && downloadFileSize > 0L) {
                    var count = 0
                    val bytes = ByteArray(8192)
                    while (count != -1) {
                        count = downloadFileInputStream.read(bytes)
                        if (count != -1) {
                            try {
                                outputStream.write(bytes, 0, count)
                                outputStream.flush()
                            } catch (var3: Exception) {
                                downloadFileInputStream.close()
                                server.closeSocket(socket)
                                return
                            }
                        }
                    }
                    // Example: with 1,000,000 bytes already saved, the request carries
                    // "bytes=1000000-", and seek moves the write position to the end so new bytes
                    // append.
                    headers["Range"] = "bytes=" + downloadFileSize + "-"
                    downloadFileInputStream.seek(downloadFileSize)
                    connection = server.openConnection(remote, headers)
                    if (connection == null) {
                        throw Exception("net-error")
                    }
                    inputStream = connection.getInputStream()
                }
                var count = 0
                val buffer = ByteArray(8192)
                while (count != -1) {

                    count = inputStream!!.read(buffer)
                    if (count != -1) {
                        try {
                            outputStream.write(buffer, 0, count)
                            outputStream.flush()
                        } catch (var3: Exception) {
                            downloadFileInputStream.close()
                            server.closeSocket(socket)
                            return
                        }
                        // Bytes reach the client before the cache file, so a failed client write
                        // returns without that chunk being saved and leaves the .download file for
                        // a later resume.
                        downloadFileInputStream.write(buffer, 0, count)
                    }
                }
                //视频已缓存到下载文件中，这里改名为url的MD5，下次请求就可以直接读取文件
                localDownloadFile.renameTo(
                        File(localDownloadFile.parentFile, server.md5(remote!!))
                )
                // This runs only when the remote stream hit its end, after the rename above turned
                // the .download file into the complete cache entry.
                downloadFileInputStream.close()
                connection.disconnect()
            }
            server.closeSocket(socket)
        }
    }
}
