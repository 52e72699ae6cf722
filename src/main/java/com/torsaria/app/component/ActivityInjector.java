package com.torsaria.app.component;

/**
 * Implemented by AppComponent; injects dependencies into the given ChangeLanguageActivity.
 */
public interface ActivityInjector
{
	public void injectChangeLanguageActivity(ChangeLanguageActivity activity);
}
