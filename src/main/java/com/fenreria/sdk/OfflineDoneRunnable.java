/*
 * Completion action for an offline HTML load. It stores the task's tracker through its config and
 * then passes the original page URL to the task's listener, if one is set.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Action;

public class OfflineDoneRunnable implements Action {
    public final HtmlResourceParser task;
    public final long startTime;
    public final String url;

    public OfflineDoneRunnable(HtmlResourceParser task, long startTime, String url) {
        this.task = task;
        this.startTime = startTime;
        this.url = url;
    }

    @Override
    public void run() {
        String.format("handle, done offline html: %s, htmlSuccess: %s, success: %s, used: %dms",
                task.baseUrl, true, true, System.currentTimeMillis() - startTime);
        task.config.cacheEntry(task.tracker);
        HtmlResourceParser.UrlListener listener = task.listener;
        if (listener != null) {
            listener.onUrlFound(url);
        }
    }
}
