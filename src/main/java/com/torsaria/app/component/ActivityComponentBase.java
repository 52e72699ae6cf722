package com.torsaria.app.component;

/**
 * Abstract with no members; its whole contract is the four listed interfaces.
 */
abstract public class ActivityComponentBase implements
	dagger.hilt.android.components.oOooOu119oOooOu1051u119, 
	dagger.hilt.android.internal.managers.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2, 
	dagger.hilt.android.internal.managers.oOoOu15eoOoOue53u15e.oOoOu15eoOoOue53u15e_2, 
	dagger.hilt.internal.oOooOu119oOooOu1051u119
{
}
