/*
 * Declares the single method a component uses to inject HomeActivity.
 */
package com.torsaria.app.component;

public interface HomeActivityInjector
{
	public void injectHomeActivity(HomeActivity activity);
}
