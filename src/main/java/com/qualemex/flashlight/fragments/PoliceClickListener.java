/*
 * Toggles the police light animation. A pending message 100 on the flash handler is the sign that
 * flashing is running.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class PoliceClickListener implements View.OnClickListener {
	private PoliceFragment fragment;

	PoliceClickListener(PoliceFragment policeFragment) {
		fragment = policeFragment;
	}

	@Override
	public final void onClick(View v) {
		if(fragment.flashHandler.hasMessages(100))
			fragment.stopFlashing();
		else
			fragment.startFlashing();
	}
}
