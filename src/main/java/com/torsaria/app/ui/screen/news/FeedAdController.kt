/*
 * Manages a single native ad slot in a news feed and picks the list item that shows it.
 * initNativeAd creates and loads the native ad; its listener puts the loaded view into adState, or
 * on failure clears it and falls back to mrecAd. FeedAdContent is composed for list items and
 * draws the card only where tab, type and index all match this controller. onScrollChanged, after
 * a jump of more than six items, clears the ad, reloads it within a time throttle and moves the
 * slot three items ahead.
 */
package com.torsaria.app.ui.screen.news

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.app.bean.TabItem
import com.torsaria.app.component.NativeAdData
import com.torsaria.app.ui.screen.ad.NativeAdCard
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.math.abs

class FeedAdController {
    companion object {
        val instance by lazy {
            FeedAdController()
        }
    }

    var nativeAd: BaseAd? = null
    var mrecAd: BaseAd? = null

    var selectedTab = 0
    var resumed = false
    /**
     * True only after a failed native load; FeedAdLoadCallback then shows mrecAd if nothing is
     * displayed.
     */
    var adReady = false
    /**
     * Item where the ad was last drawn; scroll distance is measured from it.
     */
    private var lastScrollIndex = 0
    var tabType = 1
    var activity: Activity? = null

    @Volatile
    private var lastLoadTime: Long = 0L
    /**
     * replay = 1 lets a late collector receive the latest tab.
     */
    val tabChanges = MutableSharedFlow<TabItem>(replay = 1)
    val adState = mutableStateOf<NativeAdData?>(null)
    private val adIndex = mutableStateOf(0)

    fun initNativeAd(activity: Activity) {
        // Repeat calls do nothing while an ad exists; onScrollChanged nulls nativeAd to force a
        // reload.
        if (nativeAd == null) {
            nativeAd = BaseAd.createAdOfType(AdType.FENRERIA_NATIVE)
            nativeAd?.apply {
                createAd(activity, "homeFeed", "YOUR_AD_UNIT_ID", object : AdListener() {
                    override fun onAdLoadFailed() {
                        // On failure, adReady is set and mrecAd is shown in its place, but only
                        // when resumed.
                        adReady = true
                        adState.value = null
                        if (resumed) {
                            mrecAd?.run {
                                val ad = NativeAdData(getAdView(activity), getAdSource())
                                adState.value = ad
                            }
                        }
                    }

                    override fun onAdLoaded() {
                        adReady = false
                        val ad = NativeAdData(nativeAd?.getAdView(activity), nativeAd?.getAdSource())
                        adState.value = ad

                    }
                })
            }
            nativeAd?.loadAd()
        }
    }

    @SuppressLint("CoroutineCreationDuringComposition")
    @Composable
    fun FeedAdContent(type: Int, selectedTab: Int, adIndex: Int) {
        // 只有标签、位置和类型都匹配时才展示广告
        if (adState.value == null) return
        if (this.selectedTab != selectedTab) return
        if (adIndex != this.adIndex.value) return
        if (tabType != type) return
        val event = instance.adState.value
        if (event != null) {
            lastScrollIndex = adIndex
            event.run {
                this.toString()
                NativeAdCard(adData = this)
            }
        }
    }

    fun onScrollChanged(index: Int, count: Int) {
        // Example: last shown at 10, scrolling to 17 (distance 7) triggers; 16 does not.
        if (abs(lastScrollIndex - index) > 6) {
            instance.adReady = false
            instance.adState.value = null
            // 3000毫秒内只加载一次
            if (System.currentTimeMillis() - instance.lastLoadTime >= 3000) {
                instance.nativeAd = null
                instance.activity?.run { instance.initNativeAd(this) }
                instance.lastLoadTime = System.currentTimeMillis()
            }
            val newIndex = index + 3
            // Example: index 20 and count 22 give 23, clamped to 21, the last item.
            if (newIndex >= count) {
                adIndex.value = count - 1
            } else {
                adIndex.value = newIndex
            }
        }
    }
}
