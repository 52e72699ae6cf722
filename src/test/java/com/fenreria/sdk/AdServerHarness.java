package com.fenreria.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.stub.AdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

/** The SDK tests' shared set-up: the ad-server stand-in that fenreria.host points at, and a fresh SDK. */
public abstract class AdServerHarness {
    protected static AdServer server;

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

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The SDK outlives Robolectric's per-test application and this class's server: hand it this
     * test's application and let it fetch this server's config.
     */
    public static void freshSdk() {
        FenreriaSdk.Holder.INSTANCE.init(ApplicationProvider.getApplicationContext());
        FenreriaSdk.Holder.INSTANCE.context = ApplicationProvider.getApplicationContext();
        FenreriaSdk.Holder.INSTANCE.initialized = false;
        AssetCache.instance = null;
    }
}
