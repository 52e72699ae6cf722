/*
 * Each timer tick adds one to both stay counters, then checks gift box eligibility.
 */
package com.torsaria.app.ui.screen.news

import java.util.TimerTask

class StayTimerTask(private val manager: GiftBoxManager): TimerTask() {
    override fun run() {
        manager.stayCurTime++
        manager.stayTotalTime++
        manager.showIfEligible()
    }
}
