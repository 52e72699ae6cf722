/*
 * Loads a NativeAdController from the AdServer that AdServerHarness starts, one wid per test, and
 * logs its listener callbacks as short strings. load waits for two events for "homeFeed", loaded
 * then media, and for one event for any other wid. The filled case checks the title and aspect
 * ratio before the image download; the "unfilled" wid must end in load error 5005.
 */
package com.fenreria.sdk.nativead;

import static org.junit.Assert.assertEquals;

import com.fenreria.sdk.AdServerHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdControllerTest extends AdServerHarness {
    static List<String> load(String wid) throws InterruptedException {
        freshSdk();
        List<String> events = new ArrayList<>();
        NativeAdController ad = new NativeAdController(wid);
        ad.listener = new NativeAdListener() {
            public void onMediaReady(NativeAdController a) { events.add("media"); }
            public void onAdClicked(NativeAdController a) { events.add("click"); }
            // Formats the title text and aspect ratio, for example "loaded Ad homeFeed 1.8" for
            // the homeFeed answer.
            public void onAdLoaded(NativeAdController a) { events.add("loaded " + a.getTitle().getText() + " " + a.getMediaInfo().getAspectRatio()); }
            public void onImpression(NativeAdController a) { events.add("impression"); }
            public void onLoadError(NativeAdController a, NativeAdError e) { events.add("error " + e.code); }
            public void onMediaError(NativeAdController a, NativeAdError e) { events.add("media error"); }
        };
        // onLoadComplete is the call that starts the request here; the listener must be set before
        // it.
        ad.onLoadComplete();
        // For "homeFeed" the wait ends at two events, loaded and media, and for any other wid at
        // the first event.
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
