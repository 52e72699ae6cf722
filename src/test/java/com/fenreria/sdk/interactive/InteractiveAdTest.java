package com.fenreria.sdk.interactive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AssetCache;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.InteractiveAdLoader;
import com.fenreria.stub.AdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InteractiveAdTest {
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

    @Test
    public void popupBannerShowsOverTheCurrentActivityOnceLoaded() throws Exception {
        FenreriaSdk sdk = FenreriaSdk.Holder.INSTANCE;
        sdk.init(ApplicationProvider.getApplicationContext());
        sdk.context = ApplicationProvider.getApplicationContext();
        AssetCache.instance = null;
        // the app initializes the SDK before it builds the popup banner's loader
        int[] ticks = {0};
        sdk.initialized = false;
        sdk.initialize(() -> ticks[0]++);
        for (int i = 0; i < 1500 && ticks[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        InteractiveAd ad = (InteractiveAd) new InteractiveAdLoader("2027").ad;
        assertFalse(ad.isReady());
        ad.loadAd();
        for (int i = 0; i < 1500 && !ad.isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ad.isReady());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.activityTracker.onActivityResumed(activity);
        ad.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(ad, content.getChildAt(content.getChildCount() - 1));
        assertFalse(ad.isReady());
        sdk.activityTracker.onActivityPaused(activity);
    }
}
