/*
 * Declares the single method a component uses to inject SettingLanguageActivity.
 */
package com.torsaria.app.component;

public interface SettingLanguageActivityInjector
{
	public void injectSettingLanguageActivity(SettingLanguageActivity activity);
}
