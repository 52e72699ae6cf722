/*
 * Handles a successful refresh reply. It stops the refresh animation, then takes the first
 * notification and marks its source as refresh-triggered. It logs and reports that notification,
 * then shows it as an ongoing notification under the same id.
 */
package com.torsaria.app.fcm

import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.component.NewsApp

class RefreshNotifyHandler(private val viewModel: NotifyController, private val notifyId: Int) :
    (List<NotifyBean>) -> Unit {

    override fun invoke(list: List<NotifyBean>) {
        viewModel.showRefreshAnimation(false, notifyId)
        // An empty list only stops the animation; nothing is reported or shown.
        if (list.isNotEmpty()) {
            val notifyBean = list[0]
            //刷新触发的消息来源设为3
            notifyBean.source = "3"
            "refreshNotify|$notifyBean".logI()
            // Icon and picture are sent as 1 when present and 0 when null. An ongoing value of 0
            // is reported as auto, and any other value as selfdraw1.
            EventAnalysisProcessor.reportPushStat(
                "1",
                notifyBean.msgId ?: "",
                notifyBean.source ?: "",
                notifyBean.group,
                if (notifyBean.icon == null) 0 else 1,
                if (notifyBean.picture == null) 0 else 1,
                if (notifyBean.ongoing == 0) "auto" else "selfdraw1",
                notifyBean.ongoing
            )
            viewModel.showOngoingNotify(NewsApp.instance.applicationContext, notifyBean, notifyId)
        }
    }
}
