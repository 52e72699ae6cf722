/*
 * Wraps one NativeAdController as a BaseAd and reports its events to the caller's AdListener.
 * createAd builds the controller and attaches a listener, and loadSelfAd then calls onLoadComplete
 * on it. The readiness checks, getAdView and destroyAd all act on the shared nativeAd field, so
 * they do nothing, or return false or null, until createAd has run. showAd always returns false,
 * so the ad reaches the screen only when the caller places the view that getAdView builds.
 */
package com.torsaria.fenreria.fenreria

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenreria.sdk.nativead.MediaAspectRatio
import com.fenreria.sdk.nativead.NativeAdController
import com.fenreria.sdk.nativead.NativeAdError
import com.fenreria.sdk.nativead.NativeAdListener
import com.fenreria.sdk.nativead.NativeAdView
import com.fenreria.sdk.nativead.RegisterViewsTask
import com.applovin.sdk.AppLovinSdkUtils
import com.bumptech.glide.Glide
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.support.SupportConfig

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//Adfly自渲染广告
class FenreriaNativeAd : BaseAd() {
    /**
     * Each createAd call overwrites this field, and the earlier controller is not destroyed here.
     */
    var nativeAd: NativeAdController? = null

    override fun getAdSource(): String {
        return adSource.name
    }

    override fun getAdType(): String {
        return adType.name
    }

    /**
     * Attached to the image-loading coroutine in getAdView, so an uncaught exception from that
     * launch is logged under logTag and does not crash the app.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(logTag, "CoroutineExceptionHandler got $exception")
            }

        }
    private val logTag = FenreriaNativeAd::class.java.name
    private val adType = AdType.FENRERIA_NATIVE
    private val adSource = AdNetwork.FENRERIA


    /**
     * Only creates the controller and wires the callbacks. The callback events come later, after
     * loadSelfAd has called onLoadComplete.
     */
    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        Log.d(logTag, "createAd-adUnitId:$unitId")
        val newAd = NativeAdController(unitId)
        nativeAd = newAd
        val adListener = object : NativeAdListener {

            override fun onMediaReady(adObject: NativeAdController) {
                Log.d(logTag, "onMediaDownloaded-adUnitId:$unitId")
            }

            override fun onAdClicked(adObject: NativeAdController) {
                Log.d(logTag, "onAdClicked-adUnitId:$unitId")
                callback?.onAdClick()
            }

            override fun onAdLoaded(adObject: NativeAdController) {
                Log.d(logTag, "onAdLoaded-adUnitId:$unitId")
                // Reads the nativeAd field rather than adObject, so it logs the title of whichever
                // controller was created last.
                Log.d(logTag, "onAdLoaded-ad-body:${nativeAd?.getTitle()?.text}")
                callback?.onAdLoaded()
            }

            override fun onImpression(adObject: NativeAdController) {
                Log.d(logTag, "onAdImpression-adUnitId:$unitId")
                callback?.onAdShowed()
            }

            override fun onLoadError(adObject: NativeAdController, error: NativeAdError?) {
                // When error is null, both log lines print "null".
                Log.e(logTag, if(error!=null) error.code.toString() else error.toString())
                Log.e(logTag, if(error!=null) error.message else error.toString())
                // A failed load goes on as onAdLoadFailed (the MREC fallback and the feed listen for it).
                callback?.onAdLoadFailed()
            }

            override fun onMediaError(adObject: NativeAdController, error: NativeAdError?) {
                // The message passed on is null when the SDK supplies no error object.
                callback?.onAdShowError(error?.message)
            }
        }
        newAd.listener = adListener
    }

    override fun isAdLoad(): Boolean {
        // Requires a controller to exist and isActive to be true; isAdReady applies the same test
        // and also logs it.
        return nativeAd != null && nativeAd!!.isActive()
    }

    override fun isAdReady(): Boolean {
        Log.d(logTag, "isAdReady-adUnitId:${nativeAd != null && nativeAd!!.isActive()}")
        return nativeAd != null && nativeAd!!.isActive()
    }

    override fun showAd(): Boolean {
        // False tells the caller that this ad cannot show itself.
        return false
    }

    override fun getAdView(activity: Activity?): View? {
        Log.d(logTag, "getAdView-adUnitId:$unitId")
        // The cast here targets a nullable type, so this log prints null before createAd. The cast
        // on the lines below is non-null and needs getMediaInfo to return a MediaAspectRatio.
        val hasVideoContent = (nativeAd?.getMediaInfo() as MediaAspectRatio?)?.hasVideo()
        Log.d(logTag, "getAdView-adUnitId-hasVideoContent:$hasVideoContent")
        if (activity==null) return null
        val nativeAd = nativeAd?:return null
        // Video creatives get no view at all, so only image ads are rendered.
        if ((nativeAd.getMediaInfo() as MediaAspectRatio).hasVideo()) return null

        //主视图
        val rootLi = NativeAdView(activity)

        // 标题
        val title = TextView(activity)
        title.setText(nativeAd.getTitle()?.text)
        title.setTextColor(Color.BLACK)

        // 描述
        val body = TextView(activity)
        body.setText(nativeAd.getAdInfo()?.text)
        body.setTextColor(Color.BLACK)

        val mediaAspectRatio = nativeAd.getMediaInfo() as MediaAspectRatio
        val video = mediaAspectRatio.video
        val image = mediaAspectRatio.image

        // Chooses the image to load: the video cover if there is a video, otherwise the URL only
        // when exactly one image is present. For example, two images give null.
        val cover =when {
            video!=null ->{
                video.getCover()
            }

            image!=null&&image.getImages()!=null&&image.getImages().size==1 -> {
                image.getImages()[0].getUrl()
            }

            else -> {
                null
            }
        }
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Sizes the image to full screen width. Example: a width of 1080 px with an aspect ratio
        // of 1.5 gives 720, and toInt below truncates any fraction.
        val height = screenWidth / mediaAspectRatio.getAspectRatio()

        val imageView = ImageView(activity)
        //图片
        CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
            Log.d(logTag, "imageView-url=$cover")
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    val target = Glide.with(SupportConfig.instance.mContext)
                        .asBitmap()
                        .load(cover)
                        .submit(screenWidth, height.toInt())
                    // get() blocks until Glide has decoded the bitmap, which is why this runs
                    // inside withContext(Dispatchers.IO).
                    val bitmap = target.get()

                    // Copies the bitmap before clearing the target, so imageView holds its own
                    // bitmap rather than one Glide may reuse.
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height).also {
                        // The copy no longer needs Glide's resources unless createBitmap returned the source.
                        if (it !== bitmap) Glide.with(SupportConfig.instance.mContext).clear(target)
                    }
                } catch (e: Exception) {
                    // On any failure the result is null, and setImageBitmap(null) leaves the image
                    // empty.
                    e.printStackTrace()
                    null
                }
            }
            Log.d(logTag, "bitmap=$bitmap,height=${bitmap?.height}")
            imageView.setImageBitmap(bitmap)
        }

        val ctaLinearLayout = LinearLayout(activity)
        ctaLinearLayout.orientation = LinearLayout.HORIZONTAL
        ctaLinearLayout.gravity = Gravity.CENTER_VERTICAL

        // 创建Drawable边框
        val drawable = GradientDrawable()

        // 设置边框的颜色和宽度
        val borderColor = Color.LTGRAY
        // Stroke width is in raw pixels, and so is the 16 px horizontal padding on cta; the outer
        // padding uses dp.
        val borderWidth = 4 // 按需设置宽度

        // 设置圆角半径（根据需要调整）
        val cornerRadius = 12f
        drawable.cornerRadius = cornerRadius
        drawable.setStroke(borderWidth, borderColor)

        // Cta
        val cta = TextView(activity)
        cta.setTextColor(Color.LTGRAY)
        // 设置Drawable为按钮的背景
        cta.background = drawable
        cta.setText(nativeAd.getButton()?.text)
        val ctaLayoutParams=LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cta.setPadding(16,0,16,0)
        ctaLinearLayout.addView(cta,ctaLayoutParams)


        // Label
        val label = TextView(activity)
        label.setTextColor(Color.LTGRAY)
        // A null text gives " · null", because the string template prints null as text.
        label.setText(" · ${nativeAd.getNativeAd()?.text}")
        ctaLinearLayout.addView(label)

        // 间隔
        val Space = View(activity)
        val spaceLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The weighted spacer takes the leftover width, which pushes sponsor to the right end of
        // the row.
        spaceLayoutParams.weight = 1.0f
        ctaLinearLayout.addView(Space,spaceLayoutParams)

        // 赞助
        val sponsor = TextView(activity)
        sponsor.setText(nativeAd.getCreativeInfo()?.text)
        sponsor.setTextColor(Color.BLACK)
        sponsor.setBackgroundColor(Color.WHITE)
        sponsor.background=null
        // The sponsor is shown only when the creative text is non-blank; otherwise GONE removes it
        // from the layout.
        if(!nativeAd.getCreativeInfo()?.text.isNullOrBlank()){
            sponsor.visibility=View.VISIBLE
        }else{
            sponsor.visibility=View.GONE
        }
        ctaLinearLayout.addView(sponsor)

        val videoLi=LinearLayout(activity)
        videoLi.setBackgroundColor(Color.WHITE)
        videoLi.orientation=LinearLayout.VERTICAL
        val paddingSize = AppLovinSdkUtils.dpToPx(activity,16)
        videoLi.setPadding(paddingSize,paddingSize,paddingSize,paddingSize)
        videoLi.addView(title)
        videoLi.addView(imageView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        // The CTA row has a fixed height of 20 dp and the full width of the container.
        videoLi.addView(ctaLinearLayout,LinearLayout.LayoutParams.MATCH_PARENT,AppLovinSdkUtils.dpToPx(activity,20))
        rootLi.addView(videoLi,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        // Registering videoLi covers its children (title, image and CTA row) as one tap target,
        // with sponsor added separately.
        val adClickableViews = listOf<View>(videoLi, sponsor)

        // the controller keeps the root view; the clickable views are registered once it is laid out
        nativeAd.adView = rootLi
        // post defers registration until after the next layout pass, when rootLi has been
        // measured.
        rootLi.post(RegisterViewsTask(nativeAd, rootLi, null, adClickableViews))


        Log.d(logTag, "getAdView-showView:${nativeAd.getTitle()?.text}")
        return rootLi
    }

    override fun loadSelfAd() {
        // Does nothing before createAd, because nativeAd is still null.
        nativeAd?.onLoadComplete()
        Log.d(logTag, "loadSelfAd-adUnitId:$unitId")
    }

    override fun destroyAd() {
        // Destroys the controller but keeps the reference, so afterwards isAdLoad depends on what
        // isActive reports.
        nativeAd?.destroy()
    }
}
