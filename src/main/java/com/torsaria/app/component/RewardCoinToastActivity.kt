/*
 * Shows a full-screen Compose coin reward whose amount comes from the intent extra, with "0" when
 * the extra is absent. The back key is disabled, so only the screen's close action leaves it, and
 * onPause cancels the transition animation.
 */
package com.torsaria.app.component

import android.os.Bundle
import androidx.activity.compose.setContent
import com.torsaria.app.ui.screen.reward.CoinRewardScreen

class RewardCoinToastActivity : BaseComposeActivity() {

    /**
     * Lazy, so the intent extra is read only when setContent first builds the screen.
     */
    private val rewardText by lazy {
        intent.getStringExtra(EXTRA_REWARD_TEXT) ?: DEFAULT_REWARD_TEXT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CoinRewardScreen(
                coin = rewardText,
                closeClick = RewardCoinToastCloseAction(this),
            )
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    // 禁用返回键，防止用户手动关闭
    override fun onBackPressed() {
        // 不允许返回
    }

    companion object IntentHelper {
        private const val EXTRA_REWARD_TEXT = "0"
        private const val DEFAULT_REWARD_TEXT = "0"
    }
}
