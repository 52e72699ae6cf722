/*
 * Click handler that opens the ad's URL, taken from the image listener, in WebActivity.
 */
package com.torsaria.app.ui.widget;

import android.content.Intent;
import android.view.View;

import com.torsaria.app.component.WebActivity;

public class AdWebClickListener implements View.OnClickListener {
    public final AdImageLoadListener listener;

    public AdWebClickListener(AdImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = WebActivity.createIntentWithOther(view.getContext(), "webview",
                listener.url, 0, true);
        // This flag is required to start an activity from a context that is not an activity, such
        // as the view's context here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.adView.getContext().startActivity(intent);
    }
}
