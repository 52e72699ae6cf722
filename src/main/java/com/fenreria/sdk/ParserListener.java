/*
 * Wraps a caller's UrlListener so that each URL it reports, with or without a type, first removes
 * an entry from the manager's loadingUrls and is then passed on if a listener was given.
 */
package com.fenreria.sdk;

/** Marks a page as no longer loading, then tells the caller's listener. */
public class ParserListener implements HtmlResourceParser.UrlListener {
    public final OfflineHtmlManager manager;
    public final HtmlResourceParser.UrlListener listener;

    public ParserListener(OfflineHtmlManager manager, HtmlResourceParser.UrlListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onUrlFound(String url) {
        // The removal is keyed by UrlUtils.stripQuery(url), so it only clears an entry stored in
        // that same form. It happens even when there is no listener to forward to.
        manager.loadingUrls.remove(UrlUtils.stripQuery(url));
        if (listener != null) {
            listener.onUrlFound(url);
        }
    }

    @Override
    public void onUrlFoundWithType(String url, String type) {
        manager.loadingUrls.remove(UrlUtils.stripQuery(url));
        if (listener != null) {
            listener.onUrlFoundWithType(url, type);
        }
    }
}
