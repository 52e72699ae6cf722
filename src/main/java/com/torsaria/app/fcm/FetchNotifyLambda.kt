/*
 * Runs as the callback for a fetched notification list. It shows the list on a main-thread
 * coroutine, then records the request time on the controller.
 */
package com.torsaria.app.fcm

import android.os.SystemClock
import com.torsaria.app.bean.NotifyBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchNotifyLambda internal constructor(private val controller: NotifyController) : (List<NotifyBean>) -> Unit {
    override fun invoke(notifies: List<NotifyBean>) {
        CoroutineScope(Dispatchers.Main).launch {
            ShowNotifyCoroutine(notifies, controller).invoke()
        }//end CoroutineScope() launch
        // This runs right after launch returns, so the time is stored before any notification from
        // this batch is shown.
        controller.lastRequestTime = SystemClock.elapsedRealtime()
    }
}
