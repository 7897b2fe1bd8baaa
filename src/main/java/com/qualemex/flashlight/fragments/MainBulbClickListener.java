/*
 * Handles main bulb clicks by disabling the button and starting a MainBulbToggleTask, which
 * re-enables the button when it finishes.
 */
package com.qualemex.flashlight.fragments;

import android.view.View;

final class MainBulbClickListener implements View.OnClickListener {
	final MainBulbFragment fragment;

	MainBulbClickListener(MainBulbFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.glowButton.setEnabled(false);
		TeslaLEDServiceFragmentActivity svc = fragment.host;
		if(svc != null)
			new MainBulbToggleTask(this, svc).execute();
	}
}
