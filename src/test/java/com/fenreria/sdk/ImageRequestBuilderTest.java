/*
 * Serves a PNG from a local AdServer and runs one ImageRequestBuilder with a FileImageDecoder into
 * an ImageView. It then checks three effects of that single request: the view holds a drawable,
 * AssetCache holds a file for the url, and the server logged a request for the path. The server is
 * stopped in finally so a failed assertion does not leave its port open.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.stub.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageRequestBuilderTest {
    /** A 1x1 PNG. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void imageIsDownloadedCachedAndShownInTheView() throws Exception {
        AdServer server = AdServer.start(0);
        try {
            // The bytes and their content type are registered under the same path, so the response
            // carries image/png.
            server.media.put("/icon.png", Base64.decode(PNG, Base64.DEFAULT));
            server.mediaTypes.put("/icon.png", "image/png");
            Application app = ApplicationProvider.getApplicationContext();
            ImageView view = new ImageView(app);
            AtomicBoolean finished = new AtomicBoolean();
            ImageRequestBuilder<Object> request = new ImageRequestBuilder<>(app, new FileImageDecoder(null));
            request.url = server.base() + "/icon.png";
            // Only onFinished matters here; the result object is ignored because the test checks
            // the view itself.
            request.listener = new Callback<Object>() {
                @Override
                public void onResult(Object result) {
                }

                @Override
                public void onFinished() {
                    finished.set(true);
                }
            };
            request.into(view);
            // Idles the main looper between 20 ms sleeps so work posted to it can run, giving up
            // after 1500 rounds, about 30 seconds.
            for (int i = 0; i < 1500 && !finished.get(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Drawable shown = view.getDrawable();
            assertNotNull(shown);
            // The request url is the cache key, so the downloaded file is found under the same
            // string that was fetched.
            assertNotNull(AssetCache.getInstance(app).getFile(request.url));
            assertTrue(server.pageRequests.contains("/icon.png"));
        } finally {
            server.stop();
        }
    }
}
