// Stand-in for the LINE SDK's LineLoginApi: LINE sign-in is a service that is not rebuilt here, so the login
// intent names the LINE login action and carries the channel; nothing on this machine answers it.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, LineAuthenticationConfig config, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN")
                .setPackage(context.getPackageName())
                .putExtra("channel_id", config.channelId);
    }
}
