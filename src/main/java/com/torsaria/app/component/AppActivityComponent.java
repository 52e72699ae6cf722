/*
 * Abstract activity component that joins AppComponent with ChangeLanguageActivityInjector and
 * Hilt's ActivityComponent. Hilt's two getters only forward to abstract methods, so a subclass
 * supplies the ViewModel component builder and the internal factory under its own method names.
 */
package com.torsaria.app.component;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Activity component: every activity injector of AppComponent, and the names Hilt's entry points call.
 */
public abstract class AppActivityComponent extends AppComponent implements
	ChangeLanguageActivityInjector,
	ActivityComponent
{
	public abstract ViewModelComponentBuilder viewModelComponentBuilder();

	public abstract DefaultViewModelFactories.InternalFactoryFactory getInternalFactoryFactory();

	@Override
	public ViewModelComponentBuilder getViewModelComponentBuilder() {
		return viewModelComponentBuilder();
	}

	@Override
	public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		return getInternalFactoryFactory();
	}
}
