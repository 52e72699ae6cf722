package com.fenreria.sdk.core;

import com.fenreria.sdk.interactive.InteractiveAd;

/**
 * Holds the interactive (popup banner) ad of one widget id, built on the SDK's context.
 */
public class InteractiveAdLoader {
    public final Object ad;

    public InteractiveAdLoader(String widgetId) {
        InteractiveAd interactiveAd = new InteractiveAd(FenreriaSdk.Holder.INSTANCE.getContext());
        interactiveAd.widgetId = widgetId;
        this.ad = interactiveAd;
    }
}
