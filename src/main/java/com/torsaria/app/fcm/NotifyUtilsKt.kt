package com.torsaria.app.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.StatusBarNotification
import android.util.Log
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.cache.PushArticle
import com.torsaria.app.cache.PushArticleCache
import com.torsaria.app.cache.PushArticleListType
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.support.utils.PreferenceDelegate
import com.google.gson.Gson

/**
 * Returns true if this contentId was already recorded within the last 24 hours; otherwise records
 * it and returns false. Null news returns false and saves nothing.
 */
fun recordNewsIfUnseen(bean: NotifyBean): Boolean {
    var exist = false
    val news = bean.news
    if (news != null) {
        val list: ArrayList<PushArticle> = try {
            val json: String by PreferenceDelegate("PushArticles", "")
            if (json.isNotEmpty())
                Gson().fromJson<ArrayList<PushArticle>>(
                    json,
                    PushArticleListType().type
                ) else ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
        if (list.isEmpty()) {
            list.add(PushArticle(news.contentId, System.currentTimeMillis()))
            PushArticleCache.saveArticles(list)
        } else {
            // 86400000 ms is 24 hours. Older entries are dropped before the check and on save.
            val result = list.filter { t -> System.currentTimeMillis() - t.pushTime < 86400000 }.toMutableList()
            list.clear()
            result.forEach { item ->
                if (item.contentId == news.contentId) {
                    exist = true
                    // This skips to the next item rather than stopping the loop, and exist stays
                    // true.
                    return@forEach
                }
            }
            if (!exist)
                result.add(PushArticle(news.contentId, System.currentTimeMillis()))
            PushArticleCache.saveArticles(result)
        }
    }
    return exist
}

fun trimNotifications(context: Context, bean: NotifyBean) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // activeNotifications needs API 24, so older devices skip all trimming.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        /**
         * 遍历通知，删除超时或超数量的通知
         */
        val currentNotifications = manager.activeNotifications.toList()
        val filterList = mutableListOf<StatusBarNotification>()
        currentNotifications.forEach {
            var accept = true
            // showMaxTtl is in seconds: 3600 gives 3600000 ms. Missing or 0 falls back to 48
            // hours.
            val validTime = AppConfigRepository.loadConfig().push?.showMaxTtl?.toLong()?.let {
                if (it == 0L) 172800000L
                else it * 1000
            } ?: 172800000L

            //获的存在时间超过上限，且不是常驻通知，则取消
            if (System.currentTimeMillis() - it.notification.`when` > validTime) {
                // Expired ongoing notifications stay shown but are left out of the count below.
                if (!it.isOngoing)
                    manager.cancel(it.id)
                accept = false
            }
            if (accept)
                filterList.add(it)
        }
        // "sole" notifications skip count trimming. Expired ones are already cancelled.
        if (bean.group == "sole") {
            return
        }
        val releasedGroup =
            mutableListOf<StatusBarNotification>()
        filterList.forEach {
            //新通知移除原有通知
            val accept = if (it.isGroup) {
                // The group name is the text after the last ':' of the group key.
                val groupName = it.groupKey.split(":").let {
                    if (it.isNotEmpty()) it[it.size - 1].trim() else null
                }
                bean.group?.equals(groupName) == true && it.id != groupName.hashCode()
            } else bean.group == null
            if (accept)
                releasedGroup.add(it)
        }
        val releasedMax =
            AppConfigRepository.loadConfig().push?.nogroupMaxCnt ?: 3
        // With a max of 3 and 5 counted, the three oldest are cancelled (overNum 5, 4, 3), leaving
        // room for the new one.
        if (releasedGroup.size >= releasedMax) {
            //清除多出的分组通知
            releasedGroup.sortedWith(NotificationTimeComparator())
                .forEachIndexed { index, item ->
                    val overNum = releasedGroup.size - index
                    if (overNum >= releasedMax) {
                        manager.cancel(item.id)
                    }
                }
        }
    }
}

fun reportNotifyStat(action: String, data: NotifyBean) {
    EventAnalysisProcessor.reportPushStat(
        action,
        data.msgId.orEmpty(),
        data.source.orEmpty(),
        data.group,
        if (data.icon != null) 1 else 0,
        if (data.picture != null) 1 else 0,
        if (data.ongoing == 0) "auto" else "selfdraw1",
        data.ongoing
    )
}

fun String.logI() {
    Log.i("NotifyController", this)
}
