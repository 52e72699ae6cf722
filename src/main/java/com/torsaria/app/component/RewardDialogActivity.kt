/*
 * Shows a reward result screen together with a native ad and an optional countdown before it can
 * be closed. onCreate starts the ad load, composes RewardCoinScreen from intent extras and two
 * Compose states, and then starts RewardCountdownTimer when reward video data is present.
 * remainingSeconds reaches the screen as closeMode, and setRemainingSeconds is the public way to
 * change it; with no video data it is set to 0 straight away. onDestroy clears AdManager's current
 * activity, destroys the ad loader and cancels the timer.
 */
package com.torsaria.app.component

import android.os.Bundle
import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateOf
import androidx.activity.compose.setContent
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.AdSdkHolder
import com.torsaria.fenreria.NativeAdLoader
import com.torsaria.app.ui.screen.reward.RewardCoinScreen
import com.torsaria.app.ui.screen.reward.RewardDialogData
import com.torsaria.app.util.AssetsUtil

/**
 * 用于展示奖励信息 + 广告的 Activity。
 */
class RewardDialogActivity : BaseComposeActivity() {

    private val rewardText by lazy {
        intent.getStringExtra(EXTRA_REWARD_TEXT) ?: DEFAULT_REWARD_TEXT
    }
    private val continueText by lazy {
        intent.getStringExtra(EXTRA_CONTINUE_TEXT)
            ?: AssetsUtil.getString("be247a2de79e7854018743cd3e1c907b")
    }
    private val from by lazy {
        intent.getStringExtra(EXTRA_FROM)
    }
    /**
     * A missing extra gives null; a serializable of another type would throw ClassCastException on
     * first access.
     */
    val rewardVideoData by lazy {
        intent.getSerializableExtra(EXTRA_REWARD_VIDEO_DATA) as RewardDialogData?
    }

    /**
     * Compose state, so each change from setRemainingSeconds recomposes the screen with a new
     * closeMode.
     */
    val remainingSeconds = mutableStateOf(0)

    private val nativeAdLoader = NativeAdLoader()
    internal var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen reads this state inside setContent, so when the load callback replaces it,
        // the screen recomposes with the loaded ad.
        val nativeAdState = mutableStateOf(NativeAdData())
        nativeAdLoader.load(
            activity = this,
            fenreriaAdUnitId = "YOUR_AD_SOURCE_ID",
            maxAdUnitId = "YOUR_AD_UNIT_CODE",
            placement = "rewardContentRect"
        ) { adsBean ->
            nativeAdState.value = NativeAdData(
                adView = nativeAdLoader.getAdView(this),
                adSource = adsBean
            )
        }

        setContent {
            RewardCoinScreen(
                coin = rewardText,
                continueText = continueText,
                nativeAd = nativeAdState.value,
                dialogData = rewardVideoData,
                closeMode = remainingSeconds.value,
                closeClick = RewardDialogFinishAltAction(this),
                showVideoAd = RewardRequestAction(this),
            )
        }

        rewardVideoData?.run {
            countDownTimer = RewardCountdownTimer(
                activity = this@RewardDialogActivity,
                millisInFuture = (skipTime + 1) * 1000L
            )
            countDownTimer?.start()
        } ?: setRemainingSeconds(0)


    }

    fun setRemainingSeconds(remainingSeconds: Int) {
        this.remainingSeconds.value = remainingSeconds
    }

    companion object IntentHelper {
        private const val EXTRA_REWARD_TEXT = "reward_text"
        private const val EXTRA_CONTINUE_TEXT = "continueText"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_REWARD_VIDEO_DATA = "reward_video_data"
        private const val DEFAULT_REWARD_TEXT = "0"

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared first so AdManager does not keep a reference to this destroyed activity.
        AdManager.getInstance().currentActivity = null
        nativeAdLoader.destroy()
        // Cancelling stops any remaining ticks from reaching the activity after it is gone.
        countDownTimer?.cancel()
        // 触发 SDK 持有者懒加载实例的创建
        AdSdkHolder.instance
    }

    override fun onPause() {
        super.onPause()
        // Passing zero animations makes the screen leave with no transition.
        overridePendingTransition(0, 0)
    }
}
