/*
 * Drives RewardedVideoAdWrapper for the "rewarded" wid against the AdServer that AdServerHarness
 * starts, in three cases: a downloaded video, a style "29" answer played by vastPlayer, and a
 * missing style that fills nothing. Every listener callback is logged, so the order loaded, shown,
 * rewarded, closed can be asserted. The show intent is read back from the application's shadow and
 * built into a real RewardedVideoCacheActivity. Playback is pushed along by hand: the first case
 * fires the video view's completion listener, and the VAST case gives the player a surface, an
 * 8000 ms length, and a moving main looper clock.
 */
package com.fenreria.sdk.rewardedvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AdServerHarness;
import com.fenreria.sdk.core.AdObjectMarker;
import com.fenreria.sdk.core.VideoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardedAdImplTest extends AdServerHarness {
    /**
     * Shared by all three tests: makes a fresh SDK, loads the wrapper with a logging listener, and
     * returns once the first event arrives.
     */
    static RewardedAd load(String wid, List<String> events) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        freshSdk();
        RewardedAd ad = new RewardedVideoAdWrapper(wid);
        ad.setListener(new RewardedVideoListener() {
            public void onAdLoaded(AdObjectMarker a) { events.add("loaded"); }
            public void onAdShown(AdObjectMarker a) { events.add("shown"); }
            public void onAdClosed(AdObjectMarker a) { events.add("closed"); }
            public void onAdError(AdObjectMarker a, VideoAdError e) { events.add("load error " + e.code); }
            public void onAdClicked(AdObjectMarker a) { events.add("clicked"); }
            public void onAdRewarded(AdObjectMarker a) { events.add("rewarded"); }
            public void onAdShowError(AdObjectMarker a, VideoAdError e) { events.add("show error " + e.code); }
        });
        ad.load();
        // The first event is either loaded or a load error, so callers inspect the list to tell
        // which.
        await(() -> !events.isEmpty());
        return ad;
    }

    @Test
    public void loadsShowsAndRewardsWhenTheVideoEnds() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        RewardedAd ad = load("rewarded", events);
        assertEquals(List.of("loaded"), events);
        assertTrue(ad.isReady());

        ad.show();
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // The video path is a file: url, so the video was stored locally before show was called.
        assertTrue(started.getStringExtra("extra.video.path").startsWith("file:"));
        ActivityController<RewardedVideoCacheActivity> screen = Robolectric.buildActivity(RewardedVideoCacheActivity.class, started).setup();
        // Fires completion with a null player, which is enough to produce the rewarded event.
        shadowOf(screen.get().videoView).getOnCompletionListener().onCompletion(null);
        // Destroying the screen produces the closed event awaited next.
        screen.pause().stop().destroy();
        await(() -> events.size() == 4);
        assertEquals(List.of("loaded", "shown", "rewarded", "closed"), events);
        // After one show the ad no longer reports ready.
        assertFalse(ad.isReady());
        assertTrue(server.trackerHits.stream().anyMatch(h -> h.startsWith("/t/entry?ad=")));
    }

    @Test
    public void vastVideoReportsItsQuartilesAndRewards() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // Map.put returns the previous style, which the finally block restores so the other tests
        // still get it.
        String style = server.adStyles.put("rewarded", "29");
        RewardedAd ad;
        try {
            ad = load("rewarded", events);
        } finally {
            server.adStyles.put("rewarded", style);
        }
        assertEquals(List.of("loaded"), events);
        ad.show();
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        // This case carries a streamed url under "extra.video.url" instead of a local path.
        assertTrue(started.getStringExtra("extra.video.url").endsWith(".mp4"));
        // Every media source reports an 8000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ActivityController<RewardedVideoCacheActivity> screen = Robolectric.buildActivity(RewardedVideoCacheActivity.class, started).setup();
        // Robolectric draws nothing: hand the player the texture its view would get
        screen.get().vastPlayer.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // 40 steps of 250 ms advance the clock 10 s, past 8000 ms, so the 2000, 4000 and 6000 ms
        // quartiles and the end are all reached.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        await(() -> server.trackerHits.containsAll(List.of("/t/vast/impression", "/t/vast/start",
                "/t/vast/firstQuartile", "/t/vast/midpoint", "/t/vast/thirdQuartile", "/t/vast/complete")));
        screen.pause().stop().destroy();
        await(() -> events.size() == 4);
        assertEquals(List.of("loaded", "shown", "rewarded", "closed"), events);
    }

    @Test
    public void noFillReportsALoadError() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // remove returns the style it took out, so the finally block can put it back.
        String style = server.adStyles.remove("rewarded");
        try {
            load("rewarded", events);
        } finally {
            server.adStyles.put("rewarded", style);
        }
        // With no style the load fails with error code 5005, and no other event follows.
        assertEquals(List.of("load error 5005"), events);
    }
}
