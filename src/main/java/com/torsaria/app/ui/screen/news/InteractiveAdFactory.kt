/*
 * Builds a floating ad view 80dp square from the app config's float ad. When that ad has an image
 * URL, it loads the image with Glide into the view's icon, with a listener that gets the view, a
 * true flag and the landing value. As a (Context) -> InteractiveAdView function object, it can be
 * passed wherever such a factory is expected.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.widget.AdImageLoadListener
import com.torsaria.app.ui.widget.InteractiveAdView

object InteractiveAdFactory: (Context) -> InteractiveAdView {
    override fun invoke(context: Context): InteractiveAdView {
        // 80dp is converted to pixels for the current screen density and truncated to Int, e.g.
        // density 2.0 gives 160 px.
        val dimens: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f,
                context.resources.displayMetrics
        ).toInt()

        val interactiveAdView: InteractiveAdView = InteractiveAdView(context)
        // getFloatAd is called twice; when it returns null, both imgUrl and landing are null.
        val imgUrl = AppConfigRepository.getFloatAd()?.image
        val landing = AppConfigRepository.getFloatAd()?.landing
        // Layout params are set only for a positive pixel size.
        if (dimens > 0) {
            val params: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(dimens, dimens)
            interactiveAdView.setLayoutParams(params)
        }
        // isEmpty is true for both null and "", so in those cases no load starts and the view is
        // returned without an image.
        if (!TextUtils.isEmpty(imgUrl)) {
            //广告事件回调
            val adListener = AdImageLoadListener(interactiveAdView, true, landing)
            Glide.with(interactiveAdView.context).asDrawable()
                    .load(imgUrl)
                    .listener(adListener)
                    .into(interactiveAdView.interactiveIcon)
        }
        return interactiveAdView
    }
}
