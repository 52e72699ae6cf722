/*
 * Abstract singleton component that gives Hilt a builder for retained components. Each
 * retainedComponentBuilder call returns a new builder whose build casts this component to
 * AppSingletonComponentImpl and wraps it in a new ActivityRetainedCImpl.
 */
package com.torsaria.app.component;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;

/**
 * Singleton component: NewsAppComponentBase plus the service and retained-component builders Hilt asks for.
 */
public abstract class AppSingletonComponent extends NewsAppComponentBase implements
	ServiceComponentManager.ServiceComponentBuilderEntryPoint,
	SingletonComponent
{
	@Override
	public ActivityRetainedComponentBuilder retainedComponentBuilder() {
		return new ActivityRetainedComponentBuilder() {
			@Override
			public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
				// The holder is not stored, so the retained component gets nothing from it.
				return this;
			}

			@Override
			public ActivityRetainedComponent build() {
				return new AppSingletonComponentImpl.ActivityRetainedCImpl((AppSingletonComponentImpl) AppSingletonComponent.this);
			}
		};
	}
}
