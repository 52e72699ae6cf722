package com.torsaria.app.component;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;

/**
 * ViewModel component: ViewModelComponentBase; no ViewModel here takes assisted arguments.
 */
public abstract class AppViewModelComponent extends ViewModelComponentBase implements ViewModelComponent
{
	@Override
	public Map<String, Object> getHiltViewModelAssistedMap() {
		return Collections.emptyMap();
	}
}
