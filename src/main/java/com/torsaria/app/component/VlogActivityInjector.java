/*
 * Declares the single method a component uses to inject VlogActivity.
 */
package com.torsaria.app.component;

public interface VlogActivityInjector
{
	public void injectVlogActivity(VlogActivity activity);
}
