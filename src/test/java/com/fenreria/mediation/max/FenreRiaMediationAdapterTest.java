/*
 * Drives the MAX mediation adapter end to end against the AdServer that AdServerHarness starts.
 * Proxy-built MaxAdapterResponseParameters and listener objects go into loadInterstitialAd and
 * then showInterstitialAd, which starts InterstitialShowActivity from a Robolectric host activity.
 * Every listener call lands in one shared list, so the test can assert the exact order loaded,
 * displayed, clicked, hidden, and then that a click tracker reached the server.
 */
package com.fenreria.mediation.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.fenreria.sdk.AdServerHarness;
import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FenreRiaMediationAdapterTest extends AdServerHarness {
    /** What MAX would hand in: the placement id, and a listener that records its calls. */
    static <T> T proxy(Class<T> type, List<String> calls) {
        // Builds a dynamic proxy for any interface: each call is logged by method name, and a
        // boolean-returning method answers false because null cannot be unboxed to a primitive
        // boolean.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // The placement id is answered before the logging line, so reading it never adds an
            // entry to the call list.
            if (m.getName().equals("getThirdPartyAdPlacementId")) return "interstitial";
            calls.add(m.getName());
            return m.getReturnType() == boolean.class ? false : null;
        }));
    }

    @Test
    public void interstitialShowsOnceLoaded() throws Exception {
        freshSdk();
        // Callbacks are appended while await keeps reading the list, so a copy-on-write list is
        // used rather than a plain ArrayList.
        List<String> calls = new CopyOnWriteArrayList<>();
        MaxAdapterResponseParameters params = proxy(MaxAdapterResponseParameters.class, calls);
        MaxInterstitialAdapterListener listener = proxy(MaxInterstitialAdapterListener.class, calls);
        FenreRiaMediationAdapter adapter = new FenreRiaMediationAdapter(AppLovinSdk.getInstance(ApplicationProvider.getApplicationContext()));

        adapter.loadInterstitialAd(params, null, listener);
        // Loading is asynchronous, so the test waits for the first callback before checking that
        // it was the load callback alone.
        await(() -> !calls.isEmpty());
        assertEquals(List.of("onInterstitialAdLoaded"), calls);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.showInterstitialAd(params, host, listener);
        // Under Robolectric, showInterstitialAd only records the started intent, so the test reads
        // that intent back and builds the activity from it itself.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(InterstitialShowActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, and the displayed callback is awaited only after
        // that.
        ActivityController<InterstitialShowActivity> screen = Robolectric.buildActivity(InterstitialShowActivity.class, started).setup();
        await(() -> calls.contains("onInterstitialAdDisplayed"));
        screen.get().videoView.performClick();
        // Tearing the screen down through pause, stop and destroy is what the hidden callback is
        // awaited on.
        screen.pause().stop().destroy();
        await(() -> calls.contains("onInterstitialAdHidden"));
        assertEquals(List.of("onInterstitialAdLoaded", "onInterstitialAdDisplayed", "onInterstitialAdClicked", "onInterstitialAdHidden"), calls);
        assertTrue(server.trackerHits.stream().anyMatch(h -> h.startsWith("/t/click?ad=")));
    }
}
