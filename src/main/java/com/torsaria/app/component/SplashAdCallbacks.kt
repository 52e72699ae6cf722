/*
 * Ad listener tied to one splash activity and one loaded ad. A load sets adLoaded on the activity
 * and displays the ad inside its rootLayout. Each ending event passes showAdOnly to
 * navigateToNext, so the activity decides where to go.
 */
package com.torsaria.app.component

import android.widget.FrameLayout
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.BaseAd

// onAdLoaded：标记广告已加载、用 rootLayout 展示广告；其它回调都进入下一屏
internal class SplashAdCallbacks(
    private val activity: SplashActivity,
    private val adLoader: BaseAd,
    private val showAdOnly: Boolean
) : AdListener() {
    override fun onAdDismissed(): Unit {
        SplashActivity.navigateToNext(activity, showAdOnly)
        return
    }

    override fun onAdShowError(s: String?): Unit {
        SplashActivity.navigateToNext(activity, showAdOnly)
        return
    }

    override fun onAdLoaded(): Unit {
        activity.adLoaded = true
        val rootContainer: FrameLayout? = activity.rootLayout
        // If rootLayout is null, the ad stays marked as loaded but is not shown here.
        if (rootContainer != null) {
            adLoader.showAdWithContainer(activity, rootContainer, null)
        }
        return
    }

    override fun onAdClosed(): Unit {
        SplashActivity.navigateToNext(activity, showAdOnly)
        return
    }
}
