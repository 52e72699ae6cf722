/*
 * Builds and posts a push notification from a NotifyBean, loading an optional large icon and big
 * picture concurrently before any builder work starts. The suspend function waits for both loads
 * inside coroutineScope, then launches a separate Main-dispatcher coroutine that it does not wait
 * for. That coroutine asks the NotifyController to build and post notifications, and writes the
 * posted result and the time back onto the controller. On Android N and later it may first post
 * one group summary; it then attaches a click intent and reports a push statistic.
 */
package com.torsaria.app.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NotifyBean
import com.torsaria.support.SupportConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

suspend fun showDefaultNotify(context: Context, notify: NotifyBean, controller: NotifyController, notifyId: Int) = coroutineScope {
    //并发请求网络图片
    val deferred1 = async { withTimeoutOrNull(5000L) { requestNetBitmap(24f, context, 24f, notify.icon) } }
    val deferred2 = async {
        val width = context.resources.displayMetrics.widthPixels
        // Height keeps a 1.79 width-to-height ratio, e.g. a 1080 px wide screen gives 1080 / 1.79
        // = 603.35, truncated to 603.
        val height = (width / 1.79).toInt()
        val picture = notify.picture ?: return@async null

        try {
            var bitmap: Bitmap?
            val target = Glide.with(SupportConfig.instance.mContext).asBitmap().load(picture).submit(width, height)
            target.apply {
                // get() blocks the current thread until Glide finishes; a failed load throws and
                // ends up in the catch below.
                bitmap = get()
            }
            Bitmap.createBitmap(bitmap!!, 0, 0, bitmap!!.width, bitmap!!.height).also {
                // The copy no longer needs Glide's resources unless createBitmap returned the source.
                if (it !== bitmap) Glide.with(SupportConfig.instance.mContext).clear(target)
            }
        } catch (e: Exception) {
            // Any failure, including a null bitmap hitting !!, resolves to null, so the
            // notification is still posted without the picture.
            e.printStackTrace()
            null
        }
    }
    // Both loads run at once, so the wait here is about as long as the slower of the two.
    val largeIcon = deferred1.await()
    val bigPicture = deferred2.await()
    //指定执行协程线程
    CoroutineScope(Dispatchers.Main).launch {
        //构建NotificationBuilder
        val builder = controller.buildNotification(context, notify.title, notify.text)
        //网络图片
        if (largeIcon != null) builder.setLargeIcon(largeIcon)
        if (bigPicture != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notify.text))
        }
        //是否分组及是否有声音
        val group = notify.group
        val isMute = notify.pmute == 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !group.isNullOrBlank()) {
            // The value "sole" puts the notification in the fixed group "group" and posts no
            // summary.
            if (group != "sole") {
                //需创建组,兼容 setGroup 的Summary仅能有一个
                //true表示已存在该组的通知
                var hasGroup = false
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // A group counts as present when the last colon-separated segment of an active
                // notification's group key equals the group name, e.g. a key ending in ":news"
                // matches "news".
                for (item in notificationManager.activeNotifications) {
                    if (!item.isGroup) continue
                    if (item.groupKey.isEmpty()) continue
                    val keys = item.groupKey.split(":")
                    if (keys.isNotEmpty() && TextUtils.equals(group, keys.last().trim())) {
                        hasGroup = true
                        break
                    }
                }
                if (!hasGroup) {
                    val groupSummaryNotification =
                        controller.buildNotification(context, notify.title, notify.text).setGroup(group).setGroupSummary(true)
                    // The summary id is group.hashCode(), so summaries for the same group replace
                    // each other.
                    controller.postNotification(context, groupSummaryNotification, group.hashCode(), isMute)
                }
                builder.setGroup(group)
            } else {
                builder.setGroup("group")
            }
        }

        if (notify.link != null) {
            val intent = Intent(context, NotifyOpenComponent::class.java)
            intent.putExtra("KEY_NOTIFY", notify)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Using the current elapsed time as requestCode gives intents created at different
            // moments their own PendingIntents, rather than FLAG_UPDATE_CURRENT overwriting one
            // shared intent's extras.
            val requestCode = SystemClock.elapsedRealtime().toInt()
            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 (S) on, a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is added there.
                PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            builder.setContentIntent(pendingIntent)
        }
        controller.pendingNotification = controller.postNotification(context, builder, notifyId, notify.pmute == 1)
        controller.lastShowTime = SystemClock.elapsedRealtime()
        // Because ongoing is set to 0 here, the report below always sends "auto" and 0 as its last
        // two values.
        notify.ongoing = 0
        // A missing msgId or source is sent as an empty string; icon and picture presence are sent
        // as 1 or 0.
        EventAnalysisProcessor.reportPushStat(
                "5", notify.msgId
                ?: "", notify.source ?: "", notify.group, if (notify.icon == null) 0 else 1, if (notify.picture == null) 0 else 1, if (notify.ongoing == 0) "auto" else "selfdraw1", notify.ongoing
        )
    }

}
