// Stand-in for the LINE SDK's LineAuthenticationConfig (the LINE SDK is served by no registry).
package com.linecorp.linesdk.auth;

import android.content.Context;

public final class LineAuthenticationConfig {
    public final String channelId;

    private LineAuthenticationConfig(String channelId) {
        this.channelId = channelId;
    }

    public static final class Builder {
        private final String channelId;

        public Builder(String channelId, Context context) {
            this.channelId = channelId;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(channelId);
        }
    }
}
