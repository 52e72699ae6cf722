/*
 * Decodes a file into image data T at a given size, and sets that T on an ImageView.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoader<T> {
	T decodeImage(Context context, File file, int width, int height);

	void setImage(ImageView imageView, T data);
}
