/*
 * Provides a single shared View click listener whose onClick fetches the handler map from
 * ClickHandlerRegistry.
 */
package com.fenreria.sdk.nativead;

import android.view.View;

import java.util.Map;

public final class AdClickListener implements View.OnClickListener {
    public static final AdClickListener instance = new AdClickListener();

    @Override
    public final void onClick(View view) {
        Map<String, ClickHandler> m = ClickHandlerRegistry.clickHandlers;
    }

}
