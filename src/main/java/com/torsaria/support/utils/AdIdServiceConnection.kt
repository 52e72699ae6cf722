package com.torsaria.support.utils

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

// Connection to Play services' advertising id service: IdentifierUtil takes its binder once.
class AdIdServiceConnection : ServiceConnection {
    var consumed = false
    val binderQueue = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        binderQueue.put(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
