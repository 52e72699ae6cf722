/*
 * Collects the url, size and listener for an image request, then hands them to an ImageDiskCache
 * once a target view is given to into.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageRequestBuilder<T> {
	public final Context context;
	public final ImageLoader<T> loader;

	public String url;
	public int width;
	public int height;
	public Callback<T> listener;

	public ImageLoadTask into(ImageView imageView) {
		ImageDiskCache<T> request = new ImageDiskCache<>(context, url, width, height, loader);
		// The view and callback are held weakly, so the request does not keep them from being
		// collected.
		request.imageView = new WeakReference<>(imageView);
		request.callback = new WeakReference<>(listener);
		return request.load();
	}

	public ImageRequestBuilder(Context context, ImageLoader<T> loader) {
		this.context = context;
		this.loader = loader;
	}
}
