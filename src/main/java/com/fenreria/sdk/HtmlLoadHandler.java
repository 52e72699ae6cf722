/*
 * Handles a failure of the offline HTML pipeline by checking whether a cached file for html and
 * path exists, then reporting path to the owner's listener through one of two callbacks.
 */
package com.fenreria.sdk;

/**
 * 离线 HTML 加载管道出错时的处理器。
 * <p>
 * 出错后检查本地是否已有缓存的 HTML 文件：存在则按加载成功回调，
 * 否则回调加载失败。
 */
public class HtmlLoadHandler implements io.reactivex.functions.Consumer<Throwable> {

    public final HtmlResourceParser owner;
    public final String html;
    public final String path;
    public final long startTime;

    public HtmlLoadHandler(HtmlResourceParser owner, String html, String path, long startTime) {
        this.owner = owner;
        this.html = html;
        this.path = path;
        this.startTime = startTime;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.getMessage();
        boolean offlineFail;
        // A non-null lookup result, meaning a cached copy exists, sets offlineFail and so selects
        // onUrlFoundWithType below.
        if (OfflineWebCacheUtils.findCachedFile(html, path, true) != null) {
            offlineFail = true;
        } else {
            offlineFail = false;
        }
        String.format("handle, done offline html: %s, htmlSuccess: %s, success: %s, used: %dms", owner.baseUrl, String.valueOf(offlineFail), Boolean.FALSE, System.currentTimeMillis() - startTime);
        if (offlineFail) {
            // Both branches skip the callback silently when the owner has no listener.
            if (owner.listener != null) {
                owner.listener.onUrlFoundWithType(path, null);
            }
        } else {
            if (owner.listener != null) {
                owner.listener.onUrlFound(path);
            }
        }
    }
}
