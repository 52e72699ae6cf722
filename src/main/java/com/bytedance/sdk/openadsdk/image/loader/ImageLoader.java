/*
 * Loads an image through the component image cache and passes the outcome to an ImageLoadListener.
 * loadImageScaled fills an ImageRequest builder and submits it, and the cache calls back into
 * FetchListenerDelegate, which routes success to dispatchResult and failure to notifyError.
 * dispatchResult splits the result into raw bytes or a Bitmap, attaches the size from the headers,
 * then signals completion. onFinished is an empty hook for subclasses that runs right after each
 * submit.
 */
package com.bytedance.sdk.openadsdk.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.utils.BitmapBlur;
import com.bytedance.sdk.component.image.BitmapTransformer;
import com.bytedance.sdk.component.image.CacheSource;
import com.bytedance.sdk.component.image.FetchListener;
import com.bytedance.sdk.component.cache.ImageLoadResult;
import com.bytedance.sdk.component.image.cache.ImageRequest;
import com.bytedance.sdk.openadsdk.core.CoreContext;
import com.bytedance.sdk.openadsdk.image.ImageInfo;
import com.bytedance.sdk.openadsdk.request.RequestFactory;

import java.util.Map;

/**
 * 图片加载器
 */
public class ImageLoader {

    /**
     * Internal listener to wrap cache callback.
     */
    private final class FetchListenerDelegate implements FetchListener {

        /**
         * Caller's listener, which may be null; dispatchResult and notifyError then skip every
         * callback.
         */
        private final ImageLoadListener listener;

        private FetchListenerDelegate(ImageLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(CacheSource cacheSource) {
            dispatchResult(cacheSource, this.listener);
        }

        @Override
        public void onError(int code, String msg, Throwable error) {
            // On this path failures reach only the caller's onError, and onComplete is not called.
            notifyError(code, msg, error, this.listener);
        }
    }

    /**
     * 图片加载状态监听器
     */
    public interface ImageLoadListener {
        /**
         * 加载成功的回调
         *
         * @param url         图片 url 地址
         * @param imageResult 图片不同的解码结果
         */
        void onSuccess(String url, ImageResult imageResult);

        /**
         * 加载失败的回调
         *
         * @param code      错误码
         * @param message   错误信息
         * @param throwable 错误
         */
        void onError(int code, String message, Throwable throwable);

        /**
         * 结束回调
         */
        void onComplete();
    }

    /**
     * 空监听
     */
    public static class EmptyListener implements ImageLoadListener {

        @Override
        public void onSuccess(String url, ImageResult result) {
            // do nothing
        }

        @Override
        public void onError(int code, String message, Throwable throwable) {
            // do nothing
        }

        @Override
        public void onComplete() {
            // do nothing
        }
    }

    /**
     * 创建 EmptyListener 对象
     *
     * @return EmptyListener
     */
    public static EmptyListener createEmptyListener() {
        return new EmptyListener();
    }

    public void loadImage(ImageInfo image, ImageLoadListener listener, int w, int h, String dstPath) {
        // Fits the image inside width by height with CENTER_INSIDE and no blur, since a radius of
        // 0 makes the transformer return the bitmap unchanged.
        loadImageScaled(image, listener, w, h, ImageView.ScaleType.CENTER_INSIDE, dstPath, 0);
    }

    public void loadImageScaled(ImageInfo image, ImageLoadListener listener, int width, int height, ImageView.ScaleType scaleType, String diskPath, int blur) {
        ImageRequest.Builder b = (ImageRequest.Builder) RequestFactory.create(image.key);
        b.tagValue = image.url;
        b.reqWidth = width;
        b.reqHeight = height;
        b.diskCachePath = diskPath;
        b.bitmapConfig = Bitmap.Config.RGB_565; //默认565
        b.scaleType = scaleType;
        // Disk caching is on only when diskPath is non-empty, so null or "" leaves it off.
        b.diskCacheEnabled = !TextUtils.isEmpty(diskPath);
        b.bitmapTransformer = new BitmapTransformer() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                // A radius of zero or less skips blurring, while any positive radius, e.g. 10,
                // goes to BitmapBlur.blur with the application context from CoreContext.
                if (blur <= 0)
                    return bitmap;
                return BitmapBlur.blur(CoreContext.getContext(), bitmap, blur);
            }
        };
        b.listener = new FetchListenerDelegate(listener);
        ImageRequest.submit(new ImageRequest(b, null));
        // Runs as soon as submit returns, which need not be after the callbacks, since the request
        // may complete later.
        onFinished();
    }

    public void dispatchResult(final CacheSource cacheSource, ImageLoadListener listener) {
        if (listener != null) {
            ImageLoadResult result = (ImageLoadResult) cacheSource;
            Object bitmap = result.result;
            int size = getImageSize(cacheSource);
            // A byte[] payload is passed on undecoded, together with the size from the headers.
            if (bitmap instanceof byte[]) {
                listener.onSuccess(result.url, new ImageResult((byte[]) bitmap, size));
            } else
                if (bitmap instanceof Bitmap) {
                    Bitmap src = null;
                    // result.data is used as the source bitmap only when it is itself a Bitmap;
                    // otherwise src stays null.
                    if (result.data instanceof Bitmap) {
                        src = (Bitmap) result.data;
                    }
                    listener.onSuccess(result.url, new ImageResult((Bitmap) bitmap, src, size));
                } else {
                    // Any other payload, including null, is reported as error code 0 with no
                    // throwable.
                    listener.onError(0, "not bitmap or gif result!", null);
                }
        }
        // onComplete follows either onSuccess or the type error above, so every dispatched result
        // ends with it.
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 获取图片大小，在回调时会获取
     *
     * @param cacheSource 加载结果
     * @return 图片大小数字
     */
    private int getImageSize(CacheSource cacheSource) {
        // Reads the Integer under "image_size" in the result headers; missing headers, a missing
        // key or a non-Integer value all give 0.
        int size = 0;
        ImageLoadResult result = (ImageLoadResult) cacheSource;
        Map<String, Object> headers = result.headers;
        if (headers != null) {
            Object obj = headers.get("image_size");
            if (obj != null && obj instanceof Integer) {
                size = (Integer) obj;
            }
        }
        return size;
    }

    public void notifyError(int code, String msg, Throwable error, ImageLoadListener listener) {
        if (listener != null) {
            listener.onError(code, msg, error);
        }
    }

    public void onFinished() {
    }
}
