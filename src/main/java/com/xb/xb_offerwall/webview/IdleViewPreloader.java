/*
 * Tops up the pool's stack of idle web views, one per idle pass of the message queue, and stays
 * registered because queueIdle always returns true.
 */
package com.xb.xb_offerwall.webview;

import android.content.MutableContextWrapper;
import android.os.MessageQueue;

public class IdleViewPreloader implements MessageQueue.IdleHandler {
    public final WebViewPool pool;

    public IdleViewPreloader(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean queueIdle() {
        // keep up to 4 idle web views ready
        if (this.pool.idleViews.size() < 4) {
            this.pool.idleViews.push(this.pool.create(new MutableContextWrapper(this.pool.application)));
        }
        return true;
    }
}
