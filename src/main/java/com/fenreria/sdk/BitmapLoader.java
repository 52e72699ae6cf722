/*
 * Decodes images from content or file URIs into Bitmaps. decodeSampled first runs a bounds-only
 * decode to pick a sample size, then hands the adjusted options to decodeUri for the real decode.
 * Each path opens its stream through the context's ContentResolver and closes it whether decoding
 * succeeds, throws an Exception or throws anything else. URIs with any other scheme,
 * android.resource included, are never opened and yield null.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    /**
     * Returns null for a null URI, for an unsupported scheme, or when opening or decoding throws
     * an Exception; any other Throwable is rethrown after the stream is closed. The caller's
     * options go straight to BitmapFactory, so their inJustDecodeBounds and inSampleSize settings
     * decide whether pixels or only bounds come back.
     */
    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if ("content".equals(scheme) || "file".equals(scheme)) {
            InputStream openInputStream = null;
            try {
                openInputStream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(openInputStream, null, options);
                // The stream is checked for null before closing; close failures are swallowed so
                // they cannot replace the decoded result.
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException closeError) {
                        uri.toString();
                    }
                }
            } catch (Exception e) {
                uri.toString();
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException closeError) {
                        uri.toString();
                    }
                }
            } catch (Throwable throwable) {
                // Errors are not swallowed here; the stream is closed first so it does not leak
                // before the rethrow.
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException closeError) {
                        uri.toString();
                    }
                }
                throw throwable;
            }
        } else {
            "android.resource".equals(scheme);
            uri.toString();
        }
        return bitmap;
    }

    /**
     * Returns a bitmap scaled toward the requested size, or null on any failure. When either
     * requested dimension is zero or negative, the bounds pass is skipped and the image decodes at
     * sample size 1.
     */
    public static Bitmap decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("content".equals(scheme) || "file".equals(scheme)) {
                    InputStream openInputStream = null;
                    try {
                        openInputStream = context.getContentResolver().openInputStream(uri);
                        BitmapFactory.decodeStream(openInputStream, null, options);
                        if (openInputStream != null) {
                            try {
                                openInputStream.close();
                            } catch (IOException closeError) {
                                uri.toString();
                            }
                        }

                    } catch (Exception e) {
                        uri.toString();
                        if (openInputStream != null) {
                            try {
                                openInputStream.close();
                            } catch (IOException closeError) {
                                uri.toString();
                            }
                        }

                    } catch (Throwable th) {
                        if (openInputStream != null) {
                            try {
                                openInputStream.close();
                            } catch (IOException closeError) {
                                uri.toString();
                            }
                        }

                        throw th;
                    }

                } else {
                    "android.resource".equals(scheme);
                    uri.toString();
                }
            }
            // grow the sample size while either side is still more than 1.4 times the requested size
            int i = 0;
            // The two conditions reduce to dimension / sampleSize <= requested * 1.4, using
            // integer division. Example: a 4000x3000 image with a 1000x1000 request gives a width
            // of 4000 at size 1 and 2000 at size 2, both above 1400. At size 3 the width is 1333
            // and the height 1000, so the loop stops at 3.
            while (i < Integer.MAX_VALUE) {
                if (options.outWidth / sampleSize <= reqWidth || !(options.outWidth / sampleSize > reqWidth * 1.4)) {
                    if (options.outHeight / sampleSize <= reqHeight || !(options.outHeight / sampleSize > reqHeight * 1.4)) {
                        break;
                    }
                }
                sampleSize++;
                i++;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving memory for the
        // final decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        // Catching Throwable turns errors such as OutOfMemoryError during the full decode into a
        // printed trace and a null result.
        try {
            bitmap = decodeUri(context, uri, options);
        } catch (Throwable th2) {
            th2.printStackTrace();
            return bitmap;
        }

        return bitmap;
    }
}
