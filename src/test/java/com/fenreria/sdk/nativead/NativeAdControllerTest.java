package com.fenreria.sdk.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AssetCache;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.stub.AdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdControllerTest {
    static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServer.start(0);
        System.setProperty("fenreria.host", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // the next test class fetches its own server's config
        FenreriaSdk.Holder.INSTANCE.initialized = false;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> load(String wid) throws InterruptedException {
        // the SDK outlives Robolectric's per-test application and this class's server: hand it
        // this test's application and let it fetch this server's config
        FenreriaSdk.Holder.INSTANCE.init(ApplicationProvider.getApplicationContext());
        FenreriaSdk.Holder.INSTANCE.context = ApplicationProvider.getApplicationContext();
        FenreriaSdk.Holder.INSTANCE.initialized = false;
        AssetCache.instance = null;
        List<String> events = new ArrayList<>();
        NativeAdController ad = new NativeAdController(wid);
        ad.listener = new NativeAdListener() {
            public void onMediaReady(NativeAdController a) { events.add("media"); }
            public void onAdClicked(NativeAdController a) { events.add("click"); }
            public void onAdLoaded(NativeAdController a) { events.add("loaded " + a.getTitle().getText() + " " + a.getMediaInfo().getAspectRatio()); }
            public void onImpression(NativeAdController a) { events.add("impression"); }
            public void onLoadError(NativeAdController a, NativeAdError e) { events.add("error " + e.code); }
            public void onMediaError(NativeAdController a, NativeAdError e) { events.add("media error"); }
        };
        ad.onLoadComplete();
        await(() -> events.size() >= (wid.equals("homeFeed") ? 2 : 1));
        return events;
    }

    @Test
    public void loadsFromTheAdServerAndDownloadsItsImage() throws Exception {
        List<String> events = load("homeFeed");
        assertEquals("loaded Ad homeFeed 1.8", events.get(0));
        assertEquals("media", events.get(1));
    }

    @Test
    public void noFillReachesOnLoadError() throws Exception {
        assertEquals("error 5005", load("unfilled").get(0));
    }
}
