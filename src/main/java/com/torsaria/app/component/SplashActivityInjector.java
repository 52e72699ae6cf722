/*
 * Declares the single method a component uses to inject SplashActivity.
 */
package com.torsaria.app.component;

public interface SplashActivityInjector
{
	public void injectSplashActivity(SplashActivity activity);
}
