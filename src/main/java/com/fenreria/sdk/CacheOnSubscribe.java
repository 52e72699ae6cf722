/*
 * Decodes a file into an image when an Observable subscribes, using the cache's loader and the
 * stored maximum width and height. The decoded object is emitted if it is non-null, and the stream
 * then completes.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheOnSubscribe implements ObservableOnSubscribe<Object> {
   public final ImageDiskCache cache;
   public final Context context;
   public final File file;
   public final int maxHeight;
   public final int maxWidth;

   public CacheOnSubscribe(ImageDiskCache cache, Context context, File file, int maxWidth, int maxHeight) {
      this.cache = cache;
      this.context = context;
      this.file = file;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
   }

   @Override
   public void subscribe(ObservableEmitter<Object> emitter) {
      Object image = this.cache.loader.decodeImage(this.context, this.file, this.maxWidth, this.maxHeight);
      // A null decode completes the stream with no item rather than an error, so a later source in
      // a concat can still run.
      if (image != null) {
         emitter.onNext(image);
      }

      emitter.onComplete();
   }
}
