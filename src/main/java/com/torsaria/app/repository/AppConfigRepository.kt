package com.torsaria.app.repository

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.Cids
import com.torsaria.app.bean.CidsItem
import com.torsaria.app.bean.ConfigBean
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.bean.FloatAd
import com.torsaria.support.utils.PreferenceDelegate
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow

object AppConfigRepository {

    // ── 固定默认频道 ──────────────────────────────────────────────────────────
    val techCids = listOf(
        CidValue("7", "Tecnologia")
    )

    val mainCids = listOf(
        CidValue("0",  "For You"),
        CidValue("3",  "Entertainment"),
        CidValue("2",  "Social"),
        CidValue("5",  "Sports"),
        CidValue("6",  "Business"),
        CidValue("4",  "World")
    )

    val giftBoxCids = listOf(
        CidValue("0",  "For You"),
        CidValue("5",  "Sports"),
        CidValue("3",  "Entertainment"),
        CidValue("53", "Vlog")
    )

    /**
     * An empty stored value makes loadConfig return the default channels.
     */
    var configJson: String by PreferenceDelegate("localConfigBean", "")

    // The last reading reward answer, as JSON
    var localNewsBean: String by PreferenceDelegate("localNewsBean", "")

    // SDK 基础 Host
    var baseSdkHost: String by PreferenceDelegate("baseSdkHost", "")

    /**
     * This flag is held in memory only, so it is true again in each new process.
     */
    var isFirstLoad = true

    // 今日阅读领奖励点击次数
    var todayReadRewardClick: Int by PreferenceDelegate("todayReadRewardClick", 0)

    // ── Compose 状态 ──────────────────────────────────────────────────────────
    private val selectedTabState = mutableStateOf(0)
    var selectedTab: Int
        get() = selectedTabState.value
        set(value) { selectedTabState.value = value }


    /**
     * The token check runs only once, when this object is first used; later logins or logouts
     * change visibility only through setGiftBoxVisible.
     */
    private val giftBoxVisible = mutableStateOf(AuthSdk.getInstance().hasToken())
    // Set when the first-login reward is claimed; home then routes its pending deep link.
    val isRewardVisible = mutableStateOf(false)
    // The offerwall server's host (a placeholder: the offerwall.server setting redirects it) and
    // the readiness of the offerwall and the fenreria SDK, set by Home's init callbacks.
    val offerwallHost = "offerwall.example"
    val isOfferwallReady = mutableStateOf(false)
    val isFenreriaReady = mutableStateOf(false)
    val isNewsLoading = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)

    // WebView 任务操作请求（method + params）
    data class TaskWebAction(val method: String? = "", val params: Any? = "")
    val taskWebActionState = mutableStateOf(TaskWebAction())

    // 浮动广告
    private val floatAd = mutableStateOf<FloatAd?>(null)

    fun isGiftBoxVisible() = giftBoxVisible.value

    fun setGiftBoxVisible(value: Boolean) { giftBoxVisible.value = value }

    // ── 工具方法 ──────────────────────────────────────────────────────────────
    // True once a server config has been stored.
    val initialized: Boolean get() = configJson.isNotEmpty()

    fun loadConfig(): ConfigBean {
        try {
            if (configJson.isNotEmpty()) {
                val bean = Gson().fromJson(configJson, ConfigBean::class.java)
                // Gson can leave cids null even though it is declared non-null, so a parsed config
                // without channels falls back to the defaults below, as does malformed JSON.
                if (bean.cids != null) return bean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 本地配置缺失或无效时使用默认频道
        return ConfigBean(cids = Cids(CidsItem(default = mainCids, more = techCids), CidsItem(default = giftBoxCids, more = techCids)), emptyList())
    }


    // 网页新闻列表
    val newsJsonState = mutableStateOf(String())
    /**
     * Without replay, values emitted while nothing collects are dropped; newsJsonState holds the
     * latest JSON instead.
     */
    var newsJsonFlow = MutableSharedFlow<String>()

    val isNewsLoaded = mutableStateOf(false)

    // 新闻列表刷新触发
    val refreshTrigger = mutableStateOf(0L, neverEqualPolicy()) // neverEqualPolicy 保证每次都触发重组

    val showFloatAd = mutableStateOf(false)

fun getFloatAd() = floatAd.value

    fun getNewsJson(): String {
        return newsJsonState.value
    }
}
