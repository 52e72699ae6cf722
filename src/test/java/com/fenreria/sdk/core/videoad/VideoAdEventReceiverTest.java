/*
 * Checks that broadcasts from VideoAdEventReceiver reach only the VideoAd they name, and stop once
 * it closes. An ad with sid "s1" is started on a VideoPlayer whose listener logs each callback.
 * The test then sends a click for another sid, a click for the same sid with another url, a show
 * error, a close, and a final click. Only the error and the close are heard, and
 * VideoPlayer.isClosed() ends false after being set true.
 */
package com.fenreria.sdk.core.videoad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.VideoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdEventReceiverTest {

    /**
     * Builds a VideoAd from an AdvertData carrying only a sid and from a Video asset carrying only
     * a url, the two values the broadcasts name.
     */
    static VideoAd ad(String sid, String url) {
        AdvertData data = new AdvertData();
        data.sid = sid;
        AdAsset.Video video = new AdAsset.Video();
        video.setUrl(url);
        return new VideoAd(data, video);
    }

    @Test
    public void eventsReachOnlyTheirOwnAdUntilItCloses() {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> heard = new ArrayList<>();
        VideoAd mine = ad("s1", "http://127.0.0.1/a.mp4");
        mine.listener = new VideoAdEventListener() {
            public void onShowed(VideoAd ad) { heard.add("showed"); }
            public void onShowError(VideoAd ad, VideoAdError error) { heard.add("error " + error.code); }
            public void onShowCompleted(VideoAd ad) { heard.add("completed"); }
            public void onClick(VideoAd ad) { heard.add("click"); }
            public void onClose(VideoAd ad) { heard.add("close"); }
        };
        VideoPlayer player = new VideoPlayer(app, mine);
        player.start();
        // The static closed flag is set true after start; the last assertion shows it is false
        // again once the broadcasts are handled.
        VideoPlayer.setClosed(true);

        VideoAd other = ad("s2", "http://127.0.0.1/a.mp4");
        // Same url but sid "s2", so this click is not heard.
        VideoAdEventReceiver.sendClickBroadcast(app, other.advertData, other.getUrl());
        // Same sid but a different url, so this click is not heard either; a broadcast must match
        // both.
        VideoAdEventReceiver.sendClickBroadcast(app, mine.advertData, "http://127.0.0.1/b.mp4");
        VideoAdEventReceiver.sendShowErrorBroadcast(app, mine.advertData, mine.getUrl(), 5004, "bad");
        VideoAdEventReceiver.sendCloseBroadcast(app, mine.advertData, mine.getUrl());
        // Idling the main looper delivers the queued broadcasts before the final click is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // Sent after the close, so this click is not heard.
        VideoAdEventReceiver.sendClickBroadcast(app, mine.advertData, mine.getUrl());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error 5004", "close"), heard);
        assertEquals(false, VideoPlayer.isClosed());
    }
}
