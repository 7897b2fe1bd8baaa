/*
 * Handles strobe button clicks by disabling the button and starting a StrobeToggleTask. That task
 * applies the new state in the background and re-enables the button afterwards.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class StrobeClickListener implements View.OnClickListener {
	final StrobeFragment fragment;

	StrobeClickListener(StrobeFragment strobeFragment) {
		fragment = strobeFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.glowButton.setEnabled(false);
		
		TeslaLEDServiceFragmentActivity svc = fragment.host;
		if(svc != null)
			new StrobeToggleTask(this, svc).execute();
	}
}
