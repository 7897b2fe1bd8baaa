/*
 * Handles timed button clicks by disabling the button and starting a TimedToggleTask, which
 * applies the state and re-enables the button afterwards.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class TimedClickListener implements View.OnClickListener {
	final TimedFragment fragment;

	TimedClickListener(TimedFragment timedFragment) {
		fragment = timedFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.glowButton.setEnabled(false);
		TeslaLEDServiceFragmentActivity svc = fragment.host;
		if(svc != null)
			new TimedToggleTask(this, svc).execute();
	}
}
