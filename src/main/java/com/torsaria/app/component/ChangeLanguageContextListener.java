/*
 * Injects a ChangeLanguageActivity once, when its context first becomes available, through its
 * component's injection method.
 */
package com.torsaria.app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ChangeLanguageContextListener implements OnContextAvailableListener {
    public final AppActivityBase component;
    public ChangeLanguageContextListener(AppActivityBase appActivityBase){
        this.component = appActivityBase;
    }
    @Override
    public void onContextAvailable(Context context) {
        AppActivityBase appActivity = component;
        // The flag is set before injecting, so repeat callbacks skip it. The casts throw
        // ClassCastException if the component or the activity has another type.
        if (!appActivity.injected){
            appActivity.injected = true;
            ((ChangeLanguageActivityInjector) appActivity.generatedComponent())
                    .injectChangeLanguageActivity((ChangeLanguageActivity) appActivity);
        }
    }
}
