/*
 * Loads an image for one url, first from the shared asset cache and otherwise by downloading it.
 * The download goes to a numbered temporary file, and that file is then stored as the url's cache
 * entry. The cache source runs first and the network source is subscribed only if the cache source
 * completes with no item, because the sources are concatenated and only the first item is taken.
 * Success or failure reaches the consumers on the main thread.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ImageDiskCache<T> {
   public final Context appContext;
   public WeakReference<Callback<T>> callback;
   /**
    * Static and shared by every instance; it is incremented only under the class lock, so two
    * loads never get the same count.
    */
   public static int fileCounter;
   public final ImageLoader<T> loader;
   public final int maxHeight;
   public final int maxWidth;
   /**
    * One thread shared by all instances, so cache writes from concurrent downloads run one at a
    * time.
    */
   public static final ExecutorService diskExecutor = Executors.newSingleThreadExecutor();
   public WeakReference<ImageView> imageView;
   public final String url;

   public ImageDiskCache(Context context, String url, int maxWidth, int maxHeight, ImageLoader<T> loader) {
      // Keeps the application context, so an Activity passed in is not retained by this object.
      this.appContext = context.getApplicationContext();
      this.url = url;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.loader = loader;
   }

   /**
    * Returns a task wrapping the subscription, and disposing it stops whichever source is still
    * running.
    */
   public ImageLoadTask load() {
      Scheduler ioScheduler = Schedulers.io();
      // Errors while reading the cached copy end this source empty, so the download is tried next
      Observable<T> cacheSource = Observable.create((ObservableEmitter<File> emitter) -> {
               File cached = AssetCache.getInstance(appContext).getFile(url);
               if (cached != null) {
                  emitter.onNext(cached);
               }
               emitter.onComplete();
            })
            .flatMap(new DownloadedImageMapper<T>(this), false, Integer.MAX_VALUE)
            .subscribeOn(ioScheduler)
            .onErrorResumeNext((Throwable throwable) -> Observable.empty());

      AssetCache assetCache = AssetCache.getInstance(this.appContext);
      int counter;
      synchronized (ImageDiskCache.class) {
         counter = ++fileCounter;
      }
      // Numbered temporary file next to the cache entry of this url
      String suffix = String.format(Locale.ENGLISH, ".%02d.tmp", Integer.valueOf(counter % 100));
      String fileName = AssetCache.fileNameFor(this.url) + suffix;
      String absolutePath = new File(assetCache.getCacheDirPath(), fileName).getAbsolutePath();

      StreamRequest streamRequest = new StreamRequest(this.url);
      Observable<T> networkSource = Single.create(streamRequest)
            .subscribeOn(ioScheduler)
            .toObservable()
            .flatMap(new TempFileMapper(absolutePath), false, Integer.MAX_VALUE)
            .flatMap(new DownloadedImageMapper<T>(this), false, Integer.MAX_VALUE);

      ExecutorService service = diskExecutor;
      // The first image from either source is delivered on the main thread
      Disposable disposable = Observable.concatArray(cacheSource,
                  networkSource.observeOn(Schedulers.from(service))
                        // the downloaded file becomes this url's cache entry
                        .doOnNext(image -> assetCache.putFile(url, new File(absolutePath))))
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LoadSuccessConsumer<T>(this), new LoadErrorConsumer(this));
      return new ImageLoadTask(disposable);
   }
}
