package com.torsaria.app.component;

/**
 * Abstract with no members of its own; it only combines the listed interfaces.
 */
abstract public class ViewModelComponentBase implements
	dagger.hilt.android.internal.lifecycle.oOooou11aoOooou44eu11a.oOoOu15eoOoOue53u15e,
	dagger.hilt.internal.oOooOu119oOooOu1051u119
{
}
