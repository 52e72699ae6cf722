/*
 * Holds process-wide ad state in a lazily created singleton and opens the offer wall.
 * openOfferWall reads the OfferwallSdk singleton. When it has no link, it re-runs init with its
 * stored values. Otherwise it appends the params map to the link as a query string and starts
 * WebActivity with the result.
 */
package com.torsaria.fenreria

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.fenreria.sdk.interactive.InteractiveAd
import com.xb.xb_offerwall.OfferwallSdk
import com.xb.xb_offerwall.WebActivity

class AdplatformSdk {
    @Volatile
    var initialized = false
    val extras = hashMapOf<String, Any?>()

    var interactiveAd: InteractiveAd? = null

    // Set once the first MAX rewarded ad has loaded; its time is recorded once.
    var isFirstRewardLoaded = false

    suspend fun recordFirstRewardLoad(time: Long) {
        RecordFirstMaxRewardContinuation(this, time).recordFirstMaxReward()
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<AdplatformSdk> = lazy { AdplatformSdk() }
        @JvmField
        val placeholderInstance: AdplatformSdk? = null

        @JvmStatic
        fun getInstance(): AdplatformSdk {
            // The first call creates the instance, and lazy's default synchronized mode hands
            // every caller that same object.
            return lazyInstance.value
        }
    }

    fun openOfferWall(context: Context, params: HashMap<String, String>) {
        val offerWallSdk = OfferwallSdk.getInstance()
        var intent: Intent? = null
        // With no link, no activity starts, and init is re-run only when publisher and userId are
        // both non-empty.
        if (TextUtils.isEmpty(offerWallSdk.link)) {
            if (!TextUtils.isEmpty(offerWallSdk.publisher) && !TextUtils.isEmpty(offerWallSdk.userId)
            ) {
                offerWallSdk.init(context, offerWallSdk.publisher, offerWallSdk.userId,
                        offerWallSdk.deviceId, offerWallSdk.appKey, offerWallSdk.callback)
            }
        } else {
            val url = StringBuilder(offerWallSdk.link)
            if (!offerWallSdk.link.contains("?")) {
                url.append("?")
            }

            //转成字符串
            for (key in params.keys) {
                // Adds & only between pairs: link a?x=1 with key b=2 gives a?x=1&b=2, while link a
                // becomes a? and then a?b=2.
                if (!url.toString().endsWith("?") && !url.toString().endsWith("&")) {
                    url.append("&")
                        .append(key)
                        .append("=")
                        .append(params[key])
                } else {
                    url.append(key)
                        .append("=")
                        .append(params[key])
                }
            }
            intent = WebActivity.createIntent(
                context,
                url.toString()
            )
            // NEW_TASK lets a context that is not an Activity start WebActivity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (intent != null) context.startActivity(intent)
    }
}
