/*
 * Orders status bar notifications by their post time, oldest first; a null argument throws.
 */
package com.torsaria.app.fcm

import android.service.notification.StatusBarNotification

class NotificationTimeComparator :Comparator<StatusBarNotification> {
    override fun compare(p0: StatusBarNotification?, p1: StatusBarNotification?): Int {
        return compareValues(p0!!.notification.`when`, p1!!.notification.`when`)
    }
}
