/*
 * Tracks a reward timer as Compose state held by one lazily created instance. Values passed to
 * changeState feed a flow that, sampled every 300 ms, sets the reward state to 1 and, after
 * delayMs, back to 0, unless the state is already 2. While the state is 1, onStateChange runs on
 * each frame: it advances elapsedNanos and progress along a linear tween lasting duration ms, and
 * sets state 2 when progress reaches 1f. initRewardConfig asks the repository for the next reward,
 * clearing active before the request and setting it again on failure.
 */
package com.torsaria.app.ui.screen

import android.util.Log
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import com.torsaria.app.bean.Bonus
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.repository.HomeRepository
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RewardController {

    companion object {
        /**
         * Built on first access; its init block then starts the flow collector on the IO scope.
         */
        val instance by lazy { RewardController() }
    }

    private val TAG = RewardController::class.java.name

    private val repository by lazy { HomeRepository() }
    // The lap timer; cleared when the lap time changes so the next frame builds it anew.
    var animation :  TargetBasedAnimation<Float, AnimationVector1D>?= null
    var dayKey:Int=0
        private set

    private val timeFlow = MutableStateFlow<Long>(0)

    /**
     * Lap time in ms for the tween. A value of -1 (set on a failed request) or 0 stops the timer
     * from being built, so progress stays 0.
     */
    var duration by mutableStateOf(-1)

    var bonus: Bonus? = null

    /**
     * Reward state: 1 after a sampled emission, 0 after delayMs, 2 once progress reaches 1f. Once
     * it is 2, neither flow step changes it.
     */
    private var rewardStateStore by mutableStateOf(0)

    var delayMs: Long = 5000L

    var elapsedNanos by mutableStateOf(0L)

    var progress by mutableStateOf(0f)

    var active by mutableStateOf(false)

    private val scope = CoroutineScope(Dispatchers.IO)
    private val exceptionHandler = CoroutineExceptionHandler { _, ex ->
        Log.e(TAG, "exception", ex)
    }

    init {
        scope.launch(exceptionHandler) {
            val sf = SimpleDateFormat("yyMMdd")
            // yyMMdd is read as an integer and multiplied by 1000, so dayKey differs by at least
            // 1000 from one day to the next.
            dayKey = sf.format(Date()).toInt() * 1000
            // A stored value of 0 is reset to dayKey. So is one more than 100 below it, such as a
            // value left from an earlier day.
            if (AppConfigRepository.todayReadRewardClick == 0) {
                AppConfigRepository.todayReadRewardClick = dayKey
            }else{
                if ((dayKey - AppConfigRepository.todayReadRewardClick)>100){
                    AppConfigRepository.todayReadRewardClick = dayKey
                }
            }
            // StateFlow drops a value equal to its current one, so repeating the last value does
            // not trigger again. Its initial 0 also passes, so the state turns 1 about 300 ms
            // after start.
            timeFlow.filter {
                Log.d(TAG, "init---currentThread=${Thread.currentThread().name}")
                return@filter getRewardState() != 2
            }.sample(300).onEach {
                try {
                    if (getRewardState() != 2 ){
                        setRewardState(1)
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }.catch {
                Log.e(TAG, "exception", it)
            }
                .collect {
                    if (currentCoroutineContext().isActive){
                        try {
                            delay(delayMs)
                            if (getRewardState() != 2 ){
                                setRewardState(0)
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }

                    }
                }
        }
    }

    fun getRewardState() : Int {
        return rewardStateStore
    }

    /**
     * Runs on a new Default-dispatcher scope. active stays false until the result handler or the
     * failure branch runs.
     */
    fun initRewardConfig(duration: Long, fastMode: Boolean, experienceId: Int? = null) {
        CoroutineScope(Dispatchers.Default).launch {
            active = false
            repository.getReward(duration, bonus, fastMode, experienceId) {
                // The answer sets the lap time, the next bonus and the bonus route; duration is the
                // content id the claim was made for.
                onSuccess(RewardBeanHandler(this@RewardController, duration))
                onFailure {
                    this@RewardController.duration = -1
                    active = true
                }
            }
        }
    }

    /**
     * withFrameNanos needs a frame clock in the coroutine context, such as inside a
     * LaunchedEffect. For value 1 the loop never returns on its own and ends only when the
     * coroutine is cancelled.
     */
    suspend fun onStateChange(value: Int) {
        try {
            // Frame time shifted back by the time already elapsed, so progress continues from there
            val initialNanos: Long = withFrameNanos {
                it
            } - elapsedNanos

            when (value) {
                1 -> {
                    while (true) {
                        val nanos: Long = withFrameNanos {
                            it
                        }
                        elapsedNanos = nanos - initialNanos
                        // The timer is built only when it has been cleared and the lap time is
                        // positive.
                        if (animation == null && duration > 0) {
                            animation = TargetBasedAnimation(
                                tween(duration, easing = LinearEasing),
                                Float.VectorConverter,
                                0f, 1f
                            )
                        }
                        // With duration 10000, an elapsedNanos of 5_000_000_000 gives progress
                        // 0.5. With no timer, progress is 0.
                        progress = animation?.getValueFromNanos(elapsedNanos) ?: 0f
                        if (progress == 1f) {
                            elapsedNanos = 0L
                            setRewardState(2)
                        }
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * value is only emitted to the flow. The second argument becomes the delay before the state
     * falls back to 0, so delay reads it as milliseconds.
     */
    fun changeState(value: Long, elapsedNanos: Long) {
        delayMs = elapsedNanos
        scope.launch(exceptionHandler) {
            try {
                Log.e(TAG,"currentThread=${Thread.currentThread().name}")
                timeFlow.emit(value)
            }catch (e : Exception){
                e.printStackTrace()
            }


        }
    }

    /**
     * Writing this Compose state lets observers of the reward state recompose.
     */
    fun setRewardState(value: Int) {
        rewardStateStore = value
    }
}
