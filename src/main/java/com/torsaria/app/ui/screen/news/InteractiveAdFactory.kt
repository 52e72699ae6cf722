package com.torsaria.app.ui.screen.news

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Executors
import com.bumptech.glide.util.Util
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.widget.AdImageListener
import com.torsaria.app.ui.widget.InteractiveAdView
import java.util.Objects

/**
 * An object implementing (Context) -> InteractiveAdView, so it can be passed wherever a view
 * factory function is expected.
 */
object InteractiveAdFactory: (Context) -> InteractiveAdView {
    override fun invoke(context: Context): InteractiveAdView {
        // 80dp in pixels, truncated by toInt(). At density 2.0 this is 160.
        val dimens: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f,
                context.resources.displayMetrics
        ).toInt()

        val interactiveAdView: InteractiveAdView = InteractiveAdView(context)
        val imgUrl = AppConfigRepository.floatAd?.image
        val landing = AppConfigRepository.floatAd?.landing
        // Layout params are only replaced with a positive size. Otherwise the view keeps its own.
        if (dimens > 0) {
            val params: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(dimens, dimens)
            interactiveAdView.root.setLayoutParams(params)
        }
        // With a null or empty image URL, no load starts and the view is returned empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            //广告事件回调
            val adListener = AdImageListener(interactiveAdView, true, landing)
            val request = Glide.with(interactiveAdView.context).O0O0oŦO0O0oࢼŦ()
                    .load(imgUrl)
                    .Oo0oOƆOo0oOࡂƆ(adListener)
            val into: ImageView = interactiveAdView.interactiveIcon
            val effectiveRequest = request
            Util.oOooOęoOooOၑę()
            Objects.requireNonNull(into, "Argument must not be null")
            // Without an explicit transformation, derive one from the view's scale type
            var builder: BaseRequestOptions<*> = effectiveRequest
            // clone() leaves effectiveRequest untouched. Only builder carries the scale-type
            // transformation.
            if (!BaseRequestOptions.isSet(builder.Ooo0OƗOoo0OઘƗ, 2048) && builder.o00OOƧo00OOਹƧ && into.getScaleType() != null) {
                when (into.getScaleType()) {
                    ImageView.ScaleType.CENTER_CROP -> builder = effectiveRequest.clone()
                            .O0OOoŨO0OOoચŨ(DownsampleStrategy.oOoOŞoOoO๓Ş, CenterCrop())
                    ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END -> {
                        builder = effectiveRequest.clone().O0OOoŨO0OOoચŨ(
                                DownsampleStrategy.oOooOęoOooOၑę, FitCenter()
                        )
                        builder.o0Oo0Ƹo0Oo0_Ƹ = true
                    }
                    ImageView.ScaleType.CENTER_INSIDE -> {
                        builder = effectiveRequest.clone().O0OOoŨO0OOoચŨ(
                                DownsampleStrategy.oOoooĚoOoooюĚ, CenterInside()
                        )
                        builder.o0Oo0Ƹo0Oo0_Ƹ = true
                    }
                    // FIT_XY gets the same downsampling and transformation as CENTER_INSIDE.
                    ImageView.ScaleType.FIT_XY -> {
                        builder = effectiveRequest.clone()
                                .O0OOoŨO0OOoચŨ(DownsampleStrategy.oOoooĚoOoooюĚ, CenterInside())
                        builder.o0Oo0Ƹo0Oo0_Ƹ = true
                    }
                    else -> {}
                }
            }
            val resourceClass: Class<*> = effectiveRequest.o0o00Ƽo0o00ҸƼ
            val target: Target<*>
            // Only an exact Bitmap resource gets a bitmap target. Any Drawable subtype gets a
            // drawable target. Any other class throws out of invoke().
            if (Bitmap::class.java == resourceClass) {
                target = BitmapImageViewTarget(into)
            } else {
                if (!Drawable::class.java.isAssignableFrom(resourceClass)) {
                    throw IllegalArgumentException("Unhandled class: $resourceClass, try .as*(Class).transcode(ResourceTranscoder)")
                }
                target = DrawableImageViewTarget(into)
            }
            // The casts bypass the erased resource type. builder supplies the options for this one
            // load.
            @Suppress("UNCHECKED_CAST")
            (effectiveRequest as RequestBuilder<Any>).into(
                    target as Target<Any>,
                    null,
                    builder,
                    Executors.oOooOęoOooOၑę,
            )
        }
        // Returned before the image arrives. The load finishes later through the target and
        // adListener.
        return interactiveAdView
    }
}
