package com.torsaria.app.fcm

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle

import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.component.BaseComposeActivity
import com.torsaria.app.component.HomeActivity
import com.torsaria.app.component.NewsDetailActivity
import com.torsaria.app.component.SplashActivity
import com.torsaria.app.util.RouteUtil

/**
 * 处理通知打开的组件
 */
class NotifyOpenComponent : BaseComposeActivity() {

    /**
     * This is lazy, so the extra is read from the launching intent on first use in onCreate.
     */
    private val notifyBean by lazy {
        intent.getParcelableExtra<NotifyBean>("KEY_NOTIFY")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The badge is updated before any routing, even when the intent carries no NotifyBean.
        NotifyController.instance.apply {
            updateBadge(this@NotifyOpenComponent, pendingNotification, false)
        }

        notifyBean?.apply {

            //上报推送统计数据
            EventAnalysisProcessor.reportPushStat(
                "2",
                msgId.orEmpty(),
                source.orEmpty(),
                group,
                if (icon == null) 0 else 1,
                if (picture == null) 0 else 1
            )

            // A bean with news but a null link opens nothing. The link-only branch runs only when
            // news is null.
            if (news != null) {
                link?.let { url ->
                    news?.let { notifyNews ->
                        //需要打开详情页面
                        val newsBean = NewsBean(
                            link = url,
                            contentId = notifyNews.contentId,
                            itemType = notifyNews.itemType,
                            sourceType = 6
                        )
                        val intent = Intent(this@NotifyOpenComponent, HomeActivity::class.java)
                        val homeComponentName = intent.resolveActivity(packageManager)
                        // Home counts as running only if one of the first 10 running tasks has it
                        // as base activity. An unresolvable HomeActivity counts as not running.
                        val homeRunning =
                            homeComponentName != null && (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
                                .getRunningTasks(10).any { it.baseActivity == homeComponentName }

                        if (homeRunning) {
                            // The task is cleared and rebuilt as Home with the detail page on top,
                            // so back from the detail page lands on Home.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            val newsDetailIntent =
                                Intent(
                                    this@NotifyOpenComponent,
                                    NewsDetailActivity::class.java
                                ).putExtra("news", newsBean)
                                    .putExtra(
                                        "launch_source",
                                        "fcm_launch"
                                    )
                            startActivities(arrayOf(intent, newsDetailIntent))
                        } else {
                            // With no running Home, the news is handed to Splash, tagged as an FCM
                            // launch.
                            val startHomeIntent = Intent(
                                this@NotifyOpenComponent,
                                SplashActivity::class.java
                            ).putExtra(
                                "launch_source",
                                "fcm_launch"
                            ).putExtra("news", newsBean)
                            startActivity(startHomeIntent)
                        }
                    }
                }
            } else {
                link?.let { url ->
                    //需要打开对应链接
                    val intent = Intent(this@NotifyOpenComponent, HomeActivity::class.java)
                    val homeComponentName = intent.resolveActivity(packageManager)
                    val homeRunning =
                        homeComponentName != null && (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
                            .getRunningTasks(10).any { it.baseActivity == homeComponentName }

                    if (homeRunning) {
                        RouteUtil.routeTo(this@NotifyOpenComponent, url)
                    } else {
                        val splashIntent = Intent(this@NotifyOpenComponent, SplashActivity::class.java)
                        splashIntent.putExtra(
                            "launch_source",
                            "fcm_launch"
                        )
                        splashIntent.putExtra(
                            "news",
                            NewsBean(link = url, itemType = -1)
                        )
                        startActivity(splashIntent)
                    }
                }
            }
        }

        // This always finishes, including when no bean or link is present, so it never stays on
        // screen.
        finish()
    }
}
