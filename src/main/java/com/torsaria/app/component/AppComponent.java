package com.torsaria.app.component;

/**
 * One component type implements every activity injector, so a single instance serves all the
 * listed activities.
 */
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
dagger.hilt.android.internal.lifecycle.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2, 
dagger.hilt.android.internal.lifecycle.oOoOu15eoOoOue53u15e, 
dagger.hilt.internal.oOooOu119oOooOu1051u119
{
}
