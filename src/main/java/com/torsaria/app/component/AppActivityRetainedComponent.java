package com.torsaria.app.component;

/**
 * Activity-retained component: ActivityComponentBase with the covariant activity builder.
 */
public abstract class AppActivityRetainedComponent extends ActivityComponentBase
{
	@Override
	public abstract ActivityComponentBuilder activityComponentBuilder();
}
