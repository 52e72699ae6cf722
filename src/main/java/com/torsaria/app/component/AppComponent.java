/*
 * Abstract type that combines every per-screen injector interface with Hilt's activity view-model
 * entry points. A single generated component can therefore inject each listed activity and also
 * supply view-model factories.
 */
package com.torsaria.app.component;

public abstract class AppComponent implements
ActivityInjector, 
GuideActivityInjector, 
HomeActivityInjector, 
NewsDetailActivityInjector, 
OtherLoginActivityInjector, 
SettingActivityInjector, 
SettingLanguageActivityInjector, 
SplashActivityInjector, 
VideoDetailActivityInjector, 
VlogActivityInjector, 
dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, 
dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
dagger.hilt.internal.GeneratedComponent
{
}
