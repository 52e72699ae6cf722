/*
 * Checks a splash ad from load to dismissal under Robolectric, against the server the harness
 * provides. The listener appends one word per callback to a CopyOnWriteArrayList, so await can
 * read the list while callbacks are still being added. The test loads the ad, shows it in a
 * FrameLayout set as an activity's content, clicks it, then moves the main looper's clock past the
 * countdown. It finishes by checking the callback order, the empty container and the click
 * tracker.
 */
package com.fenreria.sdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fenreria.sdk.AdServerHarness;
import com.fenreria.sdk.core.AdObjectMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashAdImplTest extends AdServerHarness {
    @Test
    public void showsInItsContainerAndClosesOnTheCountdown() throws Exception {
        freshSdk();
        // The server answers this unit with style "19"; the test depends on that entry being set
        // before loadAd.
        server.adStyles.put("YOUR_AD_UNIT_ID", "19");
        List<String> events = new CopyOnWriteArrayList<>();
        SplashAdImpl ad = new SplashAdImpl("YOUR_AD_UNIT_ID");
        ad.setListener(new SplashAdListener() {
            public void onAdLoadFailed(AdObjectMarker a, AdError e) { events.add("load error " + e.code); }
            public void onAdLoaded(AdObjectMarker a) { events.add("loaded"); }
            public void onAdShown(AdObjectMarker a) { events.add("shown"); }
            public void onAdShowFailed(AdObjectMarker a, AdError e) { events.add("show error " + e.code); }
            public void onAdClicked(AdObjectMarker a) { events.add("clicked"); }
            public void onAdDismissed(AdObjectMarker a) { events.add("dismissed"); }
        });
        ad.loadAd();
        await(() -> !events.isEmpty());
        // An exact list, so a load error or any other callback before this point also fails the
        // test.
        assertEquals(List.of("loaded"), events);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(activity, container);
        // Runs the main-looper work that show posted, which is what puts the splash view into the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof SplashView);
        // The countdown starts at 5, so the 6 seconds of looper time below take it past zero.
        assertEquals("5", ((SplashView) container.getChildAt(0)).countdownView.countdownText.getText().toString());
        container.getChildAt(0).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The click is recorded between shown and dismissed, and the countdown still ends the ad
        // after a click.
        assertEquals(List.of("loaded", "shown", "clicked", "dismissed"), events);
        // Dismissal removes the splash view, so the container is empty again.
        assertEquals(0, container.getChildCount());
        assertTrue(server.trackerHits.stream().anyMatch(h -> h.startsWith("/t/click?ad=")));
    }
}
