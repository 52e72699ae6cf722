/*
 * Builds a VlogPlayView for one pager page of a news item. The texture view is sized to the
 * video's aspect ratio within the screen. The player gets either a cached file path or an http
 * address on the video helper's host and port, and the acceptor thread is started if needed.
 * Progress callbacks go to a ProgressChangeHandler.
 */
package com.torsaria.app.ui.screen.vlog

import android.content.Context
import android.os.Environment
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.util.video.ConnectionAcceptor
import com.google.android.exoplayer2.MediaItem
import java.io.File
import java.util.Collections

class PlayerViewFactory(
    private val context: Context,
    private val page: Int,
    private val bean: NewsBean,
    private val viewModel: VlogViewModel,
    private val curPage: Int,
    private val progressState: MutableState<Float>
) : (Context) -> VlogPlayView {
    override fun invoke(factoryContext: Context): VlogPlayView {
        // The view is built from the captured context, not from the factory argument
        val playerView = VlogPlayView(context)
        playerView.setPage(page)
        // Scale is videoDesc.h over videoDesc.w, or 2 over 1 = 2 when the description is missing.
        val w = bean.videoDesc?.h ?: 2
        val h = bean.videoDesc?.w ?: 1
        val scale = w.toFloat() / h
        val dm = context.resources.displayMetrics
        var windowHeight = dm.heightPixels
        var windowWidth = dm.widthPixels
        // One side keeps the screen size: scale 0.5 on a 1080-wide screen gives height 540, and
        // scale 2 on a 2340-high screen gives width 1170.
        if (scale <= 1.0f) {
            windowHeight = (scale * windowWidth).toInt()
        } else {
            windowWidth = (windowHeight / scale).toInt()
        }
        val size = arrayOf(windowWidth, windowHeight)
        val url = bean.videoDesc?.url.orEmpty()
        // Setup runs only for a non-blank URL and a texture view not yet attached.
        if (url.isNotBlank() && playerView.textureView.parent == null) {
            val layoutParams = FrameLayout.LayoutParams(size[0], size[1])
            layoutParams.gravity = Gravity.CENTER
            playerView.addView(playerView.textureView, layoutParams)
            val videoHelper = playerView.videoHelper
            // A finished cache file is played directly, anything else goes through the local proxy
            val proxyUrl = run {
                if (url.isBlank()) {
                    return@run url
                }
                val cacheFile = File(
                    videoHelper.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                    videoHelper.md5(url)
                )
                // An existing cache file gets its modified time refreshed, and its path is played
                // without the helper.
                if (cacheFile.exists()) {
                    if (!cacheFile.path.endsWith(".download")) {
                        cacheFile.setLastModified(System.currentTimeMillis())
                        return@run cacheFile.path
                    }
                } else {
                    File(cacheFile.parentFile, videoHelper.md5(url) + ".download")
                }
                // If starting the acceptor thread throws, running is reset to false, so a later
                // call tries again.
                if (!videoHelper.running) {
                    try {
                        Thread(ConnectionAcceptor(videoHelper)).start()
                    } catch (e: Exception) {
                        videoHelper.running = false
                    }
                }
                if (videoHelper.pendingRequests.isNotEmpty()) {
                    videoHelper.pendingRequests.remove(url)
                }
                // The returned address appends the raw URL after the helper's host and port.
                videoHelper.defaultPath = url
                "http://${videoHelper.host}:${videoHelper.port}/$url"
            }
            val mediaItem = MediaItem.fromUri(proxyUrl)
            // Passing true resets the playback position before prepare loads the item.
            playerView.player.setMediaItems(
                Collections.singletonList(mediaItem),
                true
            )
            playerView.player.prepare()
            // VisibilityHandler copies recordMap into its report.
            playerView.recordMap["url"] = url
        }
        // The listener is set even when no media was loaded.
        playerView.progressListener = ProgressChangeHandler(viewModel, curPage, progressState)
        return playerView
    }
}
