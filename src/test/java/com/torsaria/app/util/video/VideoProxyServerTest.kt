package com.torsaria.app.util.video

import android.app.Application
import android.os.Environment
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

/** The vlog player's local proxy: resumes a download cut short with a byte range from the origin, then serves the cached file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoProxyServerTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
    }

    @After
    fun tearDown() = backend.stop()

    /** Sends the player's request line and reads the answer until the proxy closes the connection. */
    private fun get(proxy: VideoProxyServer, url: String): Pair<String, ByteArray> = Socket(proxy.host, proxy.port).use { s ->
        s.getOutputStream().write("GET /$url HTTP/1.1\r\nHost: ${proxy.host}\r\n\r\n".toByteArray())
        val all = s.getInputStream().readBytes()
        val end = String(all, Charsets.ISO_8859_1).indexOf("\r\n\r\n")
        String(all, 0, end, Charsets.ISO_8859_1) to all.copyOfRange(end + 4, all.size)
    }

    @Test
    fun partialDownloadIsResumedByRangeThenServedFromTheCache() {
        val context = RuntimeEnvironment.getApplication()
        val proxy = VideoProxyServer(context)
        val url = "${backend.baseUrl}/video/301.mp4"
        val clip = File("stubs/server/com/torsaria/stub/clip.mp4").readBytes()
        val movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        // An earlier play stopped after the first 300 bytes.
        File(movies, proxy.md5(url) + ".download").writeBytes(clip.copyOf(300))

        val (head, body) = get(proxy, url)
        assertEquals("HTTP/1.1 200 OK", head.lines().first())
        assertArrayEquals(clip, body)
        assertArrayEquals(clip, File(movies, proxy.md5(url)).readBytes())

        // With the origin gone, the cached file still plays.
        backend.stop()
        assertArrayEquals(clip, get(proxy, url).second)
    }

    @Test
    fun aNewClientIsServedWhileThePreviousAnswerIsStillStreaming() {
        val proxy = VideoProxyServer(RuntimeEnvironment.getApplication())
        // an origin that sends half of its video, then the rest once released
        val release = CountDownLatch(1)
        val origin = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        thread {
            origin.accept().use { s ->
                val request = s.getInputStream().bufferedReader()
                while (request.readLine().orEmpty().isNotEmpty()) continue
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2000\r\n\r\n".toByteArray() + ByteArray(1000))
                release.await()
                s.getOutputStream().write(ByteArray(1000))
            }
        }
        val first = Socket(proxy.host, proxy.port)
        first.getOutputStream().write("GET /http://127.0.0.1:${origin.localPort}/slow.mp4 HTTP/1.1\r\n\r\n".toByteArray())
        first.getInputStream().read()
        // the player moves on: the proxy drops the first client as it takes the next
        val second = Socket(proxy.host, proxy.port)
        second.getOutputStream().write("GET /${backend.baseUrl}/video/301.mp4 HTTP/1.1\r\n\r\n".toByteArray())
        first.getInputStream().readBytes()
        release.countDown()
        val answer = second.getInputStream().readBytes()
        val clip = File("stubs/server/com/torsaria/stub/clip.mp4").readBytes()
        assertArrayEquals(clip, answer.copyOfRange(answer.size - clip.size, answer.size))
        origin.close()
    }
}
