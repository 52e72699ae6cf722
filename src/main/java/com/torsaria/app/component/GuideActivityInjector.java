/*
 * Declares the injection entry point for a GuideActivity instance.
 */
package com.torsaria.app.component;

public interface GuideActivityInjector {
    void injectGuideActivity(GuideActivity activity);
}
