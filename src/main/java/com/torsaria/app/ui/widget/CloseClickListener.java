/*
 * Click handler that sets the whole ad view to GONE, so it also stops taking layout space.
 */
package com.torsaria.app.ui.widget;

import android.view.View;

public class CloseClickListener implements View.OnClickListener
{
	public final InteractiveAdView adView;
	
	public CloseClickListener(InteractiveAdView adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void onClick(View v)
	{
		adView.setVisibility(View.GONE);
	}
}
