/*
 * Loads the popup banner for wid "2027" through InteractiveAdLoader after SDK initialize, then
 * shows it over the activity that activityTracker reports as resumed and taps it. Showing adds the
 * ad as the last child of that activity's content view and clears isReady. The tap sends a click
 * tracker, starts an intent whose data is the server's landing page, and removes the banner from
 * its parent.
 */
package com.fenreria.sdk.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AdServerHarness;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.core.InteractiveAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InteractiveAdTest extends AdServerHarness {
    @Test
    public void popupBannerShowsOverTheCurrentActivityOnceLoaded() throws Exception {
        FenreriaSdk sdk = FenreriaSdk.Holder.INSTANCE;
        freshSdk();
        // the app initializes the SDK before it builds the popup banner's loader
        int[] ticks = {0};
        // A one-element array lets the lambda increment a counter that the await below reads.
        sdk.initialize(() -> ticks[0]++);
        await(() -> ticks[0] > 0);
        // The loader's ad field is cast to InteractiveAd so the test can call its view methods.
        InteractiveAd ad = (InteractiveAd) new InteractiveAdLoader("2027").ad;
        assertFalse(ad.isReady());
        ad.loadAd();
        // isReady turns true only after the load completes, and it was asserted false before
        // loadAd.
        await(ad::isReady);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reporting the activity as resumed is what gives show an activity to attach to.
        sdk.activityTracker.onActivityResumed(activity);
        ad.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last child of the content view, so it is drawn above the activity's
        // own views.
        assertSame(ad, content.getChildAt(content.getChildCount() - 1));
        assertFalse(ad.isReady());

        // a tap reports the click and opens the ad's landing page, then the banner goes
        ad.performClick();
        await(() -> server.trackerHits.stream().anyMatch(h -> h.startsWith("/t/click?ad=")));
        // The landing page intent is read from the application's shadow, not from the activity's.
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(server.base() + "/landing.html", opened.getDataString());
        assertNull(ad.getParent());
        sdk.activityTracker.onActivityPaused(activity);
    }
}
