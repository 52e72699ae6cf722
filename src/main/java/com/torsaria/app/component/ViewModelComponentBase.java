/*
 * Abstract type that exposes Hilt's view-model factories entry point on a generated component.
 */
package com.torsaria.app.component;

abstract public class ViewModelComponentBase implements
	dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
	dagger.hilt.internal.GeneratedComponent
{
}
