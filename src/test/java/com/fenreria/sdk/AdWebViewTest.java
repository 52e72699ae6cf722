/*
 * Opens WebViewActivity with a "link" extra and talks to its AdWebView through the handler
 * registered under "xblocal", the way page script would. Each jsbridge call takes a JSON message
 * with method, params and callback name, and the answer comes back as a javascript:cb(...) url
 * loaded into the view. Three calls cover the supported-method list, an unknown method, and close
 * finishing the activity.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.sdk.core.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWebViewTest {
    @Test
    public void pageCallsTheXblocalBridgeAndGetsAnswers() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("link", "http://127.0.0.1:9/landing.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        AdWebView webView = activity.webView;
        // The activity loads the url from the "link" extra during setup, so the shadow reports it
        // as the last loaded url.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/landing.html"));
        AdWebView2.JsBridgeHandler xblocal = webView.jsInterfaces.get("xblocal");

        xblocal.jsbridge("{\"method\":\"getSupportJsb\",\"params\":{},\"callback\":\"cb\"}");
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The answer is read from the last loaded url and must name both openMarket and close
        // among the supported methods.
        assertTrue(answer, answer.startsWith("javascript:cb(") && answer.contains("openMarket") && answer.contains("close"));

        // an unknown method needs all permission bits, which this untrusted page lacks: ret 20.
        // The shadow WebView reports the javascript: answer as its url; a real one keeps the page's
        webView.loadUrl("http://127.0.0.1:9/landing.html");
        xblocal.jsbridge("{\"method\":\"nope\",\"params\":{},\"callback\":\"cb\"}");
        // The ret field appears with escaped quotes, so the answer JSON is embedded as an escaped
        // string inside the callback call.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\\\"ret\\\":20"));

        xblocal.jsbridge("{\"method\":\"close\",\"params\":{},\"callback\":\"cb\"}");
        // A close request from the page finishes the hosting activity rather than only the view.
        assertTrue(activity.isFinishing());
    }
}
