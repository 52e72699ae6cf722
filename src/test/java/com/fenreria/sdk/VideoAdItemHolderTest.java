/*
 * Runs two downloads through the VideoAdItemHolder singleton against a local AdServer, one for a
 * path the server has and one it lacks. Both outcomes are collected as strings through a
 * DownloadCallback. The test then checks that the file passed to onDownloadSuccess holds the
 * served bytes and that AssetCache maps the url to a file. It also checks that the missing url
 * reached onDownloadError and that no ".tmp" file is left in the cache directory.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.stub.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdItemHolderTest {
    @Test
    public void mediaIsDownloadedIntoTheAssetCacheAndAFailureLeavesNothing() throws Exception {
        AdServer server = AdServer.start(0);
        try {
            server.pages.put("/v.mp4", new String[]{"VIDEOBYTES", "video/mp4"});
            Application app = ApplicationProvider.getApplicationContext();
            // The SDK is given the application before any download starts.
            FenreriaSdk.Holder.INSTANCE.init(app);
            // Results can arrive while the polling loop reads the list, hence a copy-on-write
            // list.
            List<String> results = new CopyOnWriteArrayList<>();
            VideoAdItemHolder.DownloadCallback callback = new VideoAdItemHolder.DownloadCallback() {
                @Override
                public void onDownloadSuccess(String url, String file) {
                    results.add("ok " + file);
                }

                @Override
                public void onDownloadError(String url) {
                    results.add("error " + url);
                }
            };
            VideoAdItemHolder.getInstance().download(server.base() + "/v.mp4", callback);
            VideoAdItemHolder.getInstance().download(server.base() + "/gone.mp4", callback);
            // Waits until both outcomes arrive; their order is not fixed, so the checks below
            // filter by prefix instead of indexing.
            for (int i = 0; i < 1500 && results.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // substring(3) drops the "ok " prefix, so "ok /cache/x" becomes "/cache/x", the path
            // the callback reported.
            String ok = results.stream().filter(r -> r.startsWith("ok ")).findFirst().get().substring(3);
            assertEquals("VIDEOBYTES", new String(Files.readAllBytes(new File(ok).toPath())));
            assertNotNull(AssetCache.getInstance(app).getFile(server.base() + "/v.mp4"));
            assertTrue(results.contains("error " + server.base() + "/gone.mp4"));
            // Lists only names ending in ".tmp"; the assertion requires zero, so the failed
            // download left no partial file behind.
            File[] left = new File(AssetCache.getInstance(app).getCacheDirPath()).listFiles((d, n) -> n.endsWith(".tmp"));
            assertEquals(0, left.length);
        } finally {
            server.stop();
        }
    }
}
