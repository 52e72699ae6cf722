/*
 * Turns push payloads into Android notifications: either a pinned ongoing notification drawn from
 * a custom RemoteViews layout, or a default notification posted from a background coroutine.
 * handlePushData parses the string map into a NotifyBean and hands it to showNotify. showNotify
 * reports a receipt stat, applies the rate limit and picks the path with canShowOngoing. The
 * ongoing path builds through buildNotification and posts through postNotification, which also
 * creates the channel and raises the badge count. It keeps its RemoteViews and Notification in
 * fields so showRefreshAnimation can later swap the refresh views and re-post them under the same
 * id.
 */
package com.torsaria.app.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import com.torsaria.app.R
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.bean.NotifyNews
import com.torsaria.app.bean.NotifyShow
import com.torsaria.app.component.NewsApp
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.repository.NotifyRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.support.badge.BadgeManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class NotifyController {

    companion object {

        /**
         * Lazy singleton whose initialisation is synchronized by default, so every caller of
         * instance shares the fields below for the life of the process.
         */
        val instance: NotifyController by lazy { NotifyController() }

    }

    val repository by lazy { NotifyRepository() }

    /**
     * Last ongoing notification posted; showRefreshAnimation re-posts it and does nothing while it
     * is null.
     */
    private var mOngoingNotification: Notification? = null

    /**
     * Badge count kept only in memory, so it restarts at zero in each new process;
     * postNotification adds one per post.
     */
    private var mBadgeCount = 0
    /**
     * RemoteViews of the latest ongoing notification, written on the Main dispatcher and later
     * changed by showRefreshAnimation.
     */
    private var mRemoteViews: RemoteViews? = null

    /**
     * Cached asset bitmaps, reloaded only when null or recycled, so repeated ongoing posts reuse
     * one decode.
     */
    private var mLocalImage: Bitmap? = null
    private var mLocalBanner: Bitmap? = null

    /**
     * Compared with SystemClock.elapsedRealtime in showNotify, so any value stored here must come
     * from that same clock and not from wall-clock time.
     */
    var lastShowTime: Long = 0
    var pendingNotification: Notification? = null
    var lastRequestTime: Long = 0

    /**
     * Returns an unposted builder; the caller adds content and posts it, normally through
     * postNotification.
     */
    fun buildNotification(context: Context, title: String? = null, text: String? = null, bigStyle: Boolean = true, pmute: Boolean = false): NotificationCompat.Builder {

        val mSoundUri: Uri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Channel id is the bare package name here; on Android O and later postNotification
        // replaces it, adding "_mute" when muted.
        val channelId = AuthConfig.packageName

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_push_small)
            .setColor(AppColors.Orange.toArgb())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setWhen(System.currentTimeMillis())
            .setSound(mSoundUri)
            .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)

        // With bigStyle false no title, text or auto-cancel is set, so the caller must supply the
        // content, as the ongoing path does with RemoteViews.
        if (bigStyle) {
            notificationBuilder
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title))
        }

        if (pmute) {
            notificationBuilder.setOnlyAlertOnce(true)
        }

        return notificationBuilder
    }

    /**
     * True only when running on Android M or later, the remote config enables pinned pushes, the
     * push asks for ongoing mode, and no ongoing notification of this app is already showing; e.g.
     * pinPush 1 and ongoing 1 with one pinned notification already up gives false.
     */
    fun canShowOngoing(context: Context, ongoing: Int): Boolean {
        // NotificationManager.getActiveNotifications needs API 23, so older devices always use the
        // default path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val configBean = AppConfigRepository.loadConfig()
        if (configBean.pinPush != 1 || ongoing != 1) {
            return false
        }
        var isExist = false
        val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Lists only this app's own notifications, so ongoing ones from other apps do not block a
        // new pinned one.
        val activeNotifications = manager.activeNotifications
        for (sbn in activeNotifications) {
            if (sbn.isOngoing) {
                isExist = true
                break
            }
        }
        return !isExist
    }

    /**
     * Any exception thrown before the coroutine launches is logged and the push is dropped.
     */
    fun showNotify(context: Context, notifyData: NotifyBean) {
        try {
            // Sent before the rate-limit check, so every received push is counted even when it is
            // not shown.
            reportNotifyStat("1", notifyData)
            // without the no-frequency-limit flag, pushes inside the two-minute window or limited by the helper are dropped
            if (notifyData.nofreqlimit != 1 &&
                (SystemClock.elapsedRealtime() - lastShowTime < 1000 * 60 * 2 || recordNewsIfUnseen(notifyData))
            ) {
                // Example: elapsedRealtime 500000 and lastShowTime 450000 differ by 50000 ms,
                // under 120000, so the push is dropped unless nofreqlimit is 1; because of the ||,
                // recordNewsIfUnseen runs only once the window has passed.
                return
            }
            if (canShowOngoing(context, notifyData.ongoing)) {
                // Long to Int keeps the low 32 bits, so ids can be negative; e.g. 1700000000000
                // becomes -807049216.
                val notificationId = System.currentTimeMillis().toInt()
                showOngoingNotify(context, notifyData, notificationId)
            } else {
                val notificationId = System.currentTimeMillis().toInt()
                // Pushes with the same msgId give the same jobId; without msgId the time-based id
                // is used.
                val jobId = notifyData.msgId?.hashCode() ?: notificationId
                trimNotifications(context, notifyData)
                // The launched work runs after this method returns, so the surrounding catch does
                // not cover failures inside it.
                CoroutineScope(Dispatchers.IO).launch {
                    showDefaultNotify(context, notifyData, this@NotifyController, jobId)
                }
            }
        } catch (e: Exception) {
            Log.e("NotifyController", "show notify data exception: " + e.message, e)
        }
    }

    fun handlePushData(context: Context, pushData: Map<String, String>) {
        try {
            // The snake_case policy maps JSON keys such as content_id onto camelCase fields of
            // NotifyNews and NotifyShow.
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .enableComplexMapKeySerialization()
                .create()
            val notifyData = NotifyBean()
            // A non-numeric value in any numeric key throws NumberFormatException, which reaches
            // the catch below and drops the whole push; a missing key gives 0.
            notifyData.contentId = pushData["content_id"]?.toLong() ?: 0
            notifyData.group = pushData["group"]
            notifyData.icon = pushData["icon"]
            notifyData.picture = pushData["picture"]
            notifyData.ongoing = pushData["ongoing_v4"]?.toInt() ?: 0
            notifyData.nofreqlimit = pushData["nofreqlimit"]?.toInt() ?: 0
             notifyData.msgId = pushData["msg_id"]
            notifyData.title = pushData["title"]
            notifyData.text = pushData["text"]
            notifyData.link = pushData["link"]
            notifyData.ttl = pushData["ttl"]?.toInt() ?: 0
            notifyData.type = pushData["type"]?.toInt() ?: 0
            notifyData.mtl = pushData["mtl"]?.toInt() ?: 0
            notifyData.pmute = pushData["pmute"]?.toInt() ?: 0
            // Kotlin's toBoolean is true only for "true" in any letter case; every other value is
            // false.
            notifyData.prefetch = pushData["prefetch"]?.toBoolean() ?: false
            // Gson returns null for a null JSON string, so a missing news or show key leaves the
            // field null instead of throwing.
            notifyData.news = gson.fromJson(pushData["news"], NotifyNews::class.java)
            notifyData.show = gson.fromJson(pushData["show"], NotifyShow::class.java)
            // Marks the push as coming from this data-message path; the value is passed on as the
            // source field of stats.
            notifyData.source = "1"
            showNotify(context, notifyData)
        } catch (e: Exception) {
            Log.e("NotifyController", "parse notify data exception: " + e.message, e)
        }
    }

    /**
     * Fetches the cover off the main thread, then builds and posts on Main; nothing is posted if
     * the layout cannot be inflated.
     */
    fun showOngoingNotify(context: Context, notifyData: NotifyBean, notificationId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // withTimeoutOrNull yields null after 5000 ms, so a slow or failed download falls back
            // to the local image below.
            val netBitmapJob = withTimeoutOrNull(5000) {
                requestNetBitmap(100f, context, 75f, notifyData.picture)
            }
            // RemoteViews setup and mRemoteViews are handled on Main, the same dispatcher
            // showRefreshAnimation uses, so the two never touch the views at once.
            CoroutineScope(Dispatchers.Main).launch {
                val notificationBuilder =
                    buildNotification(context, null, notifyData.text, false, notifyData.pmute == 1)
                val text = notifyData.text
                var remoteViews: RemoteViews? = null
                try {
                    remoteViews = RemoteViews(
                        context.packageName,
                        R.layout.layout_ongoing_notify
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                remoteViews?.run{
                    this.setImageViewResource(R.id.ic_news_icon, R.drawable.ic_push_banner)

                    // With a usable network cover, the banner asset is also shown; if the cover is
                    // non-null but recycled, the banner is still loaded here and then hidden by
                    // the next block.
                    if (netBitmapJob != null) {
                        if (!netBitmapJob.isRecycled) {
                            this.setImageViewBitmap(R.id.iv_news_cover, netBitmapJob)
                        }
                        if (mLocalBanner == null || mLocalBanner!!.isRecycled) {
                            // The loader hands back a reference whose get() may be null; then the
                            // field stays null and the banner is not set.
                            val bannerSoftRef = AssetsUtil.loadBitmap(context, "08f221ffd56e859148977524a7c483e0.png")
                            mLocalBanner = bannerSoftRef?.get()
                        }
                        if (mLocalBanner != null && !mLocalBanner!!.isRecycled) {
                            this.setImageViewBitmap(R.id.pin_banner, mLocalBanner)
                            this.setViewVisibility(R.id.pin_banner, View.VISIBLE)
                        }
                    }

                    if (netBitmapJob == null || netBitmapJob.isRecycled) {
                         if (mLocalImage == null || mLocalImage!!.isRecycled) {
                            val imageSoftRef = AssetsUtil.loadBitmap(context, "ba97db8cd665561184279192b50e0a7b.png")
                            mLocalImage = imageSoftRef?.get()
                        }
                        if (mLocalImage != null && !mLocalImage!!.isRecycled) {
                            this.setImageViewBitmap(R.id.iv_news_cover, mLocalImage)
                            this.setViewVisibility(R.id.pin_banner, View.GONE)
                        }
                    }

                    this.setTextViewText(R.id.tv_notify_text, text)

                    val delIntent = Intent(context, NotifyDeleteReceiver::class.java)
                    delIntent.putExtra("extra_notify_id", notificationId)
                    delIntent.putExtra("extra_notify_action", "extra_notify_action")
                    // A fresh request code per build keeps this PendingIntent from matching, and
                    // overwriting, one made for an earlier notification.
                    val delRqCode = SystemClock.elapsedRealtime().toInt()
                    val pendingDelIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getBroadcast(context, delRqCode, delIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    } else {
                        // Before Android S the delete broadcast may fire only once.
                        PendingIntent.getBroadcast(context, delRqCode, delIntent, PendingIntent.FLAG_ONE_SHOT)
                    }
                    this.setOnClickPendingIntent(R.id.ic_news_icon, pendingDelIntent)

                    // The refresh tap starts NotifyRefreshService with the same notification id,
                    // which showRefreshAnimation needs to re-post the matching notification.
                    val refreshIntent = Intent(context, NotifyRefreshService::class.java)
                    refreshIntent.putExtra("extra_notify_id", notificationId)
                    refreshIntent.putExtra("extra_notify_action", "extra_notify_refresh")
                    val refreshRqCode = SystemClock.elapsedRealtime().toInt()
                    val pendingRefreshIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getService(context, refreshRqCode, refreshIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    } else {
                        PendingIntent.getService(context, refreshRqCode, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                    this.setOnClickPendingIntent(R.id.fl_refresh, pendingRefreshIntent)
                    this.setViewVisibility(R.id.fl_refresh, View.VISIBLE)
                    this.setViewVisibility(R.id.ic_refreshing, View.GONE)
                    // Kept so the refresh service can toggle the refresh views later without
                    // rebuilding the layout.
                    mRemoteViews = this
                }
                // Ongoing flag, custom content and the "pin_push" group are set only when the
                // layout exists.
                if (remoteViews != null) {
                    var ongoingNotification: Notification? = null
                    notificationBuilder.setOngoing(true)
                    notificationBuilder.setContent(remoteViews)
                    notificationBuilder.setGroup("pin_push")
                    // Without a link the notification has no content intent, so tapping its body
                    // opens nothing.
                    if (notifyData.link != null) {
                        val openIntent = Intent(context, NotifyOpenComponent::class.java)
                        // putExtra of a NotifyBean compiles only while that class stays
                        // Serializable or Parcelable.
                        openIntent.putExtra("KEY_NOTIFY", notifyData)
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val openRqCode = SystemClock.elapsedRealtime().toInt()
                        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.getActivity(
                                context,
                                openRqCode,
                                openIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        } else {
                            PendingIntent.getActivity(
                                context,
                                openRqCode,
                                openIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }
                        notificationBuilder.setContentIntent(pendingIntent)
                    }
                    ongoingNotification =
                        postNotification(
                            context,
                            notificationBuilder,
                            notificationId,
                            notifyData.pmute == 1
                        )
                    mOngoingNotification = ongoingNotification
                    // Stat "5" is reported only after a successful post; the style is "auto" for
                    // ongoing 0 and "selfdraw1" otherwise.
                    EventAnalysisProcessor.reportPushStat(
                        "5",
                        notifyData.msgId ?: "",
                        notifyData.source ?: "",
                        notifyData.group,
                        if (notifyData.icon != null) 1 else 0,
                        if (notifyData.picture != null) 1 else 0,
                        if (notifyData.ongoing == 0) "auto" else "selfdraw1",
                        notifyData.ongoing
                    )
                }
            }
        }
    }

    /**
     * notificationId must be the id the ongoing notification was posted with, or a second
     * notification appears instead of an update.
     */
    fun showRefreshAnimation(show: Boolean, notificationId: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            if (show) {
                mRemoteViews?.setViewVisibility(R.id.fl_refresh, View.GONE)
                mRemoteViews?.setViewVisibility(R.id.ic_refreshing, View.VISIBLE)
            } else {
                mRemoteViews?.setViewVisibility(R.id.ic_refreshing, View.GONE)
                mRemoteViews?.setViewVisibility(R.id.fl_refresh, View.VISIBLE)
            }
            val manager =
                NewsApp.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Re-posting under the same id makes the system redraw the notification with the
            // changed views.
            mOngoingNotification?.let { manager.notify(notificationId, it) }
        }
    }

    /**
     * Adds or removes one from the in-memory count before applying it; on Xiaomi the count is
     * written onto the given notification, elsewhere it goes to the badge counter.
     */
    fun updateBadge(context: Context, notification: Notification?, isAdding: Boolean) {
        if (isAdding) {
            mBadgeCount++
        } else {
            mBadgeCount--
        }
        val notificationManufacturer = Build.MANUFACTURER
        if (notificationManufacturer.equals("Xiaomi", ignoreCase = true)) {
            //小米 设置角标
            if (notification != null) {
                val badgeCount = mBadgeCount
                try {
                    // Reflection on a vendor field; when the field or method is absent the
                    // exception is printed and no badge is set.
                    val extraNotificationField = notification.javaClass.getDeclaredField("extraNotification")
                    val extraNotification = extraNotificationField[notification]
                    val method = extraNotification!!.javaClass.getDeclaredMethod(
                        "setMessageCount", Int::class.javaPrimitiveType
                    )
                    method.invoke(extraNotification, badgeCount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val badgeCount = mBadgeCount
            // When BadgeManager has no counter the call is skipped by the safe call.
            BadgeManager.instance.badgeCounter?.updateBadgeCount(context, badgeCount)
        }
    }

    /**
     * Posts the built notification under notificationId and raises the badge count by one for each
     * post.
     */
    fun postNotification(
        context: Context, notificationBuilder: NotificationCompat.Builder,
        notificationId: Int, pmute: Boolean
    ): Notification {
        val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Muted pushes use a separate low-importance channel, since a channel's importance cannot
        // be changed per notification.
        val channelId = AuthConfig.packageName + if (pmute) "_mute" else ""

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, "TorsaRia Notify Channel",
                if (pmute) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_HIGH
            )
            if (channel.canShowBadge()) {
                channel.setShowBadge(true)
            }
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Creating a channel whose id already exists does not change its importance, so users'
            // channel settings survive repeated posts.
            manager.createNotificationChannel(channel)
            notificationBuilder.setChannelId(channelId)
        }

        val notification = notificationBuilder.build()
        // Using the notification as its own public version shows its full content on a lock screen
        // instead of a redacted one.
        notificationBuilder.setPublicVersion(notification)
        manager.notify(notificationId, notification)
        updateBadge(context, notification, true)
        return notification
    }

}
