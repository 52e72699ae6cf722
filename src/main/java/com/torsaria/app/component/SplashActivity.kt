/*
 * Shows the splash screen and decides when to leave it. onSplashDone starts two coroutines: one
 * loads a splash ad whenever the refresh flow emits true, the other waits out the rest of a
 * five-second window and then navigates, unless an ad has loaded or navigation is suppressed. The
 * navigated flag lets both the timeout and the ad callbacks call navigateToNext, and only the
 * first call leaves.
 */
package com.torsaria.app.component

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.torsaria.fenreria.BaseAd
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.splash.SplashViewModel
import com.torsaria.authentication.AuthConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : SplashActivityBase() {
    /**
     * Captured at construction, so time spent in onCreate before onSplashDone counts toward the
     * timeout.
     */
    private val startTime = System.currentTimeMillis()
    private val timeoutMillis = 5000

    lateinit var rootLayout: FrameLayout
    var adHandle: BaseAd? = null

    // Set by the splash ad's load callback.
    var adLoaded = false

    /**
     * Checked and set in navigateToNext so every call after the first returns at once.
     */
    @Volatile
    private var navigated = false

    @Volatile
    var suppressNavigation = false

    fun onSplashDone(changeLanguage: Boolean) {
        // Load the splash ad whenever the flow reports true
        lifecycleScope.launch {
            AuthConfig.refreshFlow.collect(AdLoadCollector(this@SplashActivity, changeLanguage))
        }

        // Keep the splash up until the timeout has passed, then move on unless suppressed
        lifecycleScope.launch(Dispatchers.IO) {
            // Example: onSplashDone at 1200 ms after construction leaves 3800 ms to wait; at 6000
            // ms the remainder is negative and the delay is skipped.
            val elapsed = System.currentTimeMillis() - startTime
            val remaining = timeoutMillis - elapsed
            if (remaining > 0) {
                delay(remaining)
            }
            // Back on the main thread, because navigation starts an activity and finishes this
            // one.
            withContext(Dispatchers.Main) {
                // When set, or once a splash ad has loaded (its countdown, skip or click moves on),
                // the timeout leaves navigation to another caller.
                if (!suppressNavigation && !adLoaded) {
                    navigateToNext(this@SplashActivity, changeLanguage)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootLayout = FrameLayout(this)
        rootLayout.setBackgroundColor(0)
        
        // 使用 Compose 构建内容
        setContent {
            // 获取 ViewModel
            val viewModel: SplashViewModel = androidx.hilt.navigation.compose.hiltViewModel()
            
            viewModel.isAgreed.value = false
            viewModel.register(null, null)
            
            ComposeContent {
                SplashContentLambda(activity = this@SplashActivity)(it)
            }
        }
        try {
            val uri = intent.data
            val pathValue = uri.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adHandle?.destroyAd()
        adHandle = null
    }
    
    companion object {
        const val INITIAL_STATE = 0

        fun navigateToNext(activity: SplashActivity, changeLanguage: Boolean) {
            if (activity.navigated) return
            activity.navigated = true
            if (changeLanguage) {
                activity.startActivity(
                    Intent(
                        activity,
                        ChangeLanguageActivity::class.java
                    )
                )
            } else {
                val homeIntent = Intent(activity, HomeActivity::class.java)
                // For an FCM launch, the news item from the incoming intent is passed on to
                // HomeActivity along with the launch source.
                if ("fcm_launch" == activity.launchSource) {
                    val newsBean = activity.intent.getParcelableExtra<NewsBean>("news")
                    homeIntent.putExtra("news", newsBean)
                    homeIntent.putExtra("launch_source", "fcm_launch")
                }
                activity.startActivity(homeIntent)
            }
            // Finishing takes the splash off the back stack, so Back from the next screen does not
            // return here.
            activity.finish()
        }
    }
}
