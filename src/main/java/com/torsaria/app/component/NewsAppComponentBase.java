package com.torsaria.app.component;

/**
 * Declares no members; everything comes from NewsAppInjector and the listed interfaces.
 */
public abstract class NewsAppComponentBase implements
	NewsAppInjector, 
	dagger.hilt.android.internal.managers.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119, 
	dagger.hilt.internal.oOooOu119oOooOu1051u119
{
}
