/*
 * Hosts an ExoPlayer PlayerView that plays one URL in an endless loop and reports playback
 * progress to RewardController. The constructor builds the view and starts a 200 ms timer at once.
 * The player exists only after initPlayer is called, so until then every tick does nothing because
 * isPlaying stays false. A player listener feeds isPlaying, the Compose-observable state and the
 * first-frame metrics in recordMap. The timer reads isPlaying and the player position on the main
 * thread to set playDone and notify RewardController.
 */
package com.torsaria.app.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsaria.app.ui.screen.RewardController
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.ui.PlayerView
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class NormalVideoView: FrameLayout {

    val STATE_IDLE = 0

    val STATE_PREPARE = 1

    val STATE_READY = 2

    val STATE_FIRST = 3

    val STATE_PAUSE = 4

    val STATE_FINISH = 5

    internal var player: ExoPlayer? = null

    /**
     * Compose snapshot state, so composables that read it recompose; it starts at STATE_IDLE and
     * the listener sets STATE_FIRST when the first frame renders.
     */
    var state by mutableStateOf(STATE_IDLE)

    internal val playerView: PlayerView

    /**
     * Set by the timer once playback comes within 500 ms of the duration; the timer never clears
     * it, so it stays true after the loop restarts.
     */
    var playDone: Boolean = false

    private var isPlaying: Boolean = false

    val TAG: String = NormalVideoView::class.java.name

    internal var playWhenReady: Boolean = true

    /**
     * C.TIME_UNSET means no seek; any other value is applied by initPlayer before the media item
     * is set.
     */
    internal var seekPosition: Long = -1

    var url: String = ""

    internal var timer: Timer

    private var progressListener: ((Long) -> Unit)? = null

    val recordMap = HashMap<String, Any?>()

    /**
     * Construction time in milliseconds, used as the baseline for buffering_time.
     */
    val initTime = System.currentTimeMillis()

    constructor(context: Context, url: String) : super(context) {

        this.url = url

        playerView = PlayerView(context)

        playerView.useController = true

        playerView.controllerAutoShow = false

        playerView.setShowNextButton(false)

        playerView.setShowPreviousButton(false)

        addView(playerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        playWhenReady = true

        seekPosition = C.TIME_UNSET

        timer = Timer()

        // Every 200 ms, while playing, update the done flag and report the position to the reward controller
        timer.schedule(object : TimerTask() {

            override fun run() {

                // Timer tasks run on the timer's own thread, so the body is moved to the main
                // thread, where the player is read.
                CoroutineScope(Dispatchers.Main).launch {

                    if (isPlaying) {

                        val currentPosition = player?.currentPosition ?: 0L

                        if (!playDone) {

                            // For example, duration 10000 and position 9600 give 10100 >= 10000,
                            // so playDone becomes true.
                            playDone = (currentPosition + 500) >= (player?.duration ?: 0L)

                        }

                        RewardController.instance.changeState(currentPosition, 500)

                    }

                }

            }

        }, 0, 200)

        recordMap["link"] = url

        recordMap["seek_position"] = 0

    }

    fun setOnProgressListener(onProgressChange: ((Long) -> Unit)) {

        progressListener = onProgressChange

    }

    fun getCurPosition(): Long {

        return this.player?.currentPosition ?: 0L

    }

    /**
     * Creates a new player on each call and attaches it to playerView, using the url,
     * playWhenReady and seekPosition set before the call.
     */
    fun initPlayer() {

        player = ExoPlayer.Builder(context).build()

        player?.playWhenReady = playWhenReady

        player?.repeatMode = Player.REPEAT_MODE_ALL

        player?.addListener(object: Player.Listener {
            override fun onRenderedFirstFrame() {
                this@NormalVideoView.state = STATE_FIRST

                this@NormalVideoView.recordMap["total_time"] = player?.contentDuration
                // Milliseconds from construction to the first frame; built at 1000 and rendered at
                // 2300 gives 1300.
                this@NormalVideoView.recordMap["buffering_time"] = System.currentTimeMillis() - initTime

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {

                // The only place that sets isPlaying, which gates every timer tick.
                this@NormalVideoView.isPlaying = isPlaying

            }

            override fun onPlaybackStateChanged(playbackState: Int) {

            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

            }

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

            }


            override fun onIsLoadingChanged(isLoading: Boolean) {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

            }


            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
            }

            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onPlayerError(error: PlaybackException) {
            }

            override fun onMetadata(metadata: Metadata) {
            }

        })

        playerView.player = player

        if (seekPosition != C.TIME_UNSET) {

            player?.seekTo(seekPosition)

        }

        val mediaItem: MediaItem = MediaItem.fromUri(url)

        // With no seek, resetPosition is true and playback starts at the default position; after a
        // seek, false keeps the position set by seekTo above.
        player?.setMediaItems(Collections.singletonList(mediaItem), seekPosition == C.TIME_UNSET)

        player?.prepare()


    }

}
