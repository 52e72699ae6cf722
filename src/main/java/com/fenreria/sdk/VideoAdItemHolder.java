package com.fenreria.sdk;

import com.fenreria.sdk.core.FenreriaSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads ad media (video or image) once into the AssetCache and tells the caller the local
 * file.
 */
public class VideoAdItemHolder {
    public interface DownloadCallback {
        void onDownloadSuccess(String url, String path);

        void onDownloadError(String url);
    }

    private static final VideoAdItemHolder INSTANCE = new VideoAdItemHolder();

    public static VideoAdItemHolder getInstance() {
        return INSTANCE;
    }

    public void download(String url, DownloadCallback callback) {
        Single.fromCallable(() -> fetch(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> callback.onDownloadSuccess(url, path), e -> callback.onDownloadError(url));
    }

    static String fetch(String url) throws Exception {
        AssetCache cache = AssetCache.getInstance(FenreriaSdk.Holder.INSTANCE.context);
        File cached = cache.getFile(url);
        if (cached != null) {
            return cached.getAbsolutePath();
        }
        HttpClient.Request request = new HttpClient.Request();
        request.url = url;
        request.headers = new HashMap<>();
        request.connectTimeout = 15000;
        request.readTimeout = 30000;
        HttpClient.HttpResponse<InputStream> response = HttpClient.openStream(request, "GET");
        if (response.statusCode != 200) {
            throw new IllegalStateException("media " + response.statusCode);
        }
        File part = File.createTempFile("asset", ".part", FenreriaSdk.Holder.INSTANCE.context.getCacheDir());
        try (InputStream in = response.body; OutputStream out = new FileOutputStream(part)) {
            in.transferTo(out);
        }
        File file = cache.putFile(url, part);
        if (file == null) {
            throw new IllegalStateException("media not saved");
        }
        return file.getAbsolutePath();
    }
}
