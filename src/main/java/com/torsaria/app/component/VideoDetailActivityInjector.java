/*
 * Declares the single method a component uses to inject VideoDetailActivity.
 */
package com.torsaria.app.component;

public interface VideoDetailActivityInjector
{
	public void injectVideoDetailActivity(VideoDetailActivity activity);
}
