/*
 * Shows each bean through the controller with the application context, in list order, after
 * marking its source as "2".
 */
package com.torsaria.app.fcm

import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.component.NewsApp

class ShowNotifyCoroutine internal constructor(private val notifies: List<NotifyBean>, private val controller: NotifyController) {
    internal operator fun invoke() {
        notifies.forEach {
            it.source = "2"
            controller.showNotify(NewsApp.instance.applicationContext, it)
        }
    }
}
