/*
 * Checks offline storage of landing pages in three phases. OfflineHtmlManager.loadHtml fetches a
 * page with its linked image and stylesheet into resourceCache. An ActivityCallbackOne with the
 * cache on then fetches a second, large page through shouldInterceptRequest, and that page is
 * stored afterwards in the background. Finally, with the server's pages and request log emptied,
 * the clients serve all three bodies from the cache while no request reaches the server.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.fenreria.stub.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineHtmlManagerTest {
    AdServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads a response stream to its end and decodes it as UTF-8 so whole bodies can be compared
     * with assertEquals.
     */
    static String body(WebResourceResponse response) throws Exception {
        return new String(org.apache.commons.io.IOUtils.toByteArray(response.getData()), "utf-8");
    }

    @Test
    public void pageAndItsResourcesAreStoredAndServedWhenTheServerIsGone() throws Exception {
        server = AdServer.start(0);
        String page = "<html><head><link rel=\"stylesheet\" href=\"/s.css\"></head><body><img src=\"/a.png\"><p>Offer</p></body></html>";
        server.pages.put("/landing.html", new String[]{page, "text/html"});
        server.pages.put("/a.png", new String[]{"PNGDATA", "image/png"});
        server.pages.put("/s.css", new String[]{"p{color:red}", "text/css"});
        String url = server.base() + "/landing.html";
        Application app = ApplicationProvider.getApplicationContext();

        AtomicBoolean done = new AtomicBoolean();
        OfflineHtmlManager manager = OfflineHtmlManager.getInstance(app);
        // The first onUrlFound is taken as the sign that loading is done; the typed callback is
        // ignored, and the entry is asserted right after.
        manager.loadHtml(url, new HtmlResourceParser.UrlListener() {
            @Override
            public void onUrlFound(String found) {
                done.set(true);
            }

            @Override
            public void onUrlFoundWithType(String found, String type) {
            }
        });
        for (int i = 0; i < 1500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.get());
        // Entries are keyed by the page url, and each resource inside one is looked up by its
        // absolute url on the same server.
        OfflineConfig stored = manager.resourceCache.getEntry(url);
        assertNotNull(stored);
        assertTrue(new File(stored.getHtml().getPath()).isFile());
        assertNotNull(stored.findResourceByUrl(server.base() + "/a.png").getPath());
        assertNotNull(stored.findResourceByUrl(server.base() + "/s.css").getPath());

        // a page the web view's client fetches with the cache on is kept once it has been read
        String fresh = server.base() + "/fresh.html";
        // "Fresh news. " is 12 characters, so 20000 repeats plus the p tags make a body of 240,007
        // characters, far larger than the first page.
        String article = "<p>" + "Fresh news. ".repeat(20000) + "</p>";
        server.pages.put("/fresh.html", new String[]{article, "text/html"});
        ActivityCallbackOne freshClient = new ActivityCallbackOne(app);
        freshClient.cacheEnabled = true;
        freshClient.baseUrl = fresh;
        freshClient.currentUrl = fresh;
        WebResourceResponse fetched = freshClient.shouldInterceptRequest(new WebView(app), fresh);
        assertEquals(article, body(fetched));
        // The stream is read whole before it is closed; the loop below then waits up to 500 × 20
        // ms for the entry, because it is written after the read.
        fetched.getData().close();
        for (int i = 0; i < 500 && manager.resourceCache.getEntry(fresh) == null; i++) {
            Thread.sleep(20);
        }

        // the server no longer has them: the web view's client serves both from the cache
        server.pages.clear();
        server.pageRequests.clear();
        ActivityCallbackOne client = new ActivityCallbackOne(app);
        client.cacheEnabled = true;
        client.baseUrl = url;
        client.currentUrl = url;
        WebView view = new WebView(app);
        assertEquals(page, body(client.shouldInterceptRequest(view, url)));
        assertEquals("PNGDATA", body(client.shouldInterceptRequest(view, server.base() + "/a.png")));
        // The large page comes back from freshClient through the same cache that the manager's
        // loads filled.
        assertEquals(article, body(freshClient.shouldInterceptRequest(view, fresh)));
        // An empty request log shows that all three answers above were served without touching the
        // server.
        assertTrue(server.pageRequests.isEmpty());
    }
}
