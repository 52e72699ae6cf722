/*
 * Builds an image load request from a Builder, queues its processing steps and runs them on an
 * executor obtained from ImageCacheManager, then routes the outcome to a target ImageView and a
 * listener. The constructor copies builder settings and seeds pendingResults with a CacheKeyStep,
 * and submit hands the request to a RequestDispatcher, which drains that queue. Success goes
 * through ImageCallback, which may transform the bitmap, sets it on the view only if the view's
 * tag still equals url, and forwards it to the caller's listener. Failures go through
 * dispatchError, which also notifies other requests waiting under the same cache key.
 */
package com.bytedance.sdk.component.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.BitmapTransformer;
import com.bytedance.sdk.component.image.CacheSource;
import com.bytedance.sdk.component.image.ImageLoadListener;
import com.bytedance.sdk.component.image.ImageLoader;
import com.bytedance.sdk.component.image.ImageRequestBuilder;
import com.bytedance.sdk.component.image.StatusListener;
import com.bytedance.sdk.component.image.cache.disk.CachePolicyConfig;
import com.bytedance.sdk.component.image.config.LoaderConfig;
import com.bytedance.sdk.component.d.cache.CacheKeyStep;
import com.bytedance.sdk.component.d.cache.CacheStep;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 图片请求核心实现类，负责执行图片加载任务
 * 包含请求构建、任务分发和结果回调处理
 */
public class ImageRequest implements ImageLoader {
    // 待执行的处理步骤队列
    public Queue<CacheStep> pendingResults = new LinkedBlockingQueue<>();
    
    // 异步加载任务
    public Future<?> loadTask;
    
    public LoaderConfig loaderConfig;
    
    // 目标ImageView的弱引用
    public WeakReference<ImageView> imageViewRef;
    
    // 与ImageView标签比对的URL
    public String url;
    
    // 请求结果监听器
    public ImageLoadListener listener;

    public int retryCount;
    
    // 请求唯一标识
    public String requestId;

    // 上次错误信息
    public LoadError lastError;

    // 主线程Handler，用于回调到UI主线程
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 状态回调监听器
    public StatusListener statusListener;

    // 缩放类型
    public ImageView.ScaleType scaleType;

    // 请求宽度
    public int reqWidth;

    // 请求高度
    public int reqHeight;

    // 抓取模式
    public int fetchMode;

    // 回调模式，2表示在主线程回调
    public int callbackMode;

    // 位图配置（色深等）
    public Bitmap.Config bitmapConfig;

    // 请求有效性标志
    public boolean enabled = true;

    // 磁盘缓存策略配置
    public CachePolicyConfig diskCache;

    // 标签值
    public String tagValue;

    // 内存缓存启用标志
    public boolean memoryCacheEnabled;

    // 图片缓存管理器
    public ImageCacheManager cacheManager;

    // 位图转换器
    public BitmapTransformer bitmapTransformer;

    /**
     * 构造函数
     * @param builder 请求构建器
     * @param provider 请求调度器（未使用）
     */
    public ImageRequest(Builder builder, RequestDispatcher provider) {
        // 1. 基础参数初始化
        requestId = builder.url;
        // Wrapping the caller's listener means every result first passes through ImageCallback,
        // which can update the view and moves delivery to the main thread.
        listener = new ImageCallback(builder.listener);
        imageViewRef = new WeakReference<>(builder.target);
        // 2. 显示参数配置
        scaleType = builder.scaleType;
        bitmapConfig = builder.bitmapConfig;
        reqWidth = builder.reqWidth;
        reqHeight = builder.reqHeight;
        // 3. 加载策略配置
        fetchMode = builder.fetchMode;
        // A fetchMode of 0, which is the Builder default when it is not set, becomes 1; mode 3
        // later stops the result from being set on the view.
        if (fetchMode == 0) {
            fetchMode = 1;
        }
        // Fixed to 2 here, so ImageCallback posts listener calls through mainHandler instead of
        // invoking them on the loading thread.
        callbackMode = 2;
        statusListener = builder.statusListener;
        // 4. 缓存配置处理
        if (TextUtils.isEmpty(builder.diskCachePath)) {
            // A null or empty path falls back to the default disk cache policy; otherwise the
            // policy is built from the given file.
            diskCache = CachePolicyConfig.DEFAULT;
        } else {
            File file = new File(builder.diskCachePath);
            diskCache = CachePolicyConfig.fromFile(file);
        }
        // 5. 标签相关处理
        if (!TextUtils.isEmpty(builder.tagValue)) {
            // setUrl stores the tag value as url and tags the view with it; without a tag value
            // url stays null and the view's tag is not written here.
            setUrl(builder.tagValue);
            tagValue = builder.tagValue;
        }
        memoryCacheEnabled = builder.memoryCacheEnabled;
        // 6. 资源管理配置
        cacheManager = builder.executorProvider;
        bitmapTransformer = builder.bitmapTransformer;
        // The queue starts with a single CacheKeyStep, so that is the first step a
        // RequestDispatcher runs.
        pendingResults.add(new CacheKeyStep());
    }

    // 提交方法
    public static ImageLoader submit(ImageRequest request) {
        // Any exception during submission is caught and dropped, and the request is returned in
        // every case, even when nothing was scheduled.
        try {
            // Without a cache manager there is no executor, so the request fails at once with code
            // 1005 through the wrapped listener.
            if (request.cacheManager == null) {
                if (request.listener != null) {
                    request.listener.onError(1005, "not init !", null);
                }
            } else {
                ExecutorService executor = request.cacheManager.getOrCreateExecutor();
                // A null executor leaves loadTask unset, and no step runs and no error is
                // reported.
                if (executor != null) {
                    request.loadTask = executor.submit(new RequestDispatcher(request));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return request;
    }

    // 分发错误
    public static void dispatchError(ImageRequest request, int code, String msg, Throwable cause) {
        // Records the error on the request before any listener is called.
        request.lastError = new LoadError(code, msg, cause);
        String cacheKey = request.buildCacheKey();
        Map<String, List<ImageRequest>> listenerMap = request.cacheManager.requestListeners;
        // Requests that share a cache key may be grouped in requestListeners. If a group exists,
        // every member is notified under the list's lock, and the group is then cleared and
        // removed so the same waiters are not reached again through this key.
        List<ImageRequest> list = listenerMap.get(cacheKey);
        if (list == null) {
            if (request.listener != null) {
                request.listener.onError(code, msg, cause);
            }
        } else {
            synchronized (list) {
                for (ImageRequest res : list) {
                    if (res.listener != null) {
                        res.listener.onError(code, msg, cause);
                    }
                }
                list.clear();
                listenerMap.remove(cacheKey);
            }
        }
        // Emptying the queue makes a running RequestDispatcher find no next step and stop.
        request.pendingResults.clear();
    }

    // 构建缓存键
    public String buildCacheKey() {
        // The key is url followed by a value produced from fetchMode by a helper; dispatchError
        // uses it to look up the waiting requests in cacheManager.requestListeners.
        return url + android.support.v4.media.O000ou160O000ou357u160.O0OOoŨO0OOoચŨ(fetchMode);
    }

    // 设置URL
    public void setUrl(String url) {
        if (imageViewRef != null) {
            if (imageViewRef.get() != null) {
                // Tag key shared with ImageCallback.onSuccess, which sets the bitmap only while
                // this tag still equals url, so a view reused for another image is not overwritten
                // by a late result.
                imageViewRef.get().setTag(1094453505, url);
            }
        }
        this.url = url;
    }

    // 加载结果回调，负责设置图片并按回调模式转发
    public class ImageCallback implements ImageLoadListener {

        public ImageLoadListener delegate;

        public ImageCallback(ImageLoadListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(final CacheSource source) {
            // Transformer errors are swallowed and the untransformed result is shown and delivered.
            // On success the original moves to data and the transformed bitmap goes into result.
            try {
                if (bitmapTransformer != null) {
                    // Non-bitmap results, and a null return from transform, leave source
                    // unchanged.
                    if (((ImageLoadResult) source).result instanceof Bitmap) {
                        Bitmap res = bitmapTransformer.transform((Bitmap) ((ImageLoadResult) source).result);
                        if (res != null) {
                            ((ImageLoadResult) source).data = ((ImageLoadResult) source).result;
                            ((ImageLoadResult) source).result = res;
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
            final ImageView imageView = imageViewRef.get();
            // fetchMode 3 delivers the result to the listener only and does not touch the view.
            if (imageView != null && fetchMode != 3) {
                boolean match = false;
                // A missing tag counts as a mismatch, so the bitmap is set only on a view that
                // setUrl tagged with this same url.
                Object tag = imageView.getTag(1094453505);
                if (tag != null) {
                    match = tag.equals(url);
                }
                if (match) {
                    Object res = ((ImageLoadResult) source).result;
                    if (res instanceof Bitmap) {
                        final Bitmap bitmap = (Bitmap) res;
                        // The view, like the listener, gets the transformed bitmap.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // setImageBitmap must run on the UI thread, hence the post through
                                // mainHandler.
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
            // With mode 2 the listener runs on the main thread after the view update posted above,
            // because both posts go through the same handler in order.
            if (callbackMode == 2) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(source);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(source);
                }
            }
        }

        @Override
        public void onError(final int code, final String message, final Throwable throwable) {
            // Errors follow the same threading rule as success, so with mode 2 the listener never
            // runs on the loading thread.
            if (callbackMode == 2) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onError(code, message, throwable);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onError(code, message, throwable);
                }
            }
        }
    }

    // 请求构建器
    public static class Builder implements ImageRequestBuilder {

        // 最终使用的目标ImageView
        public ImageView target;
        // 图片请求的唯一标识（URL）
        public String url;
        // 图片加载结果监听器
        public ImageLoadListener listener;
        // 图片缩放模式
        public ImageView.ScaleType scaleType;
        // 位图配置（色深等）
        public Bitmap.Config bitmapConfig;
        // 请求加载宽度
        public int reqWidth;
        // 请求加载高度
        public int reqHeight;
        // 请求抓取模式
        public int fetchMode;
        // 状态回调监听器
        public StatusListener statusListener;
        // 磁盘缓存路径
        public String diskCachePath;
        // 标签值
        public String tagValue;
        // 内存缓存启用标志
        public boolean memoryCacheEnabled;
        // 位图转换器
        public BitmapTransformer bitmapTransformer;
        // 线程池执行器提供方
        public ImageCacheManager executorProvider;

        /**
         * The manager given here becomes the request's cacheManager; a null one makes submit fail
         * with code 1005.
         */
        public Builder(ImageCacheManager provider) {
            this.executorProvider = provider;
        }

        // 将每个字符与其下标异或后得到新字符串
        public static String decodeString(String s) {
            // Example: "ab" becomes "ac", since 'a'^0 stays 'a' and 'b'^1 gives 'c'; applying it
            // twice returns the input.
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= i;
            }
            return new String(chars);
        }

        /**
         * into and withListener each build and submit a new request, so every option, the listener
         * included, must be set before calling one of them; calling both submits two requests.
         */
        public ImageLoader into(ImageView view) {
            this.target = view;
            ImageRequest request = new ImageRequest(this, null);
            return ImageRequest.submit(request);
        }

        /**
         * The request built here keeps whatever target was set earlier, or none, in which case
         * only the listener receives the result.
         */
        public ImageLoader withListener( ImageLoadListener listener) {
            this.listener = listener;
            ImageRequest request = new ImageRequest(this, null);
            return ImageRequest.submit(request);
        }
    }

    // 图片格式检查工具类
    public static class ImageFormatChecker {
        // GIF文件头标识
        static final byte[] GIF_HEADER = {'G', 'I', 'F'};

        // 验证指定数据是否为GIF图片
        public static boolean isGif(byte[] data) {
            // Needs at least three bytes and compares them with the ASCII signature G, I, F; the
            // version bytes that follow are not checked.
            return data != null && data.length >= 3 &&
                    data[0] == GIF_HEADER[0] &&
                    data[1] == GIF_HEADER[1] &&
                    data[2] == GIF_HEADER[2];
        }

        // 检查二进制数组对应媒体可被解码
        public static boolean isDecodable(byte[] data) {
            if (data == null) return false;
            BitmapFactory.Options boundsOnly = new BitmapFactory.Options();
            // Only the header is parsed and no pixel memory is allocated, so this check stays
            // cheap even for large inputs.
            boundsOnly.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, boundsOnly);
            // 解析出的宽度大于0即视为有效
            return boundsOnly.outWidth > 0;
        }
    }
}
