/*
 * A FrameLayout that plays a looping video through an ExoPlayer drawing into a TextureView, and
 * collects playback statistics. The player listener counts finished loops and handles the first
 * playing-state change. A Timer posts a main-thread update every 500 ms, refreshing the shared
 * PlayerState and passing it to progressListener whenever isPlaying is true. recordMap turns these
 * values into a map for reporting. isShowing must be set before the first playing-state change,
 * and detaching stops the timer, shuts down the proxy helper and releases the player.
 */
package com.torsaria.app.ui.screen.vlog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.TextureView
import android.widget.FrameLayout
import com.torsaria.app.util.video.VideoProxyServer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VlogPlayView(context: Context) : FrameLayout(context) {
    val TAG = VlogPlayView::class.java.name
    /**
     * A single mutable instance is updated in place by the timer and the loop counter, and the
     * same object is handed to progressListener every time.
     */
    var playerState = PlayerState()
    /**
     * Nothing in this class writes startTime; recordMap only subtracts it from firstReadyTime.
     */
    var startTime = 0L
    var firstReadyTime = 0L

    /**
     * Entries persist between reads: success flips to 1 once, and the getter overwrites the other
     * keys on each access.
     */
    private val records = hashMapOf<String, Any>().apply {
        put("success", 0)
    }

    // Fills in the current playback statistics before handing out the map
    val recordMap: HashMap<String, Any>
        get() {
            records["comment_action"] = 0
            records["dislike_action"] = 0
            records["collect_action"] = 0
            records["like_action"] = 0
            records["report_action"] = 0
            records["share_action"] = 0
            records["play_time"] = playerState.playTime
            records["play_count"] = playerState.playCount
            records["duration"] = player.duration
            // Clamped because startTime may be later than firstReadyTime, or one may still be
            // 0; e.g. 1000 then 1350 gives 350 ms, and an unset ready time gives 0.
            records["buffering_time"] = (firstReadyTime - startTime).coerceAtLeast(0)
            return records
        }
    /**
     * onDetachedFromWindow closes this helper's socket when clientSocket is non-null and cancels
     * its scope.
     */
    val videoHelper = VideoProxyServer(context)
    /**
     * playWhenReady starts playback as soon as the player is ready, and REPEAT_MODE_ALL loops the
     * video, which produces the auto-transition discontinuities counted below.
     */
    val player: ExoPlayer = ExoPlayer.Builder(context)
        .build().apply {
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_ALL
        }.apply {
            addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    Log.i(TAG, "onRenderedFirstFrame")
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_IDLE) {
                        Log.i(TAG, "PlaybackState = $playbackState")
                    }
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    Log.i(TAG, "IsPlaying = $isPlaying")
                    // Runs once, on the first playing-state change: stamps the ready time, marks
                    // the load as successful, then either pauses (not showing) or starts
                    // progress reporting.
                    if (!hasStartedPlaying) {
                        firstReadyTime = System.currentTimeMillis()
                        records["success"] = 1
                        if (!isShowing) {
                            player.playWhenReady = false
                        } else {
                            this@VlogPlayView.isPlaying = true
                        }
                        hasStartedPlaying = true
                    }
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    Log.i(TAG, "onPositionDiscontinuity-reason = $reason")
                    // A loop of the repeated video has finished
                    if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                        playerState.playCount += 1
                        progressListener?.invoke(playerState)
                    }
                }
            })
        }

    internal val textureView: TextureView
    /**
     * Read only in the first-play block, so changing it later neither pauses nor resumes playback
     * here.
     */
    var isShowing = false
    /**
     * Guards the first-play block so it runs once per view.
     */
    var hasStartedPlaying = false
    /**
     * Gates the timer's progress updates, and only the first-play block sets it to true.
     */
    var isPlaying = false
    private val progressTimer = Timer()

    /**
     * Called from the timer's main-thread coroutine and from the player listener after each
     * completed loop.
     */
    internal var progressListener: ((PlayerState) -> Unit)? = null

    init {
        textureView = TextureView(context)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                Log.i(TAG, "onSurfaceTextureAvailable")
                // Output is attached only after the surface exists, and returning true from
                // onSurfaceTextureDestroyed lets the TextureView release the SurfaceTexture
                // itself.
                player.setVideoTextureView(textureView)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Log.i(TAG, "onSurfaceTextureDestroyed")
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }

        setBackgroundColor(Color.BLACK)
        // Reports playback progress on the main thread every 500 ms
        progressTimer.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(Dispatchers.Main).launch {
                    if (isPlaying) {
                        // Progress is a fraction of the current loop: at 3000 ms of a 12000 ms
                        // video it is 0.25. After 2 finished loops, playTime is 3000 + 2 × 12000 =
                        // 27000 ms.
                        val progress = player.currentPosition / player.duration.toFloat()
                        playerState.playTime =
                            player.currentPosition + playerState.playCount * player.duration
                        playerState.progress = progress
                        progressListener?.invoke(playerState)
                    }
                }
            }
        }, 0, 500)
    }

    fun setPage(page: Int) {
    }

    override fun onDetachedFromWindow() {
        // Cancelling the timer first stops any further ticks from being scheduled against the
        // player that is released below.
        progressTimer.cancel()
        videoHelper.apply {
            if (clientSocket != null) {
                closeSocket()
            }
            scope.cancel()
        }
        player.release()
        removeAllViews()
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * The fields are vars so that the shared instance can be updated in place instead of being
     * replaced.
     */
    data class PlayerState(var progress: Float = 0F, var playCount: Int = 0, var playTime: Long = 0)
}
