/*
 * Draws a round reward button that follows the shared RewardController singleton. Nothing is drawn
 * until app config is ready or while the controller's duration is below 1. The reward state picks
 * the icon and the tap branch, and a LaunchedEffect reports each new state back to the controller.
 * The active flag turns taps on and chooses between a progress arc and a spinner.
 */
package com.torsaria.app.ui.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.torsaria.fenreria.AdManager
import com.torsaria.app.R
import com.torsaria.app.component.LoginActivity
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.ResourceContent
import com.torsaria.app.ui.widget.ResourceImage
import com.torsaria.app.util.AssetsUtil
import com.torsaria.app.util.RewardAdHelper
import com.torsaria.authentication.AuthSdk

@Composable
fun RewardIcon(modifier: Modifier = Modifier, rewardId: Long, slot: Int?) {
    // Returning here also skips the LaunchedEffect, so the controller hears no state changes until
    // config is initialized.
    if (!AppConfigRepository.initialized) {
        return
    }

    val controller = RewardController.instance
    val todayKey = AppConfigRepository.todayReadRewardClick
    // Example: todayKey 10 and dayKey 3 give dayDiff 7, and (7 - 4) % 3 == 0, so the video branch
    // applies; dayDiff 5 gives 1, so it does not.
    val dayDiff = todayKey - controller.dayKey
    // A video ad goes first on day 4 and every third day after it.
    val showVideo = dayDiff == 4 || (dayDiff > 4 && (dayDiff - 4) % 3 == 0)
    val state = controller.getRewardState()
    val progress = controller.progress

    if (controller.duration < 1) {
        return
    }

    // Keyed on state, so the effect reruns only when the state value changes, cancelling the
    // previous run.
    LaunchedEffect(state) {
        controller.onStateChange(state)
    }

    val context = LocalContext.current
    // indication is null, so taps show no ripple, and they are ignored until controller.active is
    // true.
    BoxLayout(
        modifier = modifier.background(color = AppColors.White, shape = CircleShape).clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            enabled = controller.active,
            onClick = {
            // State 2: the reward can be claimed.
            if (state == 2) {
                // A user without a token is sent to login instead of being rewarded.
                if (AuthSdk.getInstance().hasToken()) {
                    if (showVideo) {
                        // On a video day with no ad ready, the tap falls back to the same
                        // initRewardConfig call as any other day.
                        if (AdManager.getInstance().isAdReady()) {
                            RewardAdHelper.showRewardAd(onRewarded = BitmapResult(rewardId, slot))
                        } else {
                            controller.initRewardConfig(rewardId, true, slot)
                        }
                    } else {
                        controller.initRewardConfig(rewardId, true, slot)
                    }
                } else {
                    context.startActivity(LoginActivity.createIntent(context))
                }
            } else {
                Toast.makeText(context,
                    AssetsUtil.getString("7bfaafcaa059a52cdc80ce355ac8e34b"), Toast.LENGTH_SHORT).show()
            }
        }),
        alignment = Alignment.Center,
    ) {
        // These icon choices follow the tap logic: icon c only when a video ad will play, icon b
        // for other claimable taps, icon a when not claimable.
        if (state == 2) {
            val coinIcon = if (showVideo) {
                if (AdManager.getInstance().isAdReady()) {
                    R.drawable._config_coin_icon_c
                } else {
                    R.drawable._config_coin_icon_b
                }
            } else {
                R.drawable._config_coin_icon_b
            }
            ResourceContent(modifier = Modifier.fillMaxSize().padding(6.dp), coinIcon, ContentScale.FillWidth)
        } else {
            ResourceImage(modifier = Modifier.fillMaxSize().padding(6.dp),
                R.drawable._config_coin_icon_a, scale = ContentScale.FillWidth)
        }

        // Full grey ring drawn first, so the orange indicator below is painted on top of it.
        CircularProgressIndicator(progress = 1.0f, modifier = Modifier.fillMaxSize().padding(2.dp),
            strokeWidth = 3.dp, color = AppColors.PaleSilver)

        // A determinate arc shows controller.progress while active; an indeterminate spinner runs
        // otherwise.
        if (controller.active) {
            CircularProgressIndicator(progress = progress, modifier = Modifier.fillMaxSize().padding(2.dp),
                strokeWidth = 3.dp, color = AppColors.Orange)
        } else {
            CircularProgressIndicator(modifier = Modifier.fillMaxSize().padding(2.dp),
                strokeWidth = 3.dp, color = AppColors.Orange)
        }
    }
}
