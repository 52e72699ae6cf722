package com.torsaria.app.component

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.torsaria.app.util.RouteUtil

// 处理 torsaria://route?url=<Base64> 形式的跳转
class RouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            try {
                "receiveRoute: $uri"
                val scheme = uri.scheme
                val host = uri.host
                if (scheme != null && scheme == "torsaria" && host != null && host == "route") {
                    val url = uri.getQueryParameter("url")
                    // A missing url parameter or bad Base64 makes decode throw, and the catch
                    // below handles it; the bytes are turned into text with the platform default
                    // charset.
                    RouteUtil.routeTo(this, String(Base64.decode(url, Base64.NO_WRAP)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // This sits outside the checks, so the activity also closes when there is no URI or the
        // link does not match.
        finish()
    }
}
