/*
 * Declares the single method a component uses to inject NewsDetailActivity.
 */
package com.torsaria.app.component;

public interface NewsDetailActivityInjector
{
	public void injectNewsDetailActivity(NewsDetailActivity activity);
}
