/*
 * Carries the URL that HttpFetcher.fetch casts to and opens, plus an enabled flag taken from the
 * third constructor argument.
 */
package com.bytedance.sdk.component.d.b;

import com.bytedance.sdk.component.d.FetchRequest;

public class UrlRequest implements FetchRequest {
    public String url;
    public boolean enabled;

    public UrlRequest(String url,boolean requestChain,boolean enable) {
        this.url = url;
        this.enabled = enable;
    }

}
