/*
 * Declares the single method a component uses to inject OtherLoginActivity.
 */
package com.torsaria.app.component;

public interface OtherLoginActivityInjector
{
	public void injectOtherLoginActivity(OtherLoginActivity activity);
}
