/*
 * Abstract marker type that gathers Hilt's activity-retained component and entry-point interfaces
 * so one generated component can implement them all.
 */
package com.torsaria.app.component;

abstract public class ActivityComponentBase implements
	dagger.hilt.android.components.ActivityRetainedComponent, 
	dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, 
	dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, 
	dagger.hilt.internal.GeneratedComponent
{
}
