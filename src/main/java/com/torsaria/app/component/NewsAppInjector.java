/*
 * Declares the single method a component uses to inject the NewsApp application.
 */
package com.torsaria.app.component;

public interface NewsAppInjector
{
	public void injectNewsApp(NewsApp app);
}
