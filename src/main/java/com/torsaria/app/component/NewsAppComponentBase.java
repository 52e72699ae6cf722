/*
 * Abstract type that combines the application injector with Hilt's activity-retained builder entry
 * point.
 */
package com.torsaria.app.component;

public abstract class NewsAppComponentBase implements
	NewsAppInjector, 
	dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, 
	dagger.hilt.internal.GeneratedComponent
{
}
