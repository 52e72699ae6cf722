/*
 * Tracks reading activity on the news screen and decides when to show a gift box, exposing
 * visibility through Compose state. The counters for read items, total stay ticks and today's show
 * count are restored at construction, but only if the saved record's day-of-year matches today.
 * They are written back as JSON through a preference. showIfEligible asks getEligibility and, on a
 * positive result, cancels the timer, shows the box, resets the counters and saves them. One
 * lazily created instance is shared through getInstance.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.runtime.mutableStateOf
import com.torsaria.app.bean.GiftBoxBean
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.support.utils.PreferenceDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Timer

class GiftBoxManager {

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { GiftBoxManager() }

        fun getInstance(): GiftBoxManager {
            return instance
        }
    }

    /**
     * Because this is Compose state, composables that read isVisible recompose when it changes.
     */
    private val visibleState = mutableStateOf(false)

    var isVisible: Boolean
        get() {
            return visibleState.value
        }
        set(value) {
            visibleState.value = value
        }

    //本篇文章的阅读是否已计入
    var finished = false

    //本篇文章开始浏览的时间
    var viewStartTime = 0L

    /**
     * This is read once, when the manager is built, and becomes an empty string if any link of the
     * config chain is null.
     */
    val gameUrl = AppConfigRepository.loadConfig().fenreria?.game?.url ?: ""

    //阅读新闻条数
    var readNum = 0

    //停留总时长
    @Volatile
    var stayTotalTime = 0

    //停留当前时长
    @Volatile
    var stayCurTime = 0

    //今日展示次数
    var todayShowTimes = 0

    var lastShowTime = 0L

    var hasShownToday = false

    var timer: Timer? = null

    init {
        val giftBoxBean = loadGiftBox()
        val curDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        "day: $curDay"
        // On a different day the counters keep their zero defaults, so each new day starts fresh.
        if (curDay == giftBoxBean.day) {
            readNum = giftBoxBean.readNum
            stayTotalTime = giftBoxBean.stayTotalTime
            todayShowTimes = giftBoxBean.todayShowTimes
        }
    }

    fun showIfEligible() {
        val canShow = getEligibility()
        "canShow: $canShow"
        if (canShow > 0) {
            timer?.cancel()
            visibleState.value = true
            readNum = 0
            stayTotalTime = 0
            stayCurTime = 0
            todayShowTimes++
            saveGiftBox()
        }
    }

    /**
     * 0 未达到阅读条数，停留时长不够
     * 1 累积阅读条数达到2条
     * 2 累积停留时长达到40
     * 3 当前停留时长达到10
     * -1 今日展示超过1次，且未满足以上条件
     */
    fun getEligibility(): Int {
        "readNum: $readNum"
        "stayTotalTime: $stayTotalTime"
        "stayCurTime: $stayCurTime"
        // Reading takes priority over time. With readNum 2 the result is 1 whatever the times are.
        // With readNum 1 and stayTotalTime 40 it is 2. With readNum 0, total 12 and current 10 it
        // is 3. If none of these hold and todayShowTimes is 2, it is -1. Only positive results
        // trigger a show.
        return if (readNum < 2) {
            if (stayTotalTime >= 40) {
                2
            } else if (stayCurTime >= 10) {
                3
            } else if (todayShowTimes > 1) {
                -1
            } else {
                0
            }
        } else {
            1
        }
    }

    /**
     * An empty preference or any parse exception yields a default GiftBoxBean.
     */
    private fun loadGiftBox(): GiftBoxBean {
        return try {
            val giftBoxBeanString by PreferenceDelegate("GiftBoxBean", "")
            if (giftBoxBeanString.isNotEmpty()) {
                val type = object : TypeToken<GiftBoxBean>() {}.type
                Gson().fromJson<GiftBoxBean>(giftBoxBeanString, type)
            } else {
                GiftBoxBean()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GiftBoxBean()
        }
    }

    /**
     * stayCurTime is not saved, so only the total stay survives a restart.
     */
    fun saveGiftBox() {
        val giftBoxBean = GiftBoxBean(
                day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                readNum = readNum,
                todayShowTimes = todayShowTimes,
                stayTotalTime = stayTotalTime,
        )
        var giftBoxBeanString by PreferenceDelegate("GiftBoxBean", "")
        giftBoxBeanString = Gson().toJson(giftBoxBean)
    }

    fun shouldShow():Boolean {
        // This is false only when the box is hidden, it was shown at most once today and a game
        // url is set; every other case gives true.
        return if (!isVisible && todayShowTimes <= 1 && gameUrl.isNotBlank()) {
            false
        } else {
            true
        }
    }
}
