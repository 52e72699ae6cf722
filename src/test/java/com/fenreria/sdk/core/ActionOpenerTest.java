/*
 * Checks that ActionOpener.openClickAction picks its target from the ad's link. With open_type 1
 * it starts WebViewActivity with the url as "link"; with 2 it targets the package
 * com.android.vending with market_url as data; with 3 it sends ACTION_VIEW with the url itself.
 * Each ad is built from JSON parsed by GsonParser, and each started intent is read back from the
 * application's shadow.
 */
package com.fenreria.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.GsonParser;
import com.fenreria.sdk.core.activity.WebViewActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionOpenerTest {
    /** An ad as the ad server answers it, read the way the SDK reads ad responses. */
    static AdvertData ad(String url, int openType, String marketUrl) {
        // Values are concatenated into the JSON unescaped, so a url or market url containing a
        // quote would break the parse.
        String json = "{\"code\":0,\"data\":{\"type\":\"ssp\",\"source\":\"ssp\",\"styleid\":\"23\",\"admnative\":{"
                + "\"assets\":[{\"id\":4,\"data\":{\"images\":[{\"url\":\"http://127.0.0.1/a.jpg\",\"w\":10,\"h\":10}]}}],"
                + "\"link\":{\"url\":\"" + url + "\",\"open_type\":" + openType + ",\"market_url\":\"" + marketUrl + "\"}}}}";
        // GsonParser is given the "data" member name, so only the object under data is read into
        // AdvertData.
        return new GsonParser<>(AdvertData.class, "data").parse(JsonParser.parseString(json));
    }

    @Test
    public void clickOpensTheTargetTheAdsLinkNames() {
        Application app = ApplicationProvider.getApplicationContext();

        ActionOpener.openClickAction(app, ad("http://127.0.0.1:9/landing.html", 1, ""));
        // getNextStartedActivity takes intents in the order they were started, so each check sees
        // the intent from the call just above it.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/landing.html", web.getStringExtra("link"));

        ActionOpener.openClickAction(app, ad("http://127.0.0.1:9/x", 2, "market://details?id=com.example.game"));
        Intent store = shadowOf(app).getNextStartedActivity();
        // With open_type 2 the intent is tied to the com.android.vending package, and market_url
        // is used instead of the link url.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        // A custom scheme with open_type 3 is passed through as the intent's data without being
        // rewritten.
        ActionOpener.openClickAction(app, ad("game://level/3", 3, ""));
        Intent deepLink = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("game://level/3", deepLink.getDataString());
    }
}
