/*
 * Exercises FenreriaSdk.Holder.INSTANCE against the AdServer that AdServerHarness starts.
 * initialize fetches remote config and ticks its callback, stats and trackers are posted to the
 * server, and failed sends are saved under the app's files directory and sent again later. A
 * reconnect is simulated by calling lifecycleMonitor.onAvailable, and the app coming forward and
 * leaving by an activity start and stop on activityTracker. The instance is shared across tests,
 * so each test reaches it through sdk(), which re-runs init with the current application.
 */
package com.fenreria.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AdServerHarness;
import com.fenreria.sdk.BaseEvent;
import com.fenreria.sdk.SdkInitResponse;
import com.fenreria.sdk.StatsReporter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenreriaSdkTest extends AdServerHarness {
    /**
     * Re-runs init on every call so the shared instance holds this test's application context.
     */
    static FenreriaSdk sdk() {
        FenreriaSdk sdk = FenreriaSdk.Holder.INSTANCE;
        sdk.init(ApplicationProvider.getApplicationContext());
        return sdk;
    }

    @Test
    public void initializeTicksWithTheServersConfigAndReportsIt() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        sdk().initialize(ticks::incrementAndGet);
        await(() -> ticks.get() == 1);
        // The config fetched from the server must list wid "2027" as a popup banner.
        assertTrue(RemoteConfig.Holder.INSTANCE.adUnitIds.isPopupBannerWid("2027"));
        // the signed, gzipped stats POST reached the server with the device's installation id
        await(() -> server.stats.stream().anyMatch(r -> r.get("event").getAsString().equals("sdkInitialization")));
        JsonObject init = server.stats.stream().filter(r -> r.get("event").getAsString().equals("sdkInitialization")).findFirst().get();
        // The uid in the stats record must equal the one DeviceInfo derives for this context.
        assertEquals(DeviceInfo.getDeviceUid(sdk().context), init.get("uid").getAsString());
        // a later caller is ticked at once
        sdk().initialize(ticks::incrementAndGet);
        // The count is checked without await, so the second tick has to happen during the call
        // itself.
        assertEquals(2, ticks.get());
    }

    @Test
    public void failedTrackerIsKeptAndSentOnReconnect() throws Exception {
        FenreriaSdk sdk = sdk();
        TrackerManager trackers = TrackerManager.getInstance();
        String url = server.base() + "/t/imp?e=42";
        // While trackersDown is set, the server fails tracker requests, so the report has to fail.
        server.trackersDown = true;
        trackers.reportTrackers(new String[]{url});
        File saved = new File(sdk.context.getFilesDir(), "fenreria.report_failed_trackers");
        // The failed tracker is awaited in the file "fenreria.report_failed_trackers" as well as
        // in the in-memory list checked next.
        await(() -> saved.exists() && read(saved).contains("/t/imp"));
        assertTrue(trackers.failedTrackers.contains(url));

        server.trackersDown = false;
        server.trackerHits.clear();
        // A network-available callback is what triggers the resend; the test passes null as the
        // network.
        sdk.lifecycleMonitor.onAvailable(null);
        // Both the server hit and an empty failedTrackers list are awaited, and then the file must
        // drop the entry too.
        await(() -> server.trackerHits.contains("/t/imp?e=42") && trackers.failedTrackers.isEmpty());
        await(() -> !read(saved).contains("/t/imp"));
    }

    @Test
    public void statsThatFailToSendAreKeptAndSentWhenTheAppComesForwardOrLeaves() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        sdk().initialize(ticks::incrementAndGet);
        await(() -> ticks.get() == 1);
        server.statsDown = true;
        for (int i = 0; i < 20; i++) {
            // Twenty identical events carry the marker 777 so their later arrival can be found in
            // the uploaded data.
            StatsReporter.enqueue(new BaseEvent[]{new SdkInitResponse(false, 777, "kept", null)});
        }
        // each failed upload is written to the store; past 2 KB the store becomes an upload file,
        // whose own upload fails too and gives it back (no ".tmp" claim left)
        File dir = new File(sdk().context.getFilesDir(), "Stats");
        await(() -> dir.list() != null && java.util.Arrays.stream(dir.list()).anyMatch(n -> n.startsWith("upload"))
            && java.util.Arrays.stream(dir.list()).noneMatch(n -> n.endsWith(".tmp")));
        Thread.sleep(200);

        server.statsDown = false;
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        // Start then stop covers both moments at which kept stats are sent.
        sdk().activityTracker.onActivityStarted(activity);
        sdk().activityTracker.onActivityStopped(activity);
        // At least 10 records whose data contains 777 must arrive once the server accepts stats
        // again.
        await(() -> server.stats.stream().filter(r -> r.get("data").getAsString().contains("777")).count() >= 10);
    }

    /**
     * Any read failure gives an empty string, so an await predicate stays false while the file is
     * missing instead of throwing.
     */
    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (Exception e) {
            return "";
        }
    }
}
