/*
 * Declares the single method a component uses to inject SettingActivity.
 */
package com.torsaria.app.component;

public interface SettingActivityInjector
{
	public void injectSettingActivity(SettingActivity activity);
}
