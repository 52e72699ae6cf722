/*
 * Turns news and push events into analytics stats and sends them through the shared
 * StatsReport.instance. Each news method copies fields of a NewsBean into a log object. It wraps
 * that log in RecommendStat.DataInfo, then in a stat class chosen by the event kind, and reports
 * it. Clicks, detail reads and single exposures each go out in their own call, while exposure
 * lists are gathered and sent in one batch. Push stats use the top-level DataInfo and add the
 * app's notification setting, and any exception they raise is caught and printed.
 */
package com.torsaria.app.analysis

import androidx.core.app.NotificationManagerCompat
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.NewsApp
import com.torsaria.report.StatsReport

object EventAnalysisProcessor {
    fun reportClick(news: NewsBean) {
        val log = RecommendStat.ClickLog(
            news.contentId,
            alg = news.alg,
            news.sessionId,
            news.readSrc,
            news.cid
        )
        val data = RecommendStat.DataInfo(log = log)
        val stat = RecommendClickStat(data)
        // Only click stats set a module, here user_action.
        stat.module = "user_action"
        StatsReport.instance.report(stat)
    }

    fun reportDetailRead(
        news: NewsBean,
        readTime: Long,
        index: Int = 0,
        content_type: String = "article"
    ) {
        // All arguments are positional, so their order must follow ReadTimeLog's parameters.
        val log = RecommendStat.ReadTimeLog(
            content_type, news.readSrc, readTime, index,
            news.contentId, news.sessionId, news.alg, news.cid
        )
        val data = RecommendStat.DataInfo(log = log)
        val stat = RecommendDetailStat(data)
        StatsReport.instance.report(stat)
    }

    fun reportExpose(news: NewsBean, duration: Long) {
        val log = RecommendStat.ExposureLog(
            news.contentId,
            news.itemType,
            news.readSrc,
            news.sessionId,
            duration,
            news.alg
        )
        val data = RecommendStat.DataInfo(log = log)
        val stat = RecommendExposureStat(data)
        StatsReport.instance.report(stat)
    }

    /**
     * 1 曝光，2 反曝光
     * */
    fun reportExposeList(exposureEvents: List<ExposureNews>, type: Int = 1) {
        // Collects one stat per event so the whole list goes out in one reportBatch call.
        val list = ArrayList<Any>()
        for (exposureEvent in exposureEvents) {
            val log = RecommendStat.ExposureLog(
                exposureEvent.news.contentId, exposureEvent.news.itemType, exposureEvent.news.readSrc,
                exposureEvent.news.sessionId, exposureEvent.duration, exposureEvent.news.alg
            )
            // A type other than 1 or 2 adds nothing, so reportBatch can receive an empty list.
            when (type) {
                1 -> {
                    val data = RecommendStat.DataInfo(log = log)
                    val stat = RecommendExposureStat(data)
                    list.add(stat)
                }

                2 -> {
                    val data = RecommendStat.DataInfo(log = log)
                    val stat = RecommendUnExposureStat(data)
                    list.add(stat)
                }
            }
        }
        StatsReport.instance.reportBatch(list)
    }

    fun reportPushStat(action: String?, msg_id: String, source: String, group: String?, pushType: Int = 0,
        channel: Int = 0, drawType: String = "auto", count: Int = 0) {
        try {
            val isNotifyOpen = NotificationManagerCompat.from(NewsApp.app).areNotificationsEnabled()
            // A null group is sent as nogroup; pushType, channel and count land in use_large_icon,
            // use_big_picture and ongoing.
            val log = PushLog(
                action, msg_id, source = source, groupid = group ?: "nogroup",
                use_large_icon = pushType, use_big_picture = channel, draw_type = drawType,
                notify_switcher = if (isNotifyOpen) 1 else 0, ongoing = count
            )
            val stat = PushCommonStat(DataInfo(log = log))
            StatsReport.instance.report(stat)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


}
