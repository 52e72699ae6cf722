package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.util.routeTo

class OpenTopDailyAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The fixed address is opened through the routeTo extension on this context.
        context.routeTo("https://news.example/top.html")
    }
}
